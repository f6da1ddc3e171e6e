/*
 * Keeps the listeners for one event key in a list that EventDispatcher.notifyListeners walks by
 * index. A removal nulls the listener's slot and sets needsCompact, so the dispatcher drops empty
 * slots only after its loop. After dispose sets the list to null, addListener throws.
 */
package com.fennorix.mathutil;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * グループに登録された {@link Listener} のグループ。
 */
public final class ListenerGroup {
	/** このグループが所属するレジストリ */
	final ListenerRegistry registry;

	/** 登録されたリスナーのリスト */
	public List listeners;

	/** コンパクトが必要かどうかのフラグ */
	public boolean needsCompact;

	/**
	 * インスタンスを生成して初期リスナーを登録し、テーブルに自身を追加する。
	 */
	/* packaged */ ListenerGroup(ListenerRegistry registry, Object key,
			Listener listener, Hashtable table) {
		this.registry = registry;
		this.listeners = new ArrayList();
		this.addListener(listener);
		// The group adds itself to the registry's table here, so subscribe never stores it.
		table.put(key, this);
	}

	/**
	 * リスナーを登録する。
	 */
	/* packaged */ final void addListener(Listener l) {
		if (listeners == null) {
			throw new NullPointerException();
		}
		synchronized (this) {
			// Duplicate registration, judged by equals, is ignored.
			if (!listeners.contains(l)) {
				listeners.add(l);
			}
		}
	}

	/**
	 * 登録されたリスナーの数を返す。
	 */
	public final int listenerCount() {
		return listeners.size();
	}

	/**
	 * リスナーを削除する。
	 */
	/* packaged */ final synchronized void removeListener(Listener l) {
		final int index = listeners.indexOf(l);
		if (index >= 0) {
			// Nulling rather than removing keeps the indexes stable during a notify loop in
			// progress.
			listeners.set(index, null);
		}
		needsCompact = true;
	}

	/**
	 * リスナーをグループ内から全て解除する。
	 */
	/* packaged */ final synchronized void clearListeners() {
		listeners.clear();
	}

	/**
	 * リスナーの解放を行う。
	 */
	/* package */ final synchronized void dispose() {
		listeners.clear();
		listeners = null;
	}
}
