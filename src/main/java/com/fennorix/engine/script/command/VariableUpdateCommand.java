/*
 * Reads a system variable index, an operation type and two operands. On evaluation it replaces
 * that variable's value with the result of ValueOperator.evaluateWithRandom applied to its current
 * value.
 */
package com.fennorix.engine.script.command;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.engine.script2.Conduct;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.engine.gamedata.SystemVariable;
import com.fennorix.engine.operation.ValueOperator;

public class VariableUpdateCommand extends Conduct {
	private short targetIndex;
	private byte opType;
	private int operand1, operand2;

	@Override
	public final void readFrom(DataInputStream in) throws IOException {
		this.targetIndex = in.readShort();
		this.opType = in.readByte();
		this.operand1 = in.readInt();
		this.operand2 = in.readInt();
	}

	@Override
	public final byte evaluate(ScriptContext animation) {
		try {
			// gameData comes from the base class. An index out of range or an entry that is not a
			// SystemVariable throws inside the try, is printed, and leaves the value unchanged,
			// and the command still returns 0.
			SystemVariable v = (SystemVariable) gameData.getSystemVariables()[targetIndex];
			int result = ValueOperator.evaluateWithRandom(opType, v.getValue(), operand1, operand2);
			v.setValue(result);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
