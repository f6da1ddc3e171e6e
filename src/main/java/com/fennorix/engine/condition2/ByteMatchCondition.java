/*
 * Passes the engine's frame rate from EngineFacade to Numbers.compare together with two bytes from
 * the stream. It reads no target id, and reset adds nothing to the base class.
 */
package com.fennorix.engine.condition2;

import com.fennorix.engine.ai.AiCondition;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.mathutil.Numbers;

import java.io.DataInputStream;
import java.io.IOException;

public class ByteMatchCondition extends AiCondition {

	private byte offsetY;
	private byte offsetX;
	@Override
	public final void load(DataInputStream reader) throws IOException {
		// offsetX is read first even though it is declared second. check passes offsetX and then
		// offsetY.
		this.offsetX = reader.readByte();
		this.offsetY = reader.readByte();
	}
	@Override
	public final boolean check(SpriteActor subject) {
		return Numbers.compare(EngineFacade.getInstance().getFps(), this.offsetX, this.offsetY);
	}
	@Override
	public final void reset(SpriteActor subject) {
		super.reset(subject);
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
