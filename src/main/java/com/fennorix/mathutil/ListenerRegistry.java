package com.fennorix.mathutil;

import com.fennorix.core.callback.Refreshable;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * リスナーのレジストリ。
 *
 * <p>オブザーバーデザインパターンで Observer を登録する役割を担う。
 * {@link EventDispatcher} と連携しながら、イベントの種類別 Observer 一覧の登録を行う。</p>
 */
public final class ListenerRegistry implements Refreshable {
	/**
	 * イベントとリスナー一覧の対応付けを行うテーブル。
	 * キーはイベント、値は {@link ListenerGroup}
	 */
	private Hashtable groups;

	/**
	 * インスタンスを生成する。
	 */
	public ListenerRegistry() {
		groups = new Hashtable();
	}

	/**
	 * リスナーを登録する。
	 *
	 * @param event    イベント
	 * @param listener リスナー
	 */
	public final void subscribe(Object event, Listener listener) {
		final ListenerGroup lg = (ListenerGroup) groups.get(event);
		if (lg != null) {
			lg.addListener(listener);
		} else {
			// The new group puts itself into groups, so nothing is stored here.
			new ListenerGroup(this, event, listener, groups);
		}
	}

	/**
	 * リスナーを解除する。
	 *
	 * @param event    イベント
	 * @param listener リスナー
	 */
	public final void unsubscribe(Object event, Listener listener) {
		ListenerGroup lg = (ListenerGroup) groups.get(event);
		if (lg != null) {
			lg.removeListener(listener);
		}
	}

	/**
	 * 指定されたイベントのリスナーを全て解除する。
	 *
	 * @param event イベント
	 */
	public final void unsubscribeAll(Object event) {
		ListenerGroup lg = (ListenerGroup) groups.get(event);
		if (lg != null) {
			// The group stays in the table, so publish for this event still returns true while
			// notifying no one.
			lg.clearListeners();
		}
	}

	/**
	 * このインスタンスの破棄を行う。
	 */
	@Override
	public final void dispose() {
		for (Enumeration e = groups.keys(); e.hasMoreElements();) {
			Object key = e.nextElement();
			final ListenerGroup lg = (ListenerGroup) groups.get(key);
			// Each group is disposed first, so a group reference still held elsewhere is left with
			// a null list.
			lg.dispose();
		}
		groups.clear();
		// After this, getGroup returns null, and subscribe, unsubscribe and unsubscribeAll need a
		// live table.
		groups = null;
	}

	/**
	 * 指定された Key のリスナーグループを返す。
	 *
	 * @param key key
	 * @return リスナーグループ
	 */
	public final ListenerGroup getGroup(Object key) {
		// The null check keeps publish working after dispose.
		return (groups != null)? (ListenerGroup) groups.get(key) : null;
	}
}
