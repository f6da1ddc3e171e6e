/*
 * Attaches an effect from the cache registered with the engine to a targeted actor. Two values
 * come from the actor's extras registers and three switches from a flag word.
 */
package com.fennorix.engine.effects2;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.io.stream.DataReadable;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.ai.TargetedTerminal;
import com.fennorix.engine.zwa.particleeffect.ParticleEffectCache;
import com.fennorix.engine.operation.ValueOperator;

public class SetColorAction extends TargetedTerminal implements DataReadable
{
	private ParticleEffectCache palette;
	private short spriteRef;
	private short flags;

	private short srcReg;
	private short dstReg;

	public SetColorAction()
	{
		this.palette = (ParticleEffectCache) EngineFacade.getInstance()
				.getAddin(12);
	}

	@Override
	public final void readFrom(DataInputStream in) throws IOException
	{
		super.targetId = in.readShort();
		this.spriteRef = in.readShort();
		this.srcReg = in.readShort();
		this.dstReg = in.readShort();
		// The flags come last in the stream even though the field is declared before the
		// registers.
		this.flags = in.readShort();
	}

	@Override
	protected final void applyToTarget(SpriteActor t)
	{
		// Bit 1 is inverted while bits 2 and 4 are not: flags 3 gives false, true, false for the
		// three switches.
		t.addComponent(this.palette.obtainEffect(this.spriteRef),
				t.extras[this.srcReg],
				t.extras[this.dstReg],
				!ValueOperator.hasFlag(this.flags, 1),
				ValueOperator.hasFlag(this.flags, 2),
				ValueOperator.hasFlag(this.flags, 4));
	}

	@Override
	public String toString()
	{
		return super.toString();
	}
}
