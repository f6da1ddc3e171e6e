/*
 * Evaluates one comparison for a conditional block. readFrom loads an operator, a register and two
 * operands, run resolves the actors behind any operand that refers to a node, and check computes
 * the result. Each operand is either a literal int or a value read from a resolved actor, so run
 * must precede check for actor operands to be set.
 */
package com.fennorix.engine.effects2;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.mathutil.Numbers;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.ai.AiTerminal;

public final class ConditionAction extends Trigger
{
	public byte op;
	public short reg;
	public byte compareOp;
	public byte shift;

	public boolean hasFirst;
	public short firstRef;
	public byte flagSize;
	public short firstOffset;

	public boolean hasSecond;
	public short secondRef;
	public byte secondShift;
	public short secondOffset;

	public int firstValue;
	public int secondValue;

	private SpriteActor firstTarget;
	private SpriteActor secondTarget;

	/**
	 * Holds the owner as a ConditionalBlockAction; the constructor passes the same object to
	 * Trigger.
	 */
	final ConditionalBlockAction owner3;

	public ConditionAction(ConditionalBlockAction owner, AiTerminal target)
	{
		super(owner, target);
		this.owner3 = owner;
	}

	@Override
	public final void run(SpriteActor source)
	{
		if (this.hasFirst)
		{
			this.firstTarget = super.child.findNodeByMode(source, this.firstRef, this.flagSize);
		}

		if (this.hasSecond)
		{
			this.secondTarget = super.child.findNodeByMode(source, this.secondRef,
					this.secondShift);
		}
	}

	@Override
	public final void readFrom(DataInputStream in) throws IOException
	{
		this.op = in.readByte();
		this.reg = in.readShort();
		this.compareOp = in.readByte();
		this.shift = in.readByte();
		this.hasFirst = in.readBoolean();

		// The record layout depends on the flag: an actor operand takes a short, a byte and a
		// short (5 bytes), while a literal takes one int (4 bytes).
		if (this.hasFirst)
		{
			this.firstRef = in.readShort();
			this.flagSize = in.readByte();
			this.firstOffset = in.readShort();
		}
		else
		{
			this.firstValue = in.readInt();
		}

		this.hasSecond = in.readBoolean();

		if (this.hasSecond)
		{
			this.secondRef = in.readShort();
			this.secondShift = in.readByte();
			this.secondOffset = in.readShort();
		}
		else
		{
			this.secondValue = in.readInt();
		}
	}

	@Override
	public final boolean check(SpriteActor source)
	{
		int current = super.child.readValue(source, this.op, this.reg);
		int first = this.hasFirst ? super.child.readValue(this.firstTarget, this.flagSize, this.firstOffset)
				: this.firstValue;
		int second = this.hasSecond
				? super.child.readValue(this.secondTarget, this.secondShift, this.secondOffset)
				: this.secondValue;
		// The source's current value is first combined with the first operand by shift, and that
		// result is then tested against the second operand with compareOp.
		return Numbers
				.compare(Numbers.calculate(current, this.shift, first), this.compareOp, second);
	}

	@Override
	public final String toString()
	{
		return super.toString();
	}
}
