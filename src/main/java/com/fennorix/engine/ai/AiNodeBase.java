/*
 * Shared helpers for AI nodes. They read numeric operands from the actor or from global game data,
 * and they look up a target actor by its code in the root's layer. Each node takes its game data
 * source from the engine facade when it is built.
 */
package com.fennorix.engine.ai;

import com.fennorix.core.callback.Refreshable;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.gamedata.GameData;
import com.fennorix.engine.runtime.EngineFacade;

import java.util.List;

public abstract class AiNodeBase implements Refreshable {
	/**
	 * Set to -1 by reset; afterwards it holds the code that findNode last failed to find.
	 */
	private short targetIndex;
	protected GameData gameData = EngineFacade
			.getInstance().getGameDataAddin();

	public void reset(SpriteActor rootNode) {
		this.targetIndex = -1;
	}

	public final int readValue(SpriteActor rootNode, byte operatorType,
			short expression) {
		// Operator types 0, 1, 2 and 5 read from the actor, 3, 4 and 6 from game data, and 7 gives
		// a constant 0; any other type yields this -1.
		int value = -1;
		switch (operatorType) {
		case 0:
		case 1:
		case 2:
		case 5:
			value = rootNode.getValue(operatorType, expression);
			break;

		case 3:
			value = this.gameData.getSystemVariate(expression).getValue();
			break;

		case 4:
			value = this.gameData.getTask(expression).getValue();
			break;

		case 6:
			value = this.gameData.getGoods(expression).getCount();
			break;

		case 7:
			value = 0;
			break;

		default:
			Exception exception = new Exception();
		}

		return value;
	}

	public final SpriteActor findNode(SpriteActor rootNode, short nodeCode) {
		SpriteActor sprite = null;
		// -1 or the root's own code means the root itself is the target
		if ((nodeCode == -1) || (rootNode.baseInfo[10] == nodeCode)) {
			return sprite;
		}

		for (SpriteActor actor : (List<SpriteActor>) rootNode.getLayer().getActors()) {
			if (actor.baseInfo[10] == nodeCode) {
				sprite = actor;
				break;
			}
		}

		if (sprite == null) {
			this.targetIndex = nodeCode;
		}

		return sprite;
	}

	public final SpriteActor findNodeByMode(SpriteActor rootNode,
			short nodeCode, byte mode) {
		SpriteActor node = null;
		switch (mode) {
		case 0:
		case 1:
		case 2:
		case 5:
			node = findNode(rootNode, nodeCode);
			break;
		}

		return node;
	}

	@Override
	public void dispose() {
	}
}
