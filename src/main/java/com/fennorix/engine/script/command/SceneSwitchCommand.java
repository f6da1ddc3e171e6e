/*
 * Reads a map id, a position, a direction byte and a transition value. On evaluation it asks the
 * engine facade to load that map and returns 2, a value no other command here returns.
 */
package com.fennorix.engine.script.command;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.script2.Conduct;
import com.fennorix.engine.script2.ScriptContext;

public class SceneSwitchCommand extends Conduct {
	private short mapId, posX, posY, transition;
	private byte direction;

	@Override
	public final void readFrom(DataInputStream in) throws IOException {
		this.mapId = in.readShort();
		this.posX = in.readShort();
		this.posY = in.readShort();
		this.direction = in.readByte();
		this.transition = in.readShort();
	}

	@Override
	public final byte evaluate(ScriptContext context) {
		try {
			// Any exception from loading is printed and swallowed, so the command returns 2 even
			// when the load fails.
			EngineFacade.getInstance().switchSceneLoad(this.mapId, this.posX, this.posY, this.direction,
					this.transition);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 2;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
