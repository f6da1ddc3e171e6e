/*
 * Decodes a fixed-layout record (flags, target id, offset, type code, kind, three coordinates, a
 * text location and a level) and looks up its text through the engine facade while reading. On
 * evaluation it hands itself to the TextWindow held in scene slot 9, switches to that scene and
 * returns 1. The window can then read the record back through the getters and the three option
 * tests.
 */
package com.fennorix.engine.script.command;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.shop.TextWindow;
import com.fennorix.engine.script2.Conduct;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.engine.operation.ValueOperator;

public class ActorSpawnCommand extends Conduct {
	private byte typeCode, kind;
	private short startX, startY, endX, targetId, flags, level;
	private int offset;
	private String text;

	@Override
	public final void readFrom(DataInputStream in) throws IOException {
		// Field order in the stream is fixed, so reordering these reads shifts every later value;
		// the record is 2+2+4+1+1+2+2+2+4+2 = 22 bytes.
		this.flags = in.readShort();
		this.targetId = in.readShort();
		this.offset = in.readInt();
		this.typeCode = in.readByte();
		this.kind = in.readByte();
		this.startX = in.readShort();
		this.startY = in.readShort();
		this.endX = in.readShort();
		// The text location is used only to look up the string, so it stays local and is not kept
		// as a field.
		int loc = in.readInt();
		this.level = in.readShort();

		text = EngineFacade.getInstance().getText(loc);
	}

	@Override
	public final byte evaluate(ScriptContext animation) {
		// The cast assumes slot 9 holds a TextWindow; any other scene there throws
		// ClassCastException.
		TextWindow window = (TextWindow) EngineFacade.getInstance().getScene(9);
		window.open(this);
		EngineFacade.getInstance().switchScene(9);
		return 1;
	}

	@Override
	public final void dispose() {
		super.dispose();
		this.text = null;
	}

	public final short getTargetId() {
		return targetId;
	}

	public final int getOffset() {
		return offset;
	}

	public final byte getTypeCode() {
		return typeCode;
	}

	public final byte getKind() {
		return kind;
	}

	public final short getStartX() {
		return startX;
	}

	public final short getStartY() {
		return startY;
	}

	public final short getEndX() {
		return endX;
	}

	public final String getText2() {
		return text;
	}

	/**
	 * Each option passes one mask to ValueOperator.hasFlag: 1 for A, 2 for B and 4 for C.
	 */
	public final boolean isOptionA() {
		return ValueOperator.hasFlag(flags, 1);
	}

	public final boolean isOptionB() {
		return ValueOperator.hasFlag(this.flags, 2);
	}

	public final boolean isOptionC() {
		return ValueOperator.hasFlag(flags, 4);
	}

	public final short getLevel() {
		return level;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
