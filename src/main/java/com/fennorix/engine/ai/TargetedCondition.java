/*
 * A condition that tests a target actor picked by targetId. reset resolves the target once from
 * the root's layer, and check tests that target, or the root when none was found.
 */
package com.fennorix.engine.ai;

import com.fennorix.engine.animation.node.EmptyNode;
import com.fennorix.engine.animation.node.SpriteActor;

public abstract class TargetedCondition extends AiCondition {
	protected short targetId;

	@Override
	public final void reset(SpriteActor nRootNode) {
		super.reset(nRootNode);
		this.target = findNode(nRootNode, this.targetId);
	}

	@Override
	public final boolean check(SpriteActor rootNode) {
		SpriteActor bindNode;
		// A null target covers code -1, the root's own code, and any code that was not found.
		if (this.target == null) {
			bindNode = rootNode;
		} else {
			bindNode = rootNode
					.resolveActor(this.target);
		}

		// an empty node stands for the group: test its first member
		if ((bindNode instanceof EmptyNode)) {
			return rootNode.getMemberCount() > 0 ? test((SpriteActor) rootNode
					.getActors().get(0)) : false;
		}

		return test(bindNode);
	}

	protected abstract boolean test(SpriteActor actor);
}
