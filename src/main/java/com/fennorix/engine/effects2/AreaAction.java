/*
 * Gathers overlapping actors into a target actor. readFrom loads the parameters, reset resolves
 * the target node from the reference actor, and execute rebuilds the target's attached set from
 * its layer's draw list. Each other actor in that list is attached with the stored tag and tag
 * value when it passes the index range, baseInfo and flag tests and its render tile overlaps the
 * target's tile.
 */
package com.fennorix.engine.effects2;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.io.stream.DataReadable;
import com.fennorix.util.math.geom.Bounds;
import com.fennorix.engine.animation.ActorManager;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.ai.AiTerminal;

public class AreaAction extends AiTerminal implements DataReadable
{
	private short minIndex;
	private short maxIndex;
	private int tag;
	private short tagValue;
	/**
	 * Static, so every instance shares it; execute copies the target's tile into it before
	 * scanning.
	 */
	private static Bounds filter = new Bounds();
	private short targetIndex;

	@Override
	public final void readFrom(DataInputStream in) throws IOException
	{
		this.targetIndex = in.readShort();
		this.minIndex = in.readShort();
		this.maxIndex = in.readShort();
		this.tagValue = in.readShort();
		this.tag = in.readInt();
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
		// A null target means the action works on the source actor itself.
		SpriteActor t = this.target != null ? source.resolveActor(this.target) : source;
		ActorManager level = t.getLayer();
		Bounds bounds = t.getTileUnder();

		if (bounds != null)
		{
			bounds.copyTo(filter);
			// Clearing first means the attached set is replaced on each run rather than added to;
			// with no tile, nothing is cleared.
			t.clearActors();

			for (SpriteActor contentNode : (Iterable<SpriteActor>) level.getDrawList())
			{
				if (contentNode == t)
				{
					continue;
				}

				if (contentNode.baseInfo[10] != -1)
				{
					// The range is inclusive: with minIndex 2 and maxIndex 5, baseInfo[22] values
					// 2 through 5 pass.
					if (contentNode.baseInfo[22] >= this.minIndex
							&& contentNode.baseInfo[22] <= this.maxIndex)
					{
						if (contentNode.checkFlag(8))
						{
							if (contentNode.checkFlag(16))
							{
								Bounds b = contentNode.getTileForRender();

								if (b != null && b.intersects(filter))
								{
									t.attachActor(contentNode, this.tag, this.tagValue);
								}
							}
						}
					}
				}
			}
		}

		return 0;
	}

	@Override
	public String toString()
	{
		return super.toString();
	}
}
