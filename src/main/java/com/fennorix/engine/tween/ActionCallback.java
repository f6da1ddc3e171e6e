/*
 * Abstract receiver for tween progress; TweenAction calls onProgress once per listener with the
 * end of that listener's slice, truncated to int.
 */
package com.fennorix.engine.tween;

import com.fennorix.core.callback.Refreshable;
import com.fennorix.engine.animation.node.SpriteActor;

public abstract class ActionCallback implements Refreshable {
	
	/**
	 * 当动画进度时调用
	 */
	public abstract void onProgress(int speedAdjust);
	/**
	 * 当动画进度时调用
	 */
	public abstract void onProgressWith(int speedAdjust, SpriteActor link);
	/**
	 * 当动画完成时调用
	 */
	public abstract void onFinish();
}
