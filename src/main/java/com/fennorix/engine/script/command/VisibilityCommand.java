/*
 * Reads an actor index, a state slot and a byte. On evaluation it sets the actor's state and then
 * its direction, with false as the second argument, and returns 0.
 */
package com.fennorix.engine.script.command;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.engine.animation.ActorManager;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.script2.Conduct;
import com.fennorix.engine.script2.ScriptContext;

public class VisibilityCommand extends Conduct {
	private short targetIndex, slot;
	private byte layer;

	@Override
	public final void readFrom(DataInputStream in) throws IOException {
		this.targetIndex = in.readShort();
		this.slot = in.readShort();
		this.layer = in.readByte();
	}

	@Override
	public final byte evaluate(ScriptContext animation) {
		ActorManager layer = ((SpriteActor) animation).getLayer();
		SpriteActor obj = layer.getActor(targetIndex);
		obj.setState(slot);
		// this.layer is the byte field read from the stream, not the local ActorManager of the
		// same name.
		obj.setDirection(this.layer, false);
		return 0;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
