/*
 * Reads an actor index, a mode byte and a second actor index. On evaluation it links, groups or
 * unlinks actors in the context actor's layer, and it returns 1 for every mode.
 */
package com.fennorix.engine.script.command;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.engine.animation.ActorManager;
import com.fennorix.engine.scene.actor.ActorGroup;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.script2.Conduct;
import com.fennorix.engine.script2.ScriptContext;

public class ObjectActionCommand extends Conduct {
	private short targetIndex, valueIndex;
	private byte mode;

	@Override
	public final void readFrom(DataInputStream in) throws IOException {
		this.targetIndex = in.readShort();
		this.mode = in.readByte();
		this.valueIndex = in.readShort();
	}

	@Override
	public final byte evaluate(ScriptContext animation) {
		ActorManager layer = ((SpriteActor) animation).getLayer();
		SpriteActor obj = layer.getActor(targetIndex);

		// Mode 0 links the target to the actor at valueIndex, mode 2 unlinks it and ignores
		// valueIndex, and any other unlisted mode changes nothing.
		switch (mode) {
		case 0: {
			obj.linkTo(layer.getActor(valueIndex));
			break;
		}
		case 1: {
			// Mode 1 needs the actor at valueIndex to be an ActorGroup, otherwise the cast throws.
			SpriteActor target = layer.getActor(valueIndex);
			((ActorGroup) target).addActor(obj);
			break;
		}
		case 2: {
			obj.unlink();
			break;
		}
		default:
			break;
		}

		return 1;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
