/*
 * Reads one layer record from a data stream, namely an index, two scroll factors stored as
 * hundredths and a count-prefixed list of animation frames, and draws every frame with those
 * factors. readFrom must run before render, getFrames or dispose, because frames stays null until
 * then. render installs this layer's sprite sheets as AnimFrame's shared sheet set before drawing,
 * so frames look up images in these sheets.
 */
package com.fennorix.engine.entity.map;

import com.fennorix.core.callback.Refreshable;
import com.fennorix.core.render.DrawSurface;
import com.fennorix.engine.sprite.AnimFrame;
import com.fennorix.engine.sprite.SpriteSheet;
import com.fennorix.io.stream.DataReadable;

import java.io.DataInputStream;
import java.io.IOException;

public final class ParallaxLayer implements DataReadable, Refreshable {

	private short layerIndex;
	private float scrollFactorX, scrollFactorY;

	private AnimFrame[] frames;
	private SpriteSheet[] maps;

	public ParallaxLayer(SpriteSheet[] maps) {
		this.scrollFactorX = 1;
		this.scrollFactorY = 1;
		this.maps = maps;
	}

	@Override
	public final void readFrom(DataInputStream din) throws IOException {

		layerIndex = din.readShort();
		// The stored short is in hundredths: a stored 150 gives a factor of 1.5, and the cast to
		// float before dividing keeps the fraction.
		scrollFactorX = (float) din.readShort() / 100;
		scrollFactorY = (float) din.readShort() / 100;
		short frameCount = din.readShort();

		frames = new AnimFrame[frameCount];

		for (int i = 0; i < frameCount; i++) {
			frames[i] = AnimFrame.read(din);
		}

	}

	public final short getLayerIndex() {
		return layerIndex;
	}

	public final AnimFrame[] getFrames() {
		return frames;
	}

	public final void render(DrawSurface g, int x, int y) {

		AnimFrame.setSheets(maps);

		for (int i = 0; i < frames.length; i++) {
			frames[i].draw(g, x, y, false, scrollFactorX, scrollFactorY);
		}

	}

	@Override
	public final void dispose() {

		maps = null;

		int len = frames.length;
		for (int i = 0; i < len; i++) {
			frames[i] = null;
		}
		frames = null;

	}

}
