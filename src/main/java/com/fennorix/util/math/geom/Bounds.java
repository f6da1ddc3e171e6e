package com.fennorix.util.math.geom;

import com.fennorix.mathutil.Numbers;

/**
 * Integer rectangle: the frame boxes of a sprite, map regions, view and clip rectangles.
 */
public class Bounds {
	public static final Bounds EMPTY = new Bounds();

	public int x;
	public int y;
	public int width;
	public int height;

	public Bounds() {
	}

	public Bounds(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	public final int getRight() {
		return x + width;
	}

	public final int getBottom() {
		return y + height;
	}

	public final boolean isEmpty() {
		return width <= 0 || height <= 0;
	}

	public final boolean contains(int px, int py) {
		return Numbers.containsPoint(px, py, x, y, width, height);
	}

	public final boolean intersects(int ox, int oy, int ow, int oh) {
		return Numbers.intersects(x, y, width, height, ox, oy, ow, oh);
	}

	public final boolean intersects(Bounds other) {
		return intersects(other.x, other.y, other.width, other.height);
	}

	public final void copyTo(Bounds target) {
		target.x = x;
		target.y = y;
		target.width = width;
		target.height = height;
	}

	/** Moves a frame-local box to the actor's position. */
	public final void setPosition(short px, short py) {
		x += px;
		y += py;
	}
}
