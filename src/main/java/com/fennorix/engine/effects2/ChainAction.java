/*
 * Reads one node index, resolves it against the reference actor in reset, and in execute unmaps
 * that node from the source actor.
 */
package com.fennorix.engine.effects2;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.io.stream.DataReadable;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.ai.AiTerminal;

public class ChainAction extends AiTerminal implements DataReadable
{
	private short targetIndex;

	@Override
	public final void readFrom(DataInputStream in) throws IOException
	{
		this.targetIndex = in.readShort();
	}

	@Override
	public final void reset(SpriteActor refActor)
	{
		super.reset(refActor);
		this.target = this.findNode(refActor, this.targetIndex);
	}

	@Override
	public final int execute(SpriteActor source)
	{
		// With no resolved target, the source unmaps itself; the result is 0 either way.
		source.unmapActor(this.target == null ? source : this.target);
		return 0;
	}

	@Override
	public String toString()
	{
		return super.toString();
	}
}
