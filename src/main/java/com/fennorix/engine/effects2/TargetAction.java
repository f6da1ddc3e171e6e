/*
 * Computes values from the engine's animation rules and can write them into actor registers.
 * readFrom loads the parameters, reset resolves the main and second target nodes, and execute
 * applies the action to the target or, for an EmptyNode, to each of its members. Action types 0,
 * 1, 4 and 5 compute one value per sub-target and may write it through ValueOperator. Types 2 and
 * 3 instead evaluate each rule item whose level matches, or differs from, the actor's type.
 */
package com.fennorix.engine.effects2;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import com.fennorix.io.stream.DataReadable;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.animation.node.EmptyNode;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.ai.AiTerminal;
import com.fennorix.engine.zwa.animation.AnimationActor;
import com.fennorix.engine.entity.anim.AnimationEntity;
import com.fennorix.engine.gamedata.SystemVariable;
import com.fennorix.engine.operation.ValueOperator;

public class TargetAction extends AiTerminal implements DataReadable
{
	private byte mode;
	private short targetIndex;
	private SpriteActor secondTarget;
	private short xParam;
	private short yParam;
	private byte ruleId;
	private byte operation;
	private byte actionType;
	private short targetRegister;
	private short valueRegister;
	private short flags;
	private short customIndex1;
	private short customIndex2;
	private short secondTargetIndex;
	private short subTargetIndex;
	private short systemValue;
	private byte operationFlag;
	/**
	 * Obtained from the engine in the constructor; its init produces the computed values.
	 */
	private AnimationEntity rules;

	public TargetAction()
	{
		this.rules = (AnimationEntity) EngineFacade.getInstance().getAddin(9);
	}

	@Override
	public final void readFrom(DataInputStream in) throws IOException
	{
		this.targetIndex = in.readShort();
		this.ruleId = in.readByte();
		this.valueRegister = in.readShort();
		this.actionType = in.readByte();
		this.mode = in.readByte();

		this.xParam = in.readShort();
		this.yParam = in.readShort();

		this.subTargetIndex = in.readShort();

		this.flags = in.readShort();
		this.secondTargetIndex = in.readShort();
		this.operation = in.readByte();
		this.targetRegister = in.readShort();
		this.operationFlag = in.readByte();

		if (ValueOperator.hasFlag(this.flags, 8))
		{
			// the stored index selects a system variable whose current value is kept
			short option = in.readShort();
			SystemVariable v = (SystemVariable) super.gameData.getSystemVariables()[option];
			this.systemValue = (short) v.getValue();
		}
		else
		{
			// -1 stands for no system value and is passed to rules.init as is.
			this.systemValue = -1;
		}

		// Only type 1 carries the two extras indexes, which makes that record 4 bytes longer.
		if (this.actionType == 1)
		{
			this.customIndex1 = in.readShort();
			this.customIndex2 = in.readShort();
		}
	}

	@Override
	public final void reset(SpriteActor refActor)
	{
		super.reset(refActor);
		this.target = this.findNode(refActor, this.targetIndex);
		this.secondTarget = this.findNode(refActor, this.secondTargetIndex);
	}

	@Override
	public final int execute(SpriteActor source)
	{
		SpriteActor t = this.target != null ? source.resolveActor(this.target) : source;

		// Only the first getMemberCount entries of the actor list are visited.
		if (t instanceof EmptyNode)
		{
			List<SpriteActor> contents = t.getActors();
			int count = t.getMemberCount();

			for (int i = 0; i < count; i++)
			{
				this.applyToActor(t, contents.get(i));
			}
		}
		else
		{
			this.applyToActor(t, t);
		}

		return 0;
	}

	private void applyToActor(SpriteActor source, SpriteActor t)
	{
		int customValue1;
		int customValue2 = Integer.MIN_VALUE;
		byte counter;
		SpriteActor q;
		SpriteActor dest;
		int count;
		SpriteActor p;

		switch (this.actionType)
		{
		// Covers every type other than 0, 1, 4 and 5, but only 2 and 3 get past the inner switch,
		// so any other type does nothing.
		default:
			counter = this.actionType;

			if (this.subTargetIndex != -1)
			{
				q = this.findNode(t, this.subTargetIndex);
			}
			else
			{
				q = null;
			}

			for (AnimationActor tn : (ArrayList<AnimationActor>) this.rules.getItems())
			{
				if (!tn.stopLoopSound())
				{
					continue;
				}

				dest = tn.getLevel();

				switch (counter)
				{
				case 2:
					if (!t.isSameType(dest))
					{
						continue;
					}

					break;
				case 3:
					if (t.isSameType(dest))
					{
						continue;
					}

					break;
				default:
					continue;
				}

				// Each matching item is reset before its x and y feed computeValue as the two
				// custom values; the returned value is not kept in this branch.
				tn.reset(false);
				if (q != null && q instanceof EmptyNode)
				{
					List<SpriteActor> contents = source.getActors();
					count = source.getMemberCount();

					for (int i = 0; i < count; i++)
					{
						this.computeValue(dest, contents.get(i), tn.getX(), tn.getY());
					}
				}
				else
				{
					this.computeValue(dest, q, tn.getX(), tn.getY());
				}
			}

			break;

		case 0:
		case 1:
		case 4:
		case 5:

			// Type 1 reads both custom values from the actor's extras; other types leave both at
			// Integer.MIN_VALUE.
			if (this.actionType == 1)
			{
				customValue1 = t.extras[this.customIndex1];
				customValue2 = t.extras[this.customIndex2];
			}
			else
			{
				customValue1 = Integer.MIN_VALUE;
			}

			if (this.subTargetIndex != -1)
			{
				p = this.findNode(t, this.subTargetIndex);
			}
			else
			{
				p = null;
			}

			// For an EmptyNode sub-target, each member of source, not of the sub-target, is
			// stepped; otherwise p, which may be null, is used once.
			if (p != null && p instanceof EmptyNode)
			{
				List<SpriteActor> contents = source.getActors();
				count = source.getMemberCount();

				for (int i = 0; i < count; i++)
				{
					this.applyStep(source, t, contents.get(i), customValue1, customValue2);
				}
			}
			else
			{
				this.applyStep(source, t, p, customValue1, customValue2);
			}
		}
	}

