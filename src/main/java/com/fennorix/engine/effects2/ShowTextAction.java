/*
 * Spawns a text sprite through the sprite manager. readFrom loads the text id and layout, reset
 * resolves an optional anchor actor, and execute looks up the string by id and spawns it bound to
 * that actor. A target index of -1 means there is no anchor, so the spawn receives a null actor.
 */
package com.fennorix.engine.effects2;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.io.stream.DataReadable;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.ai.AiTerminal;
import com.fennorix.engine.controls.SpriteManager;

public class ShowTextAction extends AiTerminal implements DataReadable
{
	private int textId;
	private byte textAlign;
	private int x;
	private int y;
	private int height;
	private int width;
	private short fontSize;
	private short wrap;
	private short style;
	private byte layer;
	private short targetIndex;
	private SpriteActor targetActor;
	private int colorRef;

	@Override
	public final void readFrom(DataInputStream in) throws IOException
	{
		this.textId = in.readInt();
		this.textAlign = in.readByte();
		this.x = in.readInt();
		this.y = in.readInt();
		// Width comes before height in the stream, unlike the field order.
		this.width = in.readInt();
		this.height = in.readInt();
		this.fontSize = in.readShort();
		this.wrap = in.readShort();
		this.style = in.readShort();
		this.layer = in.readByte();
		this.targetIndex = in.readShort();
		// The short is sign-extended into the int field.
		this.colorRef = in.readShort();
	}

	@Override
	public final void reset(SpriteActor refActor)
	{
		super.reset(refActor);

		if (this.targetIndex != -1)
		{
			this.targetActor = this.findNode(refActor, this.targetIndex);
		}
	}

	@Override
	public final int execute(SpriteActor source)
	{
		SpriteActor target = this.targetActor;
		// With a valid index but no resolved node, the source actor is used.
		if (this.targetIndex != -1)
		{
			target = this.targetActor == null ? source
					: source.resolveActor(this.targetActor);
		}

		EngineFacade eng = EngineFacade.getInstance();
		String text = eng.getText(this.textId);

		// A negative wrap or style selects the shorter spawn, which drops height, wrap, style and
		// layer.
		if (this.wrap >= 0 && this.style >= 0)
		{
			SpriteManager.getInstance().spawn(text, this.textAlign, this.x, this.y, this.width,
					this.height, this.fontSize, -1, this.wrap, this.style, this.layer, target,
					this.colorRef);
		}
		else
		{
			SpriteManager.getInstance().spawn(text, this.textAlign, this.x, this.y, this.width,
					this.fontSize, target, this.colorRef);
		}

		return 0;
	}

	@Override
	public final void dispose()
	{
		super.dispose();
		// Drops the cached actor so the action does not hold it after disposal.
		this.targetActor = null;
	}

	@Override
	public String toString()
	{
		return super.toString();
	}
}
