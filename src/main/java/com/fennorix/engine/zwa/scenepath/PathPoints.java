/*
 * Holds one scene path as parallel x and y short arrays read from a stream, where index i in both
 * arrays forms one point.
 */
package com.fennorix.engine.zwa.scenepath;

import com.fennorix.core.callback.Refreshable;
import com.fennorix.io.stream.DataReadable;

import java.io.DataInputStream;
import java.io.IOException;

public final class PathPoints implements DataReadable, Refreshable {
	
	private short[] yCoords;
	
	private short[] xCoords;
	
	@Override
	public final void readFrom(DataInputStream stream) throws IOException {
		// An int point count comes first, then the points as interleaved x,y shorts; for example,
		// count 2 is followed by x0 y0 x1 y1.
		this.xCoords = new short[stream.readInt()];
		this.yCoords = new short[this.xCoords.length];
		for (int i = 0; i < this.xCoords.length; i++) {
			this.xCoords[i] = stream.readShort();
			this.yCoords[i] = stream.readShort();
		}
	}

	public final short[] getXCoords() {
		return xCoords;
	}

	public final short[] getYCoords() {
		return yCoords;
	}
	
	@Override
	public final void dispose() {
		xCoords = null;
		yCoords = null;
	}
}
