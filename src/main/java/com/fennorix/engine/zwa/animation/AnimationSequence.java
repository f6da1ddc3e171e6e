/*
 * Reads and owns the AnimationFrames of one track, each built with the shared AnimationEntity.
 * readFrom must run before getFrames or dispose, since frames stays null until then.
 */
package com.fennorix.engine.zwa.animation;

import com.fennorix.engine.entity.anim.AnimationEntity;
import com.fennorix.core.callback.Refreshable;
import com.fennorix.io.stream.DataReadable;

import java.io.DataInputStream;
import java.io.IOException;

public final class AnimationSequence implements DataReadable, Refreshable {
	
	private AnimationEntity frameLoader;
	private AnimationFrame[] frames;
	
	public AnimationSequence(final AnimationEntity frameLoader) {
		this.frameLoader = frameLoader;
	}

	public final AnimationFrame[] getFrames() {
		return this.frames;
	}

	@Override
	public final void readFrom(final DataInputStream stream) throws IOException {
		// The frame count is a short prefix, followed directly by each frame's data.
		this.frames = new AnimationFrame[stream.readShort()];
		for (int i = 0; i < this.frames.length; i++) {
			this.frames[i] = new AnimationFrame(frameLoader);
			this.frames[i].readFrom(stream);
		}
	}

	@Override
	public final void dispose() {
		// Each frame is disposed before its slot is cleared.
		for (int i = 0; i < this.frames.length; i++) {
			this.frames[i].dispose();
			this.frames[i] = null;
		} this.frames = null;
	}
}
