/*
 * Reads one map cell whose column and row come from two entries of the subject's extras array,
 * then compares the cell value using the low and high bytes.
 */
package com.fennorix.engine.condition2;

import com.fennorix.engine.ai.TargetedCondition;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.entity.map.TileMap;
import com.fennorix.mathutil.Numbers;

import java.io.DataInputStream;
import java.io.IOException;

public class ObjectAtCondition extends TargetedCondition {
	
	private byte mode;
	private byte high;
	private byte low;
	private short indexA;
	private short indexB;
	@Override
	public final void load(DataInputStream reader) throws IOException {
		this.targetId = reader.readShort();
		this.indexA = reader.readShort();
		this.indexB = reader.readShort();
		this.mode = reader.readByte();
		this.low = reader.readByte();
		this.high = reader.readByte();
	}
	@Override
	protected final boolean test(SpriteActor subject) {
		TileMap map = subject.getMap();
		// Mode 0 selects layer type 2 and every other mode selects type 4, so unlike
		// AreaScanCondition no mode value gives a fixed false.
		byte type = this.mode == (byte) 0 ? (byte) 2 : (byte) 4;
		// The extras values are absolute cell coordinates, not offsets from the subject's tile.
		// Values 5 and 7 read column 5, row 7.
		int firstPos = subject.extras[this.indexA];
		int secondPos = subject.extras[this.indexB];
		int cellValue = map.getCellValueDirect(type, firstPos, secondPos);
		return Numbers.compare(cellValue, this.low, this.high);
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
