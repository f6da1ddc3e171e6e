package com.fennorix.mathutil;

/**
 * リスナーインターフェース。
 *
 * <p>オブザーバーデザインパターンで Observer の役割を担う。
 * {@link EventDispatcher} からイベントの通知を受け取る。</p>
 */
public interface Listener {

	/**
	 * 指定されたイベントによる処理を行う。
	 *
	 * @param event 指定イベント
	 */
	void onEvent(Object... event);
}
