/*
 * Reads a nine-byte record and passes every field unchanged to setActorFrame on the context
 * actor's layer, then returns 0.
 */
package com.fennorix.engine.script.command;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.script2.Conduct;
import com.fennorix.engine.script2.ScriptContext;

public class ParamSetCommand extends Conduct {
	private short id, targetA, valueB;
	private byte typeCode, mode;
	private boolean flag;

	@Override
	public final void readFrom(DataInputStream in) throws IOException {
		// Stream order differs from call order: typeCode is read second but passed fourth, after
		// targetA and valueB.
		this.id = in.readShort();
		this.typeCode = in.readByte();
		this.targetA = in.readShort();
		this.valueB = in.readShort();
		this.mode = in.readByte();
		this.flag = in.readBoolean();
	}

	@Override
	public final byte evaluate(ScriptContext animation) {
		((SpriteActor) animation).getLayer().setActorFrame(this.id, this.targetA, this.valueB, this.typeCode, this.mode,
				flag);
		return 0;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
