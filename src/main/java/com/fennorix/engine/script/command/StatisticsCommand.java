/*
 * Reads a key and an integer. On evaluation it reports them to the engine facade's
 * statisticalData, with the value turned into its decimal string.
 */
package com.fennorix.engine.script.command;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.script2.Conduct;
import com.fennorix.engine.script2.ScriptContext;

public class StatisticsCommand extends Conduct {
	private String key;
	private int value;

	@Override
	public final void readFrom(DataInputStream in) throws IOException {
		// readUTF reads a two-byte length and then modified UTF-8 bytes, so the key's size varies
		// and the int follows it.
		this.key = in.readUTF();
		this.value = in.readInt();
	}

	@Override
	public final byte evaluate(ScriptContext animation) {
		EngineFacade.getInstance().statisticalData(this.key, String.valueOf(this.value));
		return 0;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
