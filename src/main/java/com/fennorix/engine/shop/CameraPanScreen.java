/*
 * Pans the camera from the view centre to a target point in equal per-frame steps, then switches
 * to scene 1. start(x, y, length) must run before start(), which divides the distance by the frame
 * count.
 */
package com.fennorix.engine.shop;

import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.entity.map.TileMap;

public class CameraPanScreen extends GameScreen {

	private int targetX, targetY;
	private float curX, curY;
	private int mLeft;
	private float lineX, lineY;
	
	public final void start(int x, int y, int length) {
		targetX = x;
		targetY = y;
		mLeft = length;
		// Keeps the divisor used in start() at least 1.
		if (mLeft <= 0) {
			mLeft = 1;
		}
	}

	@Override
	public final void start() {
		super.start();
		curX = TileMap.getCameraX() + (TileMap.getViewWidth() >> 1);
		curY = TileMap.getCameraY() + (TileMap.getViewHeight() >> 1);
		float dx = targetX - curX;
		float dy = targetY - curY;
		lineX = dx / mLeft;
		lineY = dy / mLeft;
	}
	
	@Override
	public final void update() {
		if (mLeft == 0) {
			EngineFacade.getInstance().switchScene(1);
		} else {// need to animate 
			mLeft --;
			curX += lineX;
			curY += lineY;
			stage.scrollTo((int)curX, (int)curY);
			stage.rewindAll();
			stage.syncCamera();
			stage.collectVisible();
		}
	}
}
