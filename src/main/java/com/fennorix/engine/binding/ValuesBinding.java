/*
 * Binding that feeds a ProgressBar2 three numbers: two chosen by mode plus the value resolved from
 * the group key passed to update. Mode 0 uses fixed numbers, mode 1 resolves only the second from
 * an actor or actor id, and mode 2 resolves both; actors given by id are looked up from
 * EngineFacade on every update.
 */
package com.fennorix.engine.binding;

import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.controls.ProgressBar2;
import com.fennorix.engine.runtime.EngineFacade;

public final class ValuesBinding extends Binding {

	private byte mode;
	private int value1;
	private int value2;
	/**
	 * -1 means no id was given; the ids are used only when the matching actor field is null.
	 */
	private short firstActorId = -1;
	private short secondActorId = -1;
	private SpriteActor actor1; private byte type1; private int param1;
	private SpriteActor actor2; private byte type2; private int param2;

	private ProgressBar2 target2;

	public ValuesBinding(ProgressBar2 target, int value1, int value2) {
		super(target);
		mode = 0;
		this.value1 = value1;
		this.value2 = value2;
		target2 = target;
	}

	public ValuesBinding(ProgressBar2 target, SpriteActor actor, byte type, int param) {
		super(target);
		mode = 1;
		actor2 = actor;
		type2 = type;
		param2 = param;
		target2 = target;
	}

	public ValuesBinding(ProgressBar2 target,
			SpriteActor actor1, byte type1, int param1,
			SpriteActor actor2, byte type2, int param2) {
		super(target);
		mode = 2;
		this.actor1 = actor1; this.type1 = type1; this.param1 = param1;
		this.actor2 = actor2; this.type2 = type2; this.param2 = param2;
		target2 = target;
	}

	public ValuesBinding(ProgressBar2 target, short secondActorId, byte type, int param) {
		super(target);
		mode = 1;
		this.secondActorId = secondActorId;
		type2 = type;
		param2 = param;
		target2 = target;
	}

	public ValuesBinding(ProgressBar2 target,
			short firstActorId, byte type1, int param1,
			short secondActorId, byte type2, int param2) {
		super(target);
		mode = 2;
		this.firstActorId = firstActorId;
		this.type1 = type1;
		this.param1 = param1;
		this.secondActorId = secondActorId;
		this.type2 = type2;
		this.param2 = param2;
		target2 = target;
	}

	@Override
	public final void update(SpriteActor actor, byte type, int param) {
		if (target2 != null) {
			int value1, value2, data;
			switch (mode) {
			case 0:
				value1 = this.value1;
				value2 = this.value2;
				break;
			case 1:
				// Mode 1 always pairs 0 with the resolved second value.
				value1 = 0;
				value2 = resolveValue(
						actor2 == null ? EngineFacade.getInstance().getActor(secondActorId) : actor2,
						type2, param2);
				break;
			case 2:
				SpriteActor actor01 = actor1 == null ? EngineFacade.getInstance().getActor(firstActorId) : actor1;
				// With equal ids that are not -1 the first actor is reused, so for ids 7 and 7
				// only one lookup happens.
				SpriteActor actor02 = actor2 == null
						? (firstActorId == secondActorId && firstActorId != -1
								? actor01
								: EngineFacade.getInstance().getActor(secondActorId))
						: actor2;
				value1 = resolveValue(actor01, type1, param1);
				value2 = resolveValue(actor02, type2, param2);
				break;
			default:
				value1 = 0;
				value2 = 0;
				break;
			}
			// data comes from the caller's key, not from this binding's own fields.
			data = resolveValue(actor, type, param);
			target2.setValues(value1, value2, data);
		}
	}

}
