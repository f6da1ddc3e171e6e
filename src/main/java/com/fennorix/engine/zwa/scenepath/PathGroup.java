/*
 * Reads and owns a list of PathPoints from a stream; readFrom must run before getPaths or dispose.
 */
package com.fennorix.engine.zwa.scenepath;

import com.fennorix.core.callback.Refreshable;
import com.fennorix.io.stream.DataReadable;

import java.io.DataInputStream;
import java.io.IOException;

public final class PathGroup implements DataReadable, Refreshable {
	
	private PathPoints[] paths;

	public final PathPoints[] getPaths() {
		return paths;
	}

	@Override
	public final void readFrom(DataInputStream stream) throws IOException {
		// The path count is an int prefix, followed directly by each path's points.
		paths = new PathPoints[stream.readInt()];
		for (int i = 0; i < paths.length; i++) {
			paths[i] = new PathPoints();
			paths[i].readFrom(stream);
		}
	}

	@Override
	public final void dispose() {
		// Each path is disposed before its slot is cleared.
		for (int i = 0; i < paths.length; i++) {
			paths[i].dispose();
			paths[i] = null;
		} paths = null;
	}
}
