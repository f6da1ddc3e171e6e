/*
 * Reads one signed byte and, on each execute, passes it to the engine as the frame rate, returning
 * 0.
 */
package com.fennorix.engine.effects2;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.io.stream.DataReadable;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.ai.AiTerminal;

public class SetFpsAction extends AiTerminal implements DataReadable
{
	private byte fps;

	@Override
	public final void readFrom(DataInputStream in) throws IOException
	{
		// A byte holds -128 to 127, so no larger rate can be stored.
		this.fps = in.readByte();
	}

	@Override
	public final void reset(SpriteActor refActor)
	{
		super.reset(refActor);
	}

	@Override
	public final int execute(SpriteActor source)
	{
		EngineFacade.getInstance().setFps(this.fps);
		return 0;
	}

	@Override
	public String toString()
	{
		return super.toString();
	}
}
