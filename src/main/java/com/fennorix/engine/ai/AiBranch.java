/*
 * Holds one rule of an AI script: conditions combined by a mode, and terminals that run when the
 * conditions pass. load reads the branch in a fixed order and builds each condition and terminal
 * through the manager's plugin factory. reset prepares them all for an actor. evaluate stores its
 * outcome in result, which AiScript reads when handling the next branch, and execute then runs the
 * terminals.
 */
package com.fennorix.engine.ai;

import com.fennorix.engine.animation.node.SpriteActor;

import java.io.DataInputStream;
import java.io.IOException;

public final class AiBranch extends AiNode {
	private AiTerminal[] terminals;
	private AiCondition[] conditions;
	/**
	 * Read only for states 4 and 5, and stored one below the file's value so that the run loop's
	 * increment lands on the branch index the file names.
	 */
	public short jumpIndex = -1;
	private byte mode;
	public byte state;
	private AiManager manager;

	/**
	 * 1 after a passing evaluate and 0 after a failing one; AiScript sets 2 when it skips the
	 * branch, and the next chained branch reads this value.
	 */
	public byte result;

	public AiBranch(AiManager manager) {
		this.manager = manager;
	}

	public final AiBranch load(DataInputStream stream) throws IOException {
		int i = 0;

		AiPluginFactory addinFactory = this.manager.getFactory();
		if (addinFactory == null) {
			throw new NullPointerException("error: 未设置AIAddinFactory!");
		}

		this.state = stream.readByte();
		if ((this.state == 4) || (this.state == 5)) {
			this.jumpIndex = (short) (stream.readShort() - 1);
		}

		this.mode = stream.readByte();

		short size = stream.readShort();
		this.conditions = new AiCondition[size];
		for (i = 0; i < size; i++) {
			short code = stream.readShort();
			// Each condition starts with its factory code and then reads its own data from the
			// same stream, so every plugin must read exactly its own bytes or all later reads go
			// out of step.
			this.conditions[i] = addinFactory.createCondition(code);
			if (this.conditions[i] == null) {
				throw new NullPointerException("id=" + code
						+ "的AI condition插件创建失败!");
			}

			this.conditions[i].load(stream);
		}

		size = stream.readShort();
		this.terminals = new AiTerminal[size];
		for (i = 0; i < size; i++) {
			short terminalCode = stream.readShort();
			this.terminals[i] = addinFactory.createTerminal(terminalCode);
			if (this.terminals[i] == null) {
				throw new NullPointerException("id=" + terminalCode
						+ "的AI terminal插件创建失败!");
			}

			this.terminals[i].readFrom(stream);
		}

		return this;
	}

	@Override
	public final void reset(SpriteActor rootNode) {
		AiCondition[] conditionList = this.conditions;
		int count = conditionList.length;
		for (int j = 0; j < count; j++) {
			AiCondition condition = conditionList[j];
			condition.reset(rootNode);
		}

		AiTerminal[] terminalList = this.terminals;
		count = terminalList.length;
		for (int j = 0; j < count; j++) {
			AiTerminal aiTerminal = terminalList[j];
			aiTerminal.reset(rootNode);
		}
	}

	public final boolean evaluate(SpriteActor rootNode) {
		boolean result = true;
		// A branch with no conditions always passes and records result 1.
		if (0 == this.conditions.length) {
			this.result = 1;
			return result;
		}

		// mode 0: all conditions must hold, mode 1: any condition suffices
		int sign = 0;
		switch (this.mode) {
		case 0:
			sign = 1;
			for (int i = 0; i < this.conditions.length; i++) {
				if (!this.conditions[i].check(rootNode)) {
					sign = 0;
					break;
				}
			}

			break;

		case 1:
			sign = 0;
			for (int i = 0; i < this.conditions.length; i++) {
				if (this.conditions[i].check(rootNode)) {
					sign = 1;
					break;
				}
			}

			break;

		default:
			// An unknown mode fails and leaves result unchanged.
			return false;
		}

		this.result = (byte) (sign == 0 ? 0 : 1);

		return sign == 1;
	}

	public final void execute(SpriteActor actor) {
		for (int i = 0; i < this.terminals.length; i++) {
			// A terminal that returns 1 stops the rest of the list; TargetedTerminal always
			// returns 0, so it never stops it.
			if (this.terminals[i].execute(actor) == 1)
				break;
		}
	}

	@Override
	public final void dispose() {
		super.dispose();
		this.manager = null;
		if (this.conditions != null) {
			for (int i = 0; i < this.conditions.length; i++) {
				if (this.conditions[i] != null) {
					this.conditions[i].dispose();
					this.conditions[i] = null;
				}
			}

			this.conditions = null;
		}

		if (this.terminals != null) {
			for (int i = 0; i < this.terminals.length; i++) {
				if (this.terminals[i] != null) {
					this.terminals[i].dispose();
					this.terminals[i] = null;
				}
			}

			this.terminals = null;
		}
	}
}
