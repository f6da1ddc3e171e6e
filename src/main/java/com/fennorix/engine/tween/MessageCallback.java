/*
 * Abstract receiver for a message string, a positioned text item with an id and icon, and a
 * completion signal.
 */
package com.fennorix.engine.tween;

import com.fennorix.core.callback.Refreshable;

public abstract class MessageCallback implements Refreshable {
	/**
	 * 当接收到消息时调用
	 */
	public abstract void onMessage(String msg);
	/**
	 * 当接收到文本时调用
	 */
	public abstract void onText(int id, int iconId, int left, int top, String text);
	/**
	 * 当完成时调用
	 */
	public abstract void onDone();
}
