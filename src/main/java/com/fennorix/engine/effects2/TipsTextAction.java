/*
 * Adds tips text to a target actor. readFrom loads the text id, position, alignment and four
 * sizes, reset resolves the target node, and execute looks up the string and hands it to the actor
 * or actors.
 */
package com.fennorix.engine.effects2;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.animation.node.EmptyNode;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.ai.AiTerminal;

public class TipsTextAction extends AiTerminal
{
	private int textId;
	private short tipsSize2;
	private int tipsY;
	private byte tipsAlign;
	private short tipsSize1;
	private short tipsSize4;
	private short tipsSize3;
	private int tipsX;
	private short targetIndex;

	@Override
	public final void readFrom(DataInputStream in) throws IOException
	{
		// The stream order is target index, text id, alignment, x, y and then the four sizes,
		// which differs from the field order.
		this.targetIndex = in.readShort();
		this.textId = in.readInt();
		this.tipsAlign = in.readByte();
		this.tipsX = in.readInt();
		this.tipsY = in.readInt();
		this.tipsSize1 = in.readShort();
		this.tipsSize2 = in.readShort();
		this.tipsSize3 = in.readShort();
		this.tipsSize4 = in.readShort();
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
		// A null target falls back to the source actor.
		SpriteActor t = this.target == null ? source : source.resolveActor(this.target);
		EngineFacade eng = EngineFacade.getInstance();
		String text = eng.getText(this.textId);

		// When the target is an EmptyNode, the tip goes to each member of source rather than of
		// the target.
		if (t instanceof EmptyNode)
		{
			List<SpriteActor> contents = source.getActors();
			int count = source.getMemberCount();

			for (int i = 0; i < count; i++)
			{
				this.addTip(contents.get(i), text);
			}
		}
		else
		{
			this.addTip(t, text);
		}

		return 0;
	}

	private void addTip(SpriteActor t, String text)
	{
		t.addTipsText(text, this.tipsX, this.tipsY, this.tipsAlign, this.tipsSize1, this.tipsSize2,
				this.tipsSize3, this.tipsSize4);
	}

	@Override
	public String toString()
	{
		return super.toString();
	}
}
