/*
 * Tests a rectangle of map cells around the subject's tile, or, in mode 2, the engine's frame
 * count. Each cell value, or the frame count, goes to Numbers.compare together with the loaded
 * flag and kind bytes. The rectangle is given as tile offsets from the tile that contains the
 * subject's pixel position. load fills the fields once, and test reads them on each call.
 */
package com.fennorix.engine.condition2;

import com.fennorix.engine.ai.TargetedCondition;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.entity.map.TileMap;
import com.fennorix.mathutil.Numbers;

import java.io.DataInputStream;
import java.io.IOException;

public class AreaScanCondition extends TargetedCondition {

	private byte scanMode;
	private byte expectedFlag;
	private short minX;
	private short minY;
	private short maxX;
	private short maxY;
	private byte expectedKind;
	@Override
	public final void load(DataInputStream reader) throws IOException {
		// The stream order is target id, the four corner offsets, then mode, flag and kind.
		// Reading in any other order misassigns every field after it.
		this.targetId = reader.readShort();
		this.minX = reader.readShort();
		this.minY = reader.readShort();
		this.maxX = reader.readShort();
		this.maxY = reader.readShort();
		this.scanMode = reader.readByte();
		this.expectedFlag = reader.readByte();
		this.expectedKind = reader.readByte();
	}
	@Override
	protected final boolean test(SpriteActor subject) {
		TileMap map = subject.getMap();
		boolean result;
		
		switch(this.scanMode) {
		case 0:
		case 1:
			// tile offsets are relative to the tile the subject stands on
			int anchorCol = subject.getX() / map.getTileWidth();
			// Integer division truncates toward zero. A subject at x 70 with 32-pixel tiles is in
			// column 2, and a y of -5 also gives row 0.
			int anchorRow = subject.getY() / map.getTileHeight();
			int left = (int)this.minX + anchorCol;
			int top = (int)this.minY + anchorRow;
			int right = (int)this.maxX + anchorCol;
			int bottom = (int)this.maxY + anchorRow;
			// Mode 0 reads cell layer type 2 and mode 1 reads type 4.
			byte typeMode = this.scanMode == 0 ? (byte) 2 : (byte) 4;
			// The corners are normalized, so a swapped pair still works. With minX 3, maxX -1 and
			// anchor column 10, the scan covers columns 9 through 13.
			int curCol = Math.min(left, right);
			int maxCol = Math.max(left, right);
			int minRow = Math.min(top, bottom);
			int maxRow = Math.max(top, bottom);

			while(curCol <= maxCol) {
				for(int row = minRow; row <= maxRow; ++row) {
					int cellValue = map.getCellValueDirect(typeMode, curCol, row);
					boolean match = Numbers.compare(cellValue, this.expectedFlag, this.expectedKind);
					// The scan goes column by column, and the first cell that fails returns false
					// without reading the rest.
					if(!match) {
						result = false;
						return result;
					}
				}
				++curCol;
			}
			// This is reached only after every cell has passed. Normalization always leaves at
			// least one cell, so there is no empty rectangle.
			result = true;
			break;
		case 2:
			int visitStamp = com.fennorix.engine.runtime.EngineFacade.getInstance().frameCount;
			result = Numbers.compare(visitStamp, this.expectedFlag, this.expectedKind);
			break;
		// Any mode other than 0, 1 or 2 gives false.
		default:
			result = false;
		}
		return result;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
