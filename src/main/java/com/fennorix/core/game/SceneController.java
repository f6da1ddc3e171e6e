/*
 * Scene-control contract that adds play-mode, frame, state, selection, show and region callbacks
 * to the dispose hook inherited from Refreshable.
 */
package com.fennorix.core.game;

import com.fennorix.core.callback.Refreshable;

public interface SceneController extends Refreshable {
	public void setPlayMode(int mode);
	public void reset();
	public void setFrame(int itemId);
	public void onShow();
	public void onSelect(int controlId);
	public void onRegion(int x,int y,int width,int height);
	public void setState(int state);

}
