/*
 * Reads one signed 16-bit index from the stream and, when evaluated, stores it on the script
 * context with setIndex and returns 0.
 */
package com.fennorix.engine.script.command;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.engine.script2.Conduct;
import com.fennorix.engine.script2.ScriptContext;

public class ActivateCommand extends Conduct {
	private short index;

	@Override
	public final void readFrom(DataInputStream in) throws IOException {
		// This two-byte read is the whole record.
		this.index = in.readShort();
	}

	@Override
	public final byte evaluate(ScriptContext animation) {
		animation.setIndex(this.index);
		return 0;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
