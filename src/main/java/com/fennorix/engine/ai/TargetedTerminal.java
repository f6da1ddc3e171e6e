/*
 * An action aimed at a target actor chosen by targetId. reset resolves the target from the root's
 * layer, and execute applies the action to it, or to the root when none was found.
 */
package com.fennorix.engine.ai;

import com.fennorix.engine.animation.node.EmptyNode;
import com.fennorix.engine.animation.node.SpriteActor;

import java.util.List;

public abstract class TargetedTerminal extends AiTerminal {
	protected short targetId;

	@Override
	public void reset(SpriteActor rootNode) {
		super.reset(rootNode);
		this.target = findNode(rootNode, this.targetId);
	}

	@Override
	public final int execute(SpriteActor rootNode) {
		SpriteActor bindNode;
		if (this.target == null) {
			bindNode = rootNode;
		} else {
			bindNode = rootNode
					.resolveActor(this.target);
		}
		
		// an empty node stands for the whole group: apply to every member
		if ((bindNode instanceof EmptyNode)) {
			List elements = rootNode.getActors();
			int size = rootNode.getMemberCount();
			for (int i = 0; i < size; i++) {
				applyToTarget((SpriteActor) elements.get(i));
			}
		} else {
			applyToTarget(bindNode);
		}

		// Always 0, so later terminals in the branch still run.
		return 0;
	}

	protected abstract void applyToTarget(SpriteActor actor);
}
