/*
 * Acts as the callback that ConditionalEffectAction hands to applyHit, and reads that action's
 * bonus and remainingUses. With a bonus and a use left, it spends the use and lowers the source's
 * property 2 by the block level when the result is non-negative. If remainingLevel then differs
 * from -1, it adds the block values to the target's properties. Each child ModifierRecord is
 * applied last.
 */
package com.fennorix.engine.effects2;

import com.fennorix.engine.animation.node.ModifierRecord;
import com.fennorix.engine.animation.node.PairApplier;
import com.fennorix.engine.animation.node.SpriteActor;

final class EffectCallback implements PairApplier {
	final ConditionalEffectAction owner;

	EffectCallback(ConditionalEffectAction action) {
		this.owner = action;
	}

	@Override
	public final void accept(SpriteActor spriteActorBase, SpriteActor target) {
		int remainingLevel = -1;
		if(this.owner.bonus != null) {
			if(this.owner.remainingUses > 0) {
				--this.owner.remainingUses;
				if((remainingLevel = spriteActorBase.properties[2] - this.owner.bonus.getLevel()) >= 0) {
					spriteActorBase.setProperty(2, remainingLevel, false);
				}
			}

			if(remainingLevel != -1) {
				int[] values = this.owner.bonus.getValues();

				for(int i = 0; i < values.length; ++i) {
					target.setProperty(i, target.properties[i] + values[i], false);
				}
			}
		}

		if(this.owner.children != null) {
			ModifierRecord[] children = this.owner.children;
			int count = children.length;

			for(int i = 0; i < count; ++i) {
				children[i].apply(spriteActorBase, target);
			}
		}

	}
}
