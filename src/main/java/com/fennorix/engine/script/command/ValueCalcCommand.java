/*
 * Resolves a source value from the context actor's layer and transforms it with Numbers.calculate
 * using calcMode and constant. It then applies the result through ValueOperator.applyOperation,
 * either to the actor chosen by unitId or, for operation types 3 and 4, to no actor. The record is
 * 16 bytes.
 */
package com.fennorix.engine.script.command;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.mathutil.Numbers;
import com.fennorix.engine.animation.ActorManager;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.script2.Conduct;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.engine.operation.ValueOperator;

public class ValueCalcCommand extends Conduct {
	private short unitId, valueA, targetA, valueB;
	private byte opType, flagA, targetB, calcMode;
	private int constant;

	@Override
	public final void readFrom(DataInputStream in) throws IOException {
		this.unitId = in.readShort();
		this.opType = in.readByte();
		this.targetA = in.readShort();
		this.targetB = in.readByte();
		this.valueA = in.readShort();
		this.flagA = in.readByte();
		this.valueB = in.readShort();
		this.calcMode = in.readByte();
		this.constant = in.readInt();
	}

	@Override
	public final byte evaluate(ScriptContext animation) {
		SpriteActor sprite = (SpriteActor) animation;
		ValueCalcCommand command = this;
		ActorManager layer = sprite.getLayer();

		// valueA, flagA and valueB describe where the source value comes from; the resolved number
		// goes through calculate before any target is chosen.
		int value = resolveValue(layer, valueA, flagA, valueB);
		value = Numbers.calculate(value, calcMode, constant);

		// operation types 3 and 4 take no actor
		if (opType == 3 || opType == 4) {
			ValueOperator.applyOperation(null, opType, targetA, value, targetB);
		} else {
			// The actor is looked up only for the other operation types, so unitId has no effect
			// for types 3 and 4.
			SpriteActor actor = layer.getActor(command.unitId);
			ValueOperator.applyOperation(actor, opType, targetA, value, targetB);
		}
		return 0;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
