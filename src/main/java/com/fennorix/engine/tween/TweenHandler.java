/*
 * Turns the untyped Listener call into onTween, casting the callback, slice start, slice end and
 * fps in that order.
 */
package com.fennorix.engine.tween;

import com.fennorix.mathutil.Listener;

public abstract class TweenHandler implements Listener {

	@Override
	public final void onEvent(Object... args) {
		onTween((ActionCallback)args[0], (Float)args[1], (Float)args[2], (Integer)args[3]);
	}
	
	/**
	 * 处理动画
	 */
	public abstract void onTween(ActionCallback ac, float speedAdjust, float k, int fps);
}
