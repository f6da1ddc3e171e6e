package com.fennorix.mathutil;

import com.fennorix.core.callback.Refreshable;
import java.util.List;

/**
 * イベントの種類別にリスナーを保持し、指定されたイベントの通知を行う。
 *
 * <p>オブザーバーデザインパターンで Subject の役割を担う。
 * このクラスの公開メソッドを呼び出して、イベントの通知を行う。<br>
 * このクラスは単一スレッドとして考慮されている。</p>
 */
public class EventDispatcher implements Refreshable {
	/** リスナーを管理するレジストリ */
	private ListenerRegistry registry;

	/**
	 * インスタンスを生成する。
	 */
	public EventDispatcher() {
		registry = new ListenerRegistry();
	}

	/**
	 * このインスタンスのレジストリを取得する。
	 *
	 * @return レジストリ
	 */
	public final ListenerRegistry getRegistry() {
		return registry;
	}

	/**
	 * 指定されたイベントが登録されている場合にリスナーの呼び出しを行う。
	 *
	 * @param event 指定イベント
	 * @param obj   イベントの発行パラメータ。
	 * @return 指定イベントが存在した場合は {@code true} を返す
	 */
	public final boolean publish(Object event, Object... obj) {
		// registry is null only after dispose, so every publish then returns false.
		if (registry != null) {
			ListenerGroup lg = registry.getGroup(event);
			if (lg != null) {
				// A group that exists but holds no listeners still counts as found, so this
				// returns true.
				notifyListeners(lg, obj);
				return true;
			}
		}
		return false;
	}

	/**
	 * 指定されたグループのリスナーを全て呼び出す。
	 *
	 * <p>このメソッドはオーバーライドすることが可能。</p>
	 *
	 * @param lg  リスナーの呼び出し元
	 * @param obj リスナーに渡されるパラメータ
	 */
	public void notifyListeners(ListenerGroup lg, Object... obj) {
		// Cleared before the loop, so only a removal made during this pass triggers the compaction
		// below. Slots nulled earlier are skipped until then.
		lg.needsCompact = false;
		// Listeners added during the pass lie beyond this count and are first notified on the next
		// publish.
		final int count = lg.listenerCount();
		final List listeners = lg.listeners;
		for (int i = 0; i < ((listeners == null)? 0 : count); ++i) {
			Listener listener = (Listener) listeners.get(i);
			// 削除済みのリスナーは null になっている
			if (listener != null) {
				listener.onEvent(obj);
			}
		}
		if (lg.needsCompact) {
			// Walks backwards so that removing a slot does not shift entries still to be checked.
			for (int i = count - 1; i >= 0; --i) {
				if (listeners.get(i) == null) {
					listeners.remove(i);
				}
			}
		}
	}

	/**
	 * このインスタンスの破棄を行う。
	 */
	@Override
	public void dispose() {
		if (registry != null) {
			registry.dispose();
			registry = null;
		}
	}
}
