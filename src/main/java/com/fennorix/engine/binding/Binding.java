/*
 * Base for bindings that write a game value into a UI control; subclasses implement update and get
 * the value from resolveValue, which dispatches on a type code to the actor or to the game data
 * addin fetched once at construction.
 */
package com.fennorix.engine.binding;

import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.gamedata.GameData;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.scene.action.Control;

public abstract class Binding {

	private Control target;

	private GameData gameData;

	public Binding(Control target) {
		this.target = target;
		gameData = EngineFacade.getInstance().getGameDataAddin();
	}

	public final Control getTarget() {
		return (target);
	}

	public abstract void update(SpriteActor actor, byte type, int param);

	/**
	 * Codes 0, 1, 2 and 5 ask the actor, 3, 4 and 6 read game data by param, 7 gives 0, and any
	 * other code gives -1.
	 */
	protected final int resolveValue(SpriteActor actor, byte type, int param) {
		int value;
		switch (type) {
		case 0:
		case 1:
		case 2:
		case 5:
			value = actor.getValue(type, param);
			break;
		case 3:
			value = gameData.getSystemVariate(param).getValue();
			break;
		case 4:
			value = gameData.getTask(param).getValue();
			break;
		case 7:	value = 0; break;
		case 6:
			value = gameData.getGoods(param).getCount();
			break;
		default:
			// 无效的BINDING_XX取值;
			new Exception(); value = -1; break;
		}

		return (value);
	}

}
