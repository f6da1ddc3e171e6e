/*
 * One texture plus a table of rectangles, each with a source x, y, width and height, loaded from a
 * binary file. getWidth, getHeight and draw address rectangles by frame index. dispose releases
 * the texture and clears the tables, after which the other methods reach null.
 */
package com.fennorix.engine.sprite;

import com.fennorix.core.callback.Refreshable;
import com.fennorix.core.render.DrawSurface;
import com.fennorix.core.render.SizeProvider;
import com.fennorix.platform.media.ResourceLoader;
import com.fennorix.platform.media.TextureRef;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 精灵表
 */
public final class SpriteSheet implements Refreshable {
	
	private SizeProvider texture;
	/**
	 * Interleaved pairs: entry i uses slots 2i and 2i+1, holding x and y here and width and height
	 * in sizes.
	 */
	private short[] sourcePositions;
	private short[] sizes;
	
	private SpriteSheet() {
		sourcePositions = null;
		sizes = null;
	}
	
	/**
	 * 加载精灵表
	 */
	public static SpriteSheet load(String path, String fileName) throws IOException {
		SpriteSheet spriteSheet = new SpriteSheet();
		InputStream is = ResourceLoader.openStream(path + fileName);
		DataInputStream dis = new DataInputStream(is);
		// The texture file is named by this number: 3 loads path+"3.png", while 0 or -2 load
		// "0.jpg" or "-2.jpg".
		short td = dis.readShort();
		if (td > 0) {
			spriteSheet.texture = TextureRef.obtain(path + td + ".png");
		} else {
			spriteSheet.texture = TextureRef.obtain(path + td + ".jpg");
		}
		
		// Entry count; each entry follows as four shorts in the order x, y, width, height.
		int size = dis.readInt();
		spriteSheet.sourcePositions = new short[size << 1];
		spriteSheet.sizes = new short[size << 1];
		for (int i = 0; i < size; i++) {
			int sc = i << 1;
			int rc = sc + 1;
			spriteSheet.sourcePositions[sc] = dis.readShort();
			spriteSheet.sourcePositions[rc] = dis.readShort();
			spriteSheet.sizes[sc] = dis.readShort();
			spriteSheet.sizes[rc] = dis.readShort();
		}
		dis.close();
		return spriteSheet;
	}

	@Override
	public final void dispose() {
		texture.dispose();
		texture = null;
		sourcePositions = null;
		sizes = null;
	}

	/**
	 * 获取宽度
	 */
	public final int getWidth(int index) {
		return sizes[index << 1];
	}

	/**
	 * 获取高度
	 */
	public final int getHeight(int index) {
		return sizes[(index << 1) + 1];
	}

	/**
	 * 绘制
	 */
	public final void draw(DrawSurface g, int index, float x, float y, int anchor, float scaleX, float scaleY,
			float rotation, float scalePivot, float scaleShape, byte layer) {
		index <<= 1;
		int index2 = index + 1;
		short sx = sourcePositions[index];
		short sy = sourcePositions[index2];
		short sw = sizes[index];
		short sh = sizes[index2];
		// Without rotation the pivot arguments become the integer half size: a 33 by 20 rectangle
		// gets 16 and 10.
		if (rotation == 0) {
			scalePivot = sw >> 1;
			scaleShape = sh >> 1;
		}
		g.drawSprite(texture, x, y, sx, sy, sw, sh, anchor, scaleX, scaleY, rotation, scalePivot, scaleShape, layer);
	}
}
