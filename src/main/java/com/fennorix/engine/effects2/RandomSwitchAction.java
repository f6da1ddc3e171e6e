/*
 * Sets a targeted actor's action state according to the mode, then moves the actor one step after
 * taking the step amount from baseInfo[15].
 */
package com.fennorix.engine.effects2;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.io.stream.DataReadable;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.ai.TargetedTerminal;
import com.fennorix.engine.operation.ValueOperator;

public class RandomSwitchAction extends TargetedTerminal implements DataReadable
{
	private byte mode;

	@Override
	public final void readFrom(DataInputStream in) throws IOException
	{
		super.targetId = in.readShort();
		this.mode = in.readByte();
	}

	@Override
	protected final void applyToTarget(SpriteActor t)
	{
		t.setStepAmount(t.baseInfo[15]);

		switch (this.mode)
		{
		case 4:
			// Math.random() returns a value in [0, 1), so the truncated product is 0, 1, 2 or 3.
			t.setActionState((byte) (Math.random() * 4));
			break;
		case 6:
			t.setActionState(ValueOperator.SWAP((byte) t.getActionState()));
			break;
		case 7:
			t.setActionState((byte) t.getState());
			break;
		case 8:
			t.setActionState(ValueOperator.SWAP((byte) t.getState()));
			break;
		case 0:
		case 1:
		case 2:
		case 3:
			// Modes 0 to 3 are used directly as the state; an unknown mode keeps the state but
			// still steps.
			t.setActionState(this.mode);
			break;
		default:
			break;
		}

		t.moveByStep();
	}

	@Override
	public String toString()
	{
		return super.toString();
	}
}
