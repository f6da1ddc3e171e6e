/*
 * Reads and owns an array of AnimationSequence tracks from a stream, each built with the shared
 * AnimationEntity. readFrom must run before getTrack or dispose, since tracks stays null until
 * then.
 */
package com.fennorix.engine.zwa.animation;

import com.fennorix.engine.entity.anim.AnimationEntity;
import com.fennorix.core.callback.Refreshable;
import com.fennorix.io.stream.DataReadable;

import java.io.DataInputStream;
import java.io.IOException;

public final class AnimationLayer implements DataReadable, Refreshable {
	
	private AnimationEntity loader;
	private AnimationSequence[] tracks;
	
	public AnimationLayer(final AnimationEntity loader) {
		this.loader = loader;
	}

	public final AnimationSequence getTrack(final int id) {
		return this.tracks[id];
	}

	@Override
	public final void readFrom(final DataInputStream stream) throws IOException {
		// The track count is a short prefix, followed directly by each track's own data in order.
		this.tracks = new AnimationSequence[stream.readShort()];
		for (int i = 0; i < this.tracks.length; i++) {
			this.tracks[i] = new AnimationSequence(loader);
			this.tracks[i].readFrom(stream);
		}
	}

	@Override
	public final void dispose() {
		// Each track is disposed before its slot is cleared, which releases its frames too.
		for (int i = 0; i < this.tracks.length; i++) {
			this.tracks[i].dispose();
			this.tracks[i] = null;
		} this.tracks = null;
	}
}