	private void applyStep(SpriteActor source, SpriteActor t, SpriteActor c, int customValue1, int customValue2)
	{
		int value = this.computeValue(t, c, customValue1, customValue2);

		// Without flag bit 2, the value is computed but not written anywhere.
		if (ValueOperator.hasFlag(this.flags, 2))
		{
			SpriteActor ce = this.secondTarget != null ? t.resolveActor(this.secondTarget) : t;

			if (ce != null && ce instanceof EmptyNode)
			{
				List<SpriteActor> contents = source.getActors();
				int count = source.getMemberCount();

				for (int i = 0; i < count; i++)
				{
					applyValue(contents.get(i), value);
				}
			}
			else
			{
				applyValue(ce, value);
			}
		}
	}

	private void applyValue(SpriteActor t, int value)
	{
		ValueOperator.applyOperation(t, this.operation, this.targetRegister, value, this.operationFlag);
	}

	private int computeValue(SpriteActor source, SpriteActor t, int customValue1, int customValue2)
	{
		int value = 0;
		short boundRegister = Short.MIN_VALUE;

		switch (this.actionType)
		{
		case 4:
		case 5:
			// The cast keeps the low 16 bits: an extras value of 70000 becomes 4464 (70000 -
			// 65536).
			boundRegister = (short) source.extras[this.valueRegister];
			break;
		default:
			break;
		}

		// Mode 0 passes xParam and yParam as literals, mode 1 uses them as extras indexes on
		// source, and any other mode yields 0.
		switch (this.mode)
		{
		case 0:
			// Bits 2 and 8 are used by applyStep and readFrom and are not passed here, so flags 10
			// (2 plus 8) gives false for every switch.
			value = this.rules.init(this.xParam, this.yParam, customValue1, customValue2,
					source, t, this.ruleId, boundRegister, this.systemValue,
					ValueOperator.hasFlag(this.flags, 1),
					ValueOperator.hasFlag(this.flags, 4),
					ValueOperator.hasFlag(this.flags, 16),
					ValueOperator.hasFlag(this.flags, 32),
					ValueOperator.hasFlag(this.flags, 64),
					ValueOperator.hasFlag(this.flags, 128),
					ValueOperator.hasFlag(this.flags, 256),
					ValueOperator.hasFlag(this.flags, 512),
					ValueOperator.hasFlag(this.flags, 1024),
					ValueOperator.hasFlag(this.flags, 2048),
					ValueOperator.hasFlag(this.flags, 4096),
					ValueOperator.hasFlag(this.flags, 8192),
					ValueOperator.hasFlag(this.flags, 16384), false);
			break;
		case 1:
			value = this.rules.init(source.extras[this.xParam],
					source.extras[this.yParam], customValue1, customValue2, source, t, this.ruleId,
					boundRegister, this.systemValue, ValueOperator.hasFlag(this.flags, 1),
					ValueOperator.hasFlag(this.flags, 4),
					ValueOperator.hasFlag(this.flags, 16),
					ValueOperator.hasFlag(this.flags, 32),
					ValueOperator.hasFlag(this.flags, 64),
					ValueOperator.hasFlag(this.flags, 128),
					ValueOperator.hasFlag(this.flags, 256),
					ValueOperator.hasFlag(this.flags, 512),
					ValueOperator.hasFlag(this.flags, 1024),
					ValueOperator.hasFlag(this.flags, 2048),
					ValueOperator.hasFlag(this.flags, 4096),
					ValueOperator.hasFlag(this.flags, 8192),
					ValueOperator.hasFlag(this.flags, 16384), false);
			break;
		default:
			break;
		}

		return value;
	}

	@Override
	public String toString()
	{
		return super.toString();
	}
}
