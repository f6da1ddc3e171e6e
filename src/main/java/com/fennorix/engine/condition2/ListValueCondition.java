/*
 * Looks up a system variable by position in gameData's record array and compares its value with an
 * int using an op byte. It takes no target id, so no subject data is used.
 */
package com.fennorix.engine.condition2;

import com.fennorix.engine.ai.AiCondition;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.gamedata.DataRecord;
import com.fennorix.engine.gamedata.SystemVariable;
import com.fennorix.mathutil.Numbers;

import java.io.DataInputStream;
import java.io.IOException;

public class ListValueCondition extends AiCondition {

	private short listIndex;
	private int expected;
	private byte op;
	@Override
	public final boolean check(SpriteActor subject) {
		DataRecord[] records = gameData.getSystemVariables();
		// A null record array gives false instead of throwing. An index out of range, or an entry
		// that is not a SystemVariable, still throws.
		return records != null ? Numbers.compare(((SystemVariable) records[this.listIndex]).getValue(), (int) this.op, this.expected) : false;
	}
	@Override
	public final void load(DataInputStream reader) throws IOException {
		this.listIndex = reader.readShort();
		this.op = reader.readByte();
		this.expected = reader.readInt();
	}
	@Override
	public final void reset(SpriteActor subject) {
		super.reset(subject);
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
