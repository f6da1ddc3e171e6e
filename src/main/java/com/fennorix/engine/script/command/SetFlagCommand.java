/*
 * Reads one short and on evaluation passes it to setFocusIndex on the context actor's layer, then
 * returns 0.
 */
package com.fennorix.engine.script.command;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.script2.Conduct;
import com.fennorix.engine.script2.ScriptContext;

public class SetFlagCommand extends Conduct {
	private short flagId;

	@Override
	public final void readFrom(DataInputStream in) throws IOException {
		// These two bytes are the whole record.
		this.flagId = in.readShort();
	}

	@Override
	public final byte evaluate(ScriptContext animation) {
		((SpriteActor) animation).getLayer().setFocusIndex(flagId);
		return 0;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
