/*
 * Reads a hit definition and, when applied to an actor, scales one of four actor properties by a
 * percentage from the actor's extras, then passes that figure, the flag bits and a callback to
 * applyHit. It also picks an optional StatusBlock and refills remainingUses. The EffectCallback
 * made in the constructor reads both to spend the block once before it runs each child
 * ModifierRecord. gameData must be set before readFrom, because loading resolves a system
 * variable.
 */
package com.fennorix.engine.effects2;

import com.fennorix.engine.ai.TargetedTerminal;
import com.fennorix.engine.animation.node.ModifierRecord;
import com.fennorix.engine.animation.node.PairApplier;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.gamedata.DataRecord;
import com.fennorix.engine.gamedata.StatusBlock;
import com.fennorix.engine.gamedata.SystemVariable;
import com.fennorix.engine.operation.ValueOperator;
import com.fennorix.io.stream.DataReadable;
import java.io.DataInputStream;
import java.io.IOException;

public class ConditionalEffectAction extends TargetedTerminal implements DataReadable {
	private byte targetKind;
	private byte statType;
	private short valueIndex;
	private byte indexMode;
	private short itemIndex;
	private short flags;
	ModifierRecord[] children;
	StatusBlock bonus;
	byte remainingUses;
	private short animationId;
	private PairApplier callback;

	public ConditionalEffectAction() {
		this.callback = new EffectCallback(this);
	}

	@Override
	public final void readFrom(DataInputStream dataInputStream) throws IOException {
		this.targetId = (short)dataInputStream.readShort();
		this.targetKind = dataInputStream.readByte();
		this.statType = dataInputStream.readByte();
		this.valueIndex = (short)dataInputStream.readShort();
		this.indexMode = dataInputStream.readByte();
		this.itemIndex = (short)dataInputStream.readShort();
		this.flags = (short)dataInputStream.readShort();
		// The extra short is in the stream only when bit 512 is set; reading it in any other case
		// would shift every later field.
		if(ValueOperator.hasFlag(this.flags, 512)) {
			short variableIndex = (short)dataInputStream.readShort();
			this.animationId = (short)((SystemVariable)super.gameData.getSystemVariables()[variableIndex]).getValue();
		} else {
			this.animationId = -1;
		}

		int count = dataInputStream.readInt();
		if(count > 0) {
			this.children = new ModifierRecord[count];

			for(int i = 0; i < count; ++i) {
				this.children[i] = new ModifierRecord();
				this.children[i].readFrom(dataInputStream);
			}
		}

	}

	@Override
	protected final void applyToTarget(SpriteActor spriteActorBase) {
		// Refilled on every application so the bonus can be spent once per hit.
		this.remainingUses = 1;
		DataRecord[] statusBlocks = super.gameData.getStatusBlocks();
		StatusBlock block = null;
		if(this.indexMode == 0) {
			// index 0 means no status block, others are 1-based
			if(this.itemIndex != 0) {
				block = (StatusBlock)statusBlocks[this.itemIndex - 1];
			}
		} else {
			// Here itemIndex names an extras slot that holds a 0-based record index; a value out
			// of range gives no block.
			int blockIndex = spriteActorBase.extras[this.itemIndex];
			if(blockIndex >= 0 && blockIndex < statusBlocks.length) {
				block = (StatusBlock)statusBlocks[blockIndex];
			}
		}

		// The block is kept only if the actor's property 2 reaches its level: with property 2 at
		// 5, a level 3 block is kept and a level 7 block is not.
		this.bonus = block != null && spriteActorBase.properties[2] >= block.getLevel()?block:null;
		int baseValue = spriteActorBase.extras[this.valueIndex];
		int statValue;
		switch(this.statType) {
		case 0:
			statValue = spriteActorBase.properties[5];
			break;
		case 1:
			statValue = spriteActorBase.properties[7];
			break;
		case 2:
			statValue = spriteActorBase.properties[21];
			break;
		case 3:
			statValue = spriteActorBase.properties[29];
			break;
		default:
			statValue = 0;
		}

		// Integer percentage: statValue 250 and baseValue 40 give 250 * 40 / 100 = 100.
		int damage = statValue * baseValue / 100;
		// Type 2 passes the scaled figure unchanged; every other type goes through
		// randomizeDamage.
		if(this.statType != 2) {
			damage = spriteActorBase.randomizeDamage(damage);
		}

		boolean bit1 = ValueOperator.hasFlag(this.flags, 1);
		// Bit 2 is passed inverted, and bit 512 is not passed because it was consumed at load.
		boolean notBit2 = !ValueOperator.hasFlag(this.flags, 2);
		boolean bit4 = ValueOperator.hasFlag(this.flags, 4);
		boolean bit8 = ValueOperator.hasFlag(this.flags, 8);
		boolean bit16 = ValueOperator.hasFlag(this.flags, 16);
		boolean bit32 = ValueOperator.hasFlag(this.flags, 32);
		boolean bit64 = ValueOperator.hasFlag(this.flags, 64);
		boolean bit128 = ValueOperator.hasFlag(this.flags, 128);
		boolean bit1024 = ValueOperator.hasFlag(this.flags, 1024);
		boolean bit256 = ValueOperator.hasFlag(this.flags, 256);
		boolean bit2048 = ValueOperator.hasFlag(this.flags, 2048);
		spriteActorBase.applyHit(this.targetKind, this.statType, damage, baseValue, this.animationId, this.callback, bit1, notBit2, bit4, bit8, bit16, bit32, bit64, bit128, bit256, bit1024, bit2048);
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
