/*
 * Keeps a list of binding groups keyed by actor or actor id, type code and param, and routes each
 * value-change notification to the first matching group's refresh. Bindings join an existing group
 * with the same key or start a new one, so normally there is one group per key; groups are removed
 * and disposed when unbound, when stripping a control empties them, or when the registry is
 * disposed.
 */
package com.fennorix.engine.binding;

import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.script.JsScriptHost;
import com.fennorix.engine.script.bridge.BridgeBase;
import com.fennorix.scene.action.Control;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BindingRegistry extends BridgeBase {

	private List entries;

	public BindingRegistry(JsScriptHost games, String uniqueId) {
		super(games, uniqueId);
		entries = new ArrayList();
	}

	/**
	 * Only the first matching group refreshes; when none matches, the notification goes on to the
	 * base class's invoke instead.
	 */
	public final void update(SpriteActor actor, byte type, int param) {
		Iterator iter = entries.iterator();
		BindingGroup group;
		while (iter.hasNext()) {
			group = (BindingGroup) iter.next();

			if (group.matches(actor, type, param)) {
				group.refresh();
				return;
			}
		}

		super.invoke(actor, type, param);
	}

	public final void bind(SpriteActor actor, byte type, int param, Binding binding) {
		Iterator iter = entries.iterator();
		while (iter.hasNext()) {
			BindingGroup group = (BindingGroup) iter.next();
			if (group.matches(actor, type, param)) {
				group.addBinding(binding);
				return;
			}
		}

		BindingGroup group = new BindingGroup(actor, type, param);
		group.addBinding(binding);
		entries.add(group);
	}

	/**
	 * Scans from the end and removes at most one group, the last match, disposing it only after it
	 * is out of the list.
	 */
	public final void unbind(SpriteActor actor, byte type, int param) {
		for (int i = entries.size() - 1; i >= 0; i--) {
			BindingGroup group = (BindingGroup) entries.get(i);
			if (group.matches(actor, type, param)) {
				entries.remove(i);
				group.dispose();
				break;
			}
		}
	}

	/**
	 * Only changes the stored digits of DigitalTextBinding entries aimed at this control; the
	 * control shows the change on the group's next refresh.
	 */
	public final void updateDigitalFor(Control control, SpriteActor actor, byte type, int param, short digit) {
		Iterator iter = entries.iterator();
		BindingGroup group;
		while (iter.hasNext()) {
			group = (BindingGroup) iter.next();

			if (group.matches(actor, type, param)) {
				ArrayList array = group.getBindings();
				Iterator iter2 = array.iterator();
				Binding binding;
				while (iter2.hasNext()) {
					binding = (Binding) iter2.next();
					if (binding.getTarget() == control && binding instanceof DigitalTextBinding) {
						((DigitalTextBinding) binding).setDigits(digit);
					}
				}

				return;
			}
		}
	}

	/**
	 * Matches on the stored id only, so it never triggers the actor lookup that matches does.
	 */
	public final void bindById(short id, byte type, int param, Binding binding) {
		Iterator iter = entries.iterator();
		while (iter.hasNext()) {
			BindingGroup group = (BindingGroup) iter.next();
			if (group.matchesId(id, type, param)) {
				group.addBinding(binding);
				return;
			}
		}

		BindingGroup group = new BindingGroup(id, type, param);
		group.addBinding(binding);
		entries.add(group);
	}

	public final void unbindById(short id, byte type, int param) {
		for (int i = entries.size() - 1; i >= 0; i--) {
			BindingGroup group = (BindingGroup) entries.get(i);
			if (group.matchesId(id, type, param)) {
				entries.remove(i);
				group.dispose();
				break;
			}
		}
	}

	public final void updateDigitalById(Control control, short id, byte type, int param, short digit) {
		Iterator iter = entries.iterator();
		BindingGroup group;
		while (iter.hasNext()) {
			group = (BindingGroup) iter.next();

			if (group.matchesId(id, type, param)) {
				ArrayList array = group.getBindings();
				Iterator iter2 = array.iterator();
				Binding binding;
				while (iter2.hasNext()) {
					binding = (Binding) iter2.next();
					if (binding.getTarget() == control &&
							binding instanceof DigitalTextBinding) {
						((DigitalTextBinding) binding).setDigits(digit);
					}
				}

				return;
			}
		}
	}

	/**
	 * Strips every binding whose target is this control from all groups; both loops run backwards
	 * so index removal skips no entries, and groups left empty are removed and disposed.
	 */
	public final void addListener(Control control) {
		for (int i = entries.size() - 1; i >= 0; i--) {
			BindingGroup entry = (BindingGroup) entries.get(i);
			for (int j = entry.getBindings().size() - 1; j >= 0; j--) {
				Binding binding = (Binding) entry.getBindings().get(j);
				if (binding.getTarget() == control)
					entry.removeBinding(j);
			}
			if (entry.getBindings().size() == 0) {
				entries.remove(i);
				entry.dispose();
			}
		}
	}

	/**
	 * Empties each group's bindings and the list but leaves the groups undisposed, unlike dispose
	 * below.
	 */
	public final void init() {
		Iterator iter = entries.iterator();
		while (iter.hasNext()) {
			BindingGroup group = (BindingGroup) iter.next();
			group.clearBindings();
		}
		entries.clear();
	}

	@Override
	public final void dispose() {
		super.dispose();
		// entries is null after a first dispose, so a repeated call only reaches the base dispose.
		if (entries != null) {
			Iterator iter = entries.iterator();
			while (iter.hasNext()) {
				BindingGroup group = (BindingGroup) iter.next();
				group.dispose();
			}
			entries.clear();
			entries = null;
		}
	}

}
