/*
 * Reads three shorts and on evaluation starts the CameraPanScreen held in scene slot 3 with them.
 * It then switches to that scene and returns 1.
 */
package com.fennorix.engine.script.command;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.shop.CameraPanScreen;
import com.fennorix.engine.script2.Conduct;
import com.fennorix.engine.script2.ScriptContext;

public class PlaySoundCommand extends Conduct {
	private short soundId, volume, pan;

	@Override
	public final void readFrom(DataInputStream in) throws IOException {
		this.soundId = in.readShort();
		this.volume = in.readShort();
		this.pan = in.readShort();
	}

	@Override
	public final byte evaluate(ScriptContext animation) {
		// The cast assumes slot 3 holds a CameraPanScreen; any other scene there throws
		// ClassCastException.
		CameraPanScreen scene = (CameraPanScreen) EngineFacade.getInstance().getScene(3);
		scene.start(this.soundId, this.volume, this.pan);
		EngineFacade.getInstance().switchScene(3);
		return 1;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
