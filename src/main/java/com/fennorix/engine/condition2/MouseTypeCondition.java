/*
 * Passes only while the engine's session data is a mouse event of the loaded type and the
 * subject's handleMouseEvent result equals expected.
 */
package com.fennorix.engine.condition2;

import com.fennorix.engine.ai.TargetedCondition;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.scene.action.MouseEvent;

import java.io.DataInputStream;
import java.io.IOException;

public class MouseTypeCondition extends TargetedCondition {

	private boolean expected;
	private byte mouseType;
	
	@Override
	protected final boolean test(SpriteActor subject) {
		EngineFacade facade = EngineFacade.getInstance();
		MouseEvent sessionData = facade.getSessionData();
		// Because of short-circuiting, handleMouseEvent runs only after the null and type checks
		// pass. For any other event type the subject never sees the event, and the result is false
		// even when expected is false.
		return sessionData != null 
				&& sessionData.getMouseType() == this.mouseType 
				&& this.expected == subject.handleMouseEvent(sessionData);
	}
	@Override
	public final void load(DataInputStream reader) throws IOException {
		this.targetId = reader.readShort();
		this.mouseType = reader.readByte();
		this.expected = reader.readBoolean();
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
