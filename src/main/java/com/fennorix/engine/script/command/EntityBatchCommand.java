/*
 * Reads a count-prefixed list of TimedFlagTask entries, each parsing its own bytes and holding a
 * reference to this command. On evaluation it passes the whole array to the RevealAction in scene
 * slot 6, switches to that scene and returns 1.
 */
package com.fennorix.engine.script.command;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.shop.RevealAction;
import com.fennorix.engine.script2.Conduct;
import com.fennorix.engine.script2.ScriptContext;

public class EntityBatchCommand extends Conduct {
	private TimedFlagTask[] entries;

	@Override
	public final void readFrom(DataInputStream in) throws IOException {
		// A count of 0 gives an empty array, and a negative count makes the allocation throw
		// NegativeArraySizeException.
		short size = in.readShort();
		this.entries = new TimedFlagTask[size];
		for (int i = 0; i < size; i++) {
			// Each entry reads directly after the previous one, so every entry must consume
			// exactly its own bytes.
			entries[i] = new TimedFlagTask(this);
			entries[i].readFrom(in);
		}
	}

	@Override
	public final byte evaluate(ScriptContext context) {
		RevealAction scene = (RevealAction) EngineFacade.getInstance().getScene(6);
		scene.initItems(entries);
		EngineFacade.getInstance().switchScene(6);
		return 1;
	}

	@Override
	public final void dispose() {
		super.dispose();
		// Each entry is disposed before its slot is cleared, and only then is the array itself
		// released.
		for (int i = 0; i < entries.length; i++) {
			entries[i].dispose();
			entries[i] = null;
		}
		this.entries = null;
	}

	@Override
	public String toString() {
		return super.toString();
	}

}
