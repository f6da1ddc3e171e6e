/*
 * Finds an actor by index in the context actor's layer and sets that actor's animation id from one
 * slot of its own extras array.
 */
package com.fennorix.engine.script.command;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.script2.Conduct;
import com.fennorix.engine.script2.ScriptContext;

public class AnimationIdCommand extends Conduct {
	private short targetIndex, index;

	@Override
	public final void readFrom(DataInputStream in) throws IOException {
		this.targetIndex = in.readShort();
		this.index = in.readShort();
	}

	@Override
	public final byte evaluate(ScriptContext animation) {
		SpriteActor obj = ((SpriteActor) animation).getLayer().getActor(targetIndex);
		// The slot is taken from the target actor, not the context. An index outside the array
		// throws ArrayIndexOutOfBoundsException, and the stored value is narrowed by the cast.
		obj.setAnimationId((short) obj.extras[index]);
		return 0;
	}

	@Override
	public final void dispose() {
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
