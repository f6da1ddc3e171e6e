/*
 * Reads an actor index, an info slot, an operation type and two integer operands, 12 bytes in all.
 * On evaluation it reads the actor's current value for that slot, combines it with the operands
 * through ValueOperator.evaluateWithRandom, and writes the result back as base info.
 */
package com.fennorix.engine.script.command;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.engine.animation.ActorManager;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.script2.Conduct;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.engine.operation.ValueOperator;

public class BaseInfoCommand extends Conduct {
	private short targetIndex;
	private byte infoIndex, baseType;
	private int baseValue, extraValue;

	@Override
	public final void readFrom(DataInputStream in) throws IOException {
		this.targetIndex = in.readShort();
		this.infoIndex = in.readByte();
		this.baseType = in.readByte();
		this.baseValue = in.readInt();
		this.extraValue = in.readInt();
	}

	@Override
	public final byte evaluate(ScriptContext context) {
		ActorManager layer = ((SpriteActor) context).getLayer();
		SpriteActor character = layer.getActor(targetIndex);
		// getValue is called with a fixed first argument of 0 and with the same infoIndex that
		// setBaseInfo receives below.
		int currentValue = character.getValue(0, infoIndex);
		int updatedValue = ValueOperator.evaluateWithRandom(baseType, currentValue, baseValue, extraValue);
		// The int result is narrowed to short, so a result of 40000 would be stored as -25536.
		character.setBaseInfo(infoIndex, (short) updatedValue);
		return 0;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
