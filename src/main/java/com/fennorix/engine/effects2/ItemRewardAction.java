/*
 * Reads an item reward and, on execute, passes an amount for one item to the current player: kind
 * 0 goes to addGoods, kind 1 to addEquipment, and other kinds do nothing. The mode takes the
 * amount from minAmount, from a random value between minAmount and maxAmount, or, for goods, from
 * the gap to the item's current count. Modes 4 and 5 negate it, and execute always returns 0.
 */
package com.fennorix.engine.effects2;

import com.fennorix.engine.ai.AiTerminal;
import com.fennorix.engine.animation.ActorManager;
import com.fennorix.engine.animation.node.PlayerCharacter;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.gamedata.DataRecord;
import com.fennorix.engine.gamedata.ItemRecord;
import com.fennorix.io.stream.DataReadable;
import java.io.DataInputStream;
import java.io.IOException;

public class ItemRewardAction extends AiTerminal implements DataReadable {
	private byte kind;
	private short itemId;
	private byte mode;
	private int minAmount;
	private int maxAmount;

	public ItemRewardAction() {
	}

	@Override
	public final void readFrom(DataInputStream dataInputStream) throws IOException {
		this.kind = dataInputStream.readByte();
		this.itemId = (short)dataInputStream.readShort();
		this.mode = dataInputStream.readByte();
		this.minAmount = dataInputStream.readInt();
		this.maxAmount = dataInputStream.readInt();
	}

	@Override
	public final void reset(SpriteActor spriteActorBase) {
		super.reset(spriteActorBase);
	}

	@Override
	public final int execute(SpriteActor spriteActorBase) {
		PlayerCharacter player = ActorManager.getCurrentAnimation();
		int amount;
		DataRecord[] itemRecords;
		ItemRecord item;
		switch(this.kind) {
		case 0:
			// A null record table skips the reward entirely; itemId is a 0-based index into that
			// table.
			if((itemRecords = super.gameData.getItemRecords()) != null) {
				item = (ItemRecord)itemRecords[this.itemId];
				switch(this.mode) {
				case 0:
					amount = 0 + this.minAmount;
					break;
				case 1:
					// Mode 1 passes the gap to minAmount: a count of 7 with minAmount 10 gives 3.
					amount = this.minAmount - item.getCount();
					break;
				case 2:
					// The random part is random() * (max - min + 1) + min, truncated, so min 2 and
					// max 5 yield 2 to 5.
					amount = (int)(Math.random() * (double)(this.maxAmount - (this.minAmount - 1)) + (double)this.minAmount) - item.getCount();
					break;
				case 3:
					amount = (int)(Math.random() * (double)(this.maxAmount - (this.minAmount - 1)) + (double)this.minAmount) + 0;
					break;
				case 4:
					amount = 0 - this.minAmount;
					break;
				case 5:
					amount = 0 - (int)(Math.random() * (double)(this.maxAmount - (this.minAmount - 1)) + (double)this.minAmount);
					break;
				default:
					amount = 0;
				}

				player.addGoods(this.itemId, amount);
			}
			break;
		case 1:
			// Equipment has no current-count lookup, so modes 1 and 2 give 0 here.
			switch(this.mode) {
			case 0:
				amount = this.minAmount;
				break;
			case 1:
			case 2:
			default:
				amount = 0;
				break;
			case 3:
				amount = 0 + (int)(Math.random() * (double)(this.maxAmount - (this.minAmount - 1)) + (double)this.minAmount);
				break;
			case 4:
				amount = -this.minAmount;
				break;
			case 5:
				amount = -((int)(Math.random() * (double)(this.maxAmount - (this.minAmount - 1)) + (double)this.minAmount));
			}

			player.addEquipment(this.itemId, amount);
		}

		return 0;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
