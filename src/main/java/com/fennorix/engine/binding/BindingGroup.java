/*
 * Groups bindings that share one key of actor, type code and param, so one refresh resolves that
 * key for every bound control. A group holds an actor reference or only an actor id, and matches
 * re-fetches the actor by id from EngineFacade when the held one is missing or disposed.
 */
package com.fennorix.engine.binding;

import com.fennorix.core.callback.Refreshable;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.runtime.EngineFacade;

import java.util.ArrayList;
import java.util.Iterator;

public final class BindingGroup implements Refreshable {

	private SpriteActor actor;
	private short actorId;
	private byte type;
	private int param;
	private ArrayList bindings;

	public BindingGroup(SpriteActor actor, byte type, int param) {
		this.actor = actor;
		if (actor != null) {
			actorId = actor.baseInfo[10];
		} else {
			// -1 marks a group with no actor id, which matches then never re-fetches.
			actorId = -1;
		}
		this.type = type;
		this.param = param;
		bindings = new ArrayList();
	}

	public BindingGroup(short id, byte type, int param) {
		actorId = id;
		this.type = type;
		this.param = param;
		bindings = new ArrayList();
	}

	protected final boolean matches(SpriteActor actor, byte type, int param) {
		// look the actor up again by its id when it is not held or no longer usable
		if (actorId != -1) {
			if (this.actor == null || this.actor.isDisposed())
				this.actor = EngineFacade.getInstance().getActor(actorId);
		}
		// Comparison is by reference, so a group built from an id matches a caller's actor only
		// after the lookup above returned that same object.
		return (this.actor == actor &&
				this.type == type &&
				this.param == param);
	}

	protected final boolean matchesId(short id, byte type, int param) {
		return (actorId == id &&
				this.type == type &&
				this.param == param);
	}

	public final void refresh() {
		Iterator iter = bindings.iterator();
		while (iter.hasNext()) {
			Binding binding = (Binding) iter.next();
			// Passes the held actor, which for an id-built group stays null until matches has run
			// at least once.
			binding.update(actor, type, param);
		}
	}

	public final void addBinding(Binding binding) {
		bindings.add(binding);
	}

	public final void removeBinding(int index) {
		bindings.remove(index);
	}

	public final ArrayList getBindings() {
		return (bindings);
	}

	public final void clearBindings() {
		bindings.clear();
	}

	@Override
	public final void dispose() {
		bindings.clear();
		actor = null;
		bindings = null;
	}

}
