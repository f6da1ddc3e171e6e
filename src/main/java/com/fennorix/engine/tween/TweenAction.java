/*
 * Splits a progress range across subscribed TweenHandlers: tween publishes under one private key,
 * and notifyListeners gives each listener an equal, consecutive slice that ends at 100.
 */
package com.fennorix.engine.tween;

import com.fennorix.mathutil.EventDispatcher;
import com.fennorix.mathutil.Listener;
import com.fennorix.mathutil.ListenerGroup;

/**
 * 补间
 */
public final class TweenAction extends EventDispatcher {
	
	private static final Object TWEEN_KEY = new Object();
	
	public final void addTween(TweenHandler handler) {
		getRegistry().subscribe(TWEEN_KEY, handler);
	}

	public final void tween(ActionCallback ac, float k, float speedAdjust, int fps) {
		publish(TWEEN_KEY, ac, k, 100.0f, fps);
	}

	@Override
	public final void notifyListeners(ListenerGroup lg, Object... args) {
		int count = lg.listenerCount();
		ActionCallback ac = (ActionCallback)args[0];
		// args[1] holds the start k and args[2] the fixed 100, so k 20 with four listeners gives
		// slices 20-40 through 80-100; with no listeners the loop never runs.
		float k = (Float)args[2];
		float speedAdjust = (Float)args[1];
		float increment = (k - speedAdjust) / count;
		
		// 将区间平均分给各个监听器
		for (int i = 0; lg.listeners != null && i < count; i++) {
			float currentK = speedAdjust;
			speedAdjust += increment;
			((Listener) lg.listeners.get(i)).onEvent(ac, currentK, speedAdjust, args[3]);
			ac.onProgress((int) speedAdjust);
		}
	}
}
