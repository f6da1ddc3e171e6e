/*
 * A sprite actor that keeps a running hit combo, derives its property array from a per-level range
 * record, and forwards inventory and equipment work to the Backpack from Backpack.getInstance.
 * load picks the range record through param[13], applies the record's minimum level, and only then
 * registers the owner callback. setProperty routes the level (13) and experience (14) properties
 * through applyLevel and levelUp so that the values derived from them stay in step. Worn equipment
 * is kept per part in equippedSlots and is written and read back slot by slot in a fixed order.
 * Most of the remaining methods forward to the Backpack, filling in 100 for the animation interval
 * and reserve when a caller leaves them out.
 */
package com.fennorix.engine.animation.node;

import com.fennorix.engine.animation.Scene;
import com.fennorix.engine.controls.ListItem;
import com.fennorix.engine.controls.ScrollingTileList;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.gamedata.EquipmentData;
import com.fennorix.engine.gamedata.EquipmentItem;
import com.fennorix.engine.gamedata.GameItem;
import com.fennorix.engine.gamedata.ItemRecord;
import com.fennorix.engine.gamedata.ItemRecord2;
import com.fennorix.engine.gamedata.PropertyTable;
import com.fennorix.engine.gamedata.TextRenderer;
import com.fennorix.core.render.DrawSurface;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class PlayerCharacter extends SpriteActor {

	/**
	 * Set in load from gameData.getRangeRecords()[param[13]], it supplies the level caps and
	 * growth tables, and setProperty and levelUp read it, so load has to run before them.
	 */
	private com.fennorix.engine.gamedata.RangeRecord levelRecord;
	/**
	 * Created with this actor as its owner and added as a listener at the end of load.
	 */
	private ValueListener OntimeFirst;
	/**
	 * Counts resetStats calls since the last combo hit; addCombo sets it back to 0.
	 */
	short comboFrame;
	/**
	 * Holds the hits in the current combo; it is cleared when comboFrame runs out or when
	 * clampHealth is called.
	 */
	short comboCount;
	/**
	 * Holds one array per equipment part, each sized from gameData.getMapIds(); a null entry marks
	 * an empty slot.
	 */
	protected EquipmentData[][] equippedSlots;
	/**
	 * Created empty in the constructor, then cleared and released in dispose.
	 */
	private List pendingList;
	private Backpack inventory;

	// Adds hits to the running combo and shows the combo counter from the second hit on.
	void addCombo(int count) {
		// Setting the frame count back to 0 restarts the window that resetStats counts through, so
		// each new hit keeps the combo alive.
		this.comboFrame = 0;
		this.comboCount += count;
		if (this.comboCount > 1) {
			setTimer(this.gameData.getBone(3).getIndex());
			// The first two entries of getLevelCount(3) are passed as the text's offset arguments.
			short[] offset = this.gameData.getLevelCount(3);
			showComboText(this.comboCount, this.gameData.getBone(3).getIndex(),
					offset[0], offset[1], (byte) 2,
					this.gameData.getLevelValues(3), null);
		}
	}

	public PlayerCharacter(Scene scene) {
		super(scene);
		this.OntimeFirst = new OwnerCallback(this);
		this.comboFrame = 0;
		this.comboCount = 0;
		int[] ranges = this.gameData.getMapIds();
		// If getMapIds returns {2, 1}, part 0 gets two slots and part 1 gets one, all starting as
		// null.
		this.equippedSlots = new EquipmentData[ranges.length][];
		for (int i = 0; i < this.equippedSlots.length; i++) {
			this.equippedSlots[i] = new EquipmentData[ranges[i]];
		}
		this.pendingList = new ArrayList();
		this.inventory = Backpack.getInstance();
	}

	@Override
	public final void load(short[] param, int[] shareData) {
		super.load(param, shareData);
		// The range-record index is read only after super.load has run; applyLevel then iterates
		// every slot of the 32-entry property array allocated when none exists.
		short lId = param[13];
		if (this.properties == null) {
			this.properties = new int[32];
		}
		this.levelRecord = ((com.fennorix.engine.gamedata.RangeRecord) this.gameData
				.getRangeRecords()[lId]);
		// With withDuplicate true, the full computed value for the minimum level is added instead
		// of a delta, and with toConsoleOut false no UI notices are sent during loading.
		applyLevel(this.levelRecord.getMinValue(), true, false);
		super.initTilePool();
		addListener(this.OntimeFirst);
	}

	public final void clampHealth() {
		this.comboCount = 0;
		this.comboFrame = 0;
		// Clears the combo outright and restarts the bone 3 timer, the same timer addCombo sets.
		setTimer(this.gameData.getBone(3).getIndex());
	}

	@Override
	public final void resetStats() {
		super.resetStats();
		// If getUnitTypeValue() is 30, a combo survives 30 calls with no new hit, and the 31st
		// call finds comboFrame at 30 and clears the combo.
		if ((this.comboCount > 0) && (this.comboFrame < this.gameData.getUnitTypeValue())) {
			this.comboFrame = ((short) (this.comboFrame + 1));
		} else {
			this.comboFrame = 0;
			this.comboCount = 0;
		}
	}

	@Override
	public final void dispose() {
		// Every inventory-forwarding method dereferences inventory, so none of them may be called
		// after dispose.
		if (this.inventory != null) {
			this.inventory.dispose();
			this.inventory = null;
		}
		this.pendingList.clear();
		this.pendingList = null;
		this.equippedSlots = null;
		super.dispose();
	}

	@Override
	public final void setProperty(int hp, int value, boolean force) {
		// The value is first capped at the record's limit for this property. For the level (13),
		// it is also capped at the maximum level and applied only when it is higher than the
		// current level, so requests to lower it are ignored. For experience (14), the value is
		// stored directly and levelUp then turns any surplus into levels.
		value = Math.min(value, this.levelRecord.getLevelValue(hp));
		switch (hp) {
		case 13:
			if (value >= this.levelRecord.getMaxValue()) {
				value = this.levelRecord.getMaxValue();
			}
			if (value > this.properties[13]) {
				applyLevel(value, false, true);
			}
			break;
		case 14:
			this.properties[hp] = value;
			levelUp(false);
			break;
		default:
			super.setProperty(hp, value, force);
		}
	}

	@Override
	public final void setProperty(int hp, int value) {
		// Follows the same rules as the three-argument form, except that experience is stored
		// through super.setProperty before levelUp runs.
		value = Math.min(value, this.levelRecord.getLevelValue(hp));
		switch (hp) {
		case 13:
			if (value >= this.levelRecord.getMaxValue()) {
				value = this.levelRecord.getMaxValue();
			}
			if (value > this.properties[13]) {
				applyLevel(value, false, true);
			}
			break;
		case 14:
			super.setProperty(14, value);
			levelUp(false);
			break;
		default:
			super.setProperty(hp, value);
		}
	}

	@Override
	public final boolean isSameType(SpriteActor obj) {
		boolean isSame = super.isSameType(obj);
		// A FrameAnimationNode whose clampDefense returns -1 counts as the same type even when the
		// inherited check says it does not.
		if ((!isSame) && ((obj instanceof FrameAnimationNode))
				&& (((FrameAnimationNode) obj).clampDefense() == -1)) {
			isSame = true;
		}
		return isSame;
	}

	@Override
	protected final void applyHit(DrawSurface uiEffect, TextRenderer animation,
			int name, int delay, int hitDirection, int hitRange,
			boolean aggressive, boolean noExp) {
		// The caller's noExp is not used; the flag passed up is true exactly when the animation
		// has no font for bone 3's index.
		super.applyHit(uiEffect, animation, name, delay, hitDirection, hitRange,
				aggressive,
				!animation.hasFont(this.gameData.getBone(3).getIndex()));
	}

	@Override
	public final byte[][] getCollisionBoxes() {
		return null;
	}

	public final short clampDefense() {
		// Exposes the current combo count.
		return this.comboCount;
	}

	/**
	 * For each property with a growth table, withDuplicate true adds the full computed value for
	 * newLevel, while false adds only the difference from the old level: if the table gives 10 at
	 * level 1 and 15 at level 2, moving from 1 to 2 adds 5. Each result is capped at levelup[4].
	 * toConsoleOut decides whether UI notices are sent.
	 */
	private void applyLevel(int newLevel, boolean withDuplicate,
			boolean toConsoleOut) {
		// The old level is read before it is overwritten, because the delta below needs it.
		int oldLevel = this.properties[13];
		this.properties[13] = newLevel;
		if ((toConsoleOut) && (oldLevel != newLevel)) {
			onStateChanged(13);
		}
		for (int hp = 0; hp < this.properties.length; hp++) {
			int i = 0;
			float[] levelup = this.levelRecord.getValues(hp);
			if (PropertyTable.hasValues(levelup)) {
				i = PropertyTable.computeValue(
						newLevel,
						levelup)
						- (withDuplicate ? 0 : PropertyTable.computeValue(
								oldLevel, levelup));
				this.properties[hp] += i;
				if (this.properties[hp] > levelup[4]) {
					this.properties[hp] = ((int) levelup[4]);
				}
				if ((toConsoleOut) && (i != 0)) {
					onStateChanged(hp);
				}
			}
		}
		// After every level change, property 0 is set to property 1 and property 2 to property 3,
		// with a notice for each when notices are enabled.
		if (this.properties[0] != this.properties[1]) {
			this.properties[0] = this.properties[1];
			if (toConsoleOut) {
				onStateChanged(0);
			}
		}
		if (this.properties[2] != this.properties[3]) {
			this.properties[2] = this.properties[3];
			if (toConsoleOut) {
				onStateChanged(2);
			}
		}
	}

	/**
	 * Turns experience (property 14) into levels, using property 12 as the cost of one level. With
	 * a cost of 100, experience 250 and level 3 of 10, the loop runs twice, leaving experience at
	 * 50 and the level at 5, and returns 5. The method returns -1 when no level is gained, or the
	 * current level when the cost is 0 or the level is already at its maximum.
	 */
	public final int levelUp(boolean helper) {
		int newLevel = -1;
		// The zero-cost check keeps the loop below from running forever, since 0 >= 0 always
		// holds.
		if (this.properties[12] == 0) {
			newLevel = this.properties[13];
		} else if (this.properties[13] >= this.levelRecord.getMaxValue()) {
			newLevel = this.properties[13];
		} else {
			while (this.properties[14] >= this.properties[12]) {
				this.properties[14] -= this.properties[12];
				newLevel = this.properties[13];
				// Once the maximum level is reached inside the loop, later passes still subtract
				// the cost but leave the level at the maximum.
				if (newLevel < this.levelRecord.getMaxValue()) {
					newLevel++;
				}
				applyLevel(newLevel, helper, true);
			}
			if (newLevel != -1) {
				// Flag 2048 and the experience notice are raised only when at least one pass ran.
				setFlag(2048);
				onStateChanged(14);
			}
		}
		return newLevel;
	}

	@Override
	public final void onStateChanged(int hp) {
		// Queues a UI update for this actor with kind 1 and the changed property index.
		EngineFacade.getInstance().registerUpdateUI(this, (byte) 1, hp);
	}

	@Override
	public final void onHitBy(SpriteActor actor) {
	}

	public final List getEquipmentList() {
		return this.inventory.getEquipmentList();
	}

	public final EquipmentData[] getPutOnEquipment(byte part) {
		return this.equippedSlots[part];
	}

	// Returns the first empty slot, otherwise the slot chosen by comparing equipment scores.
	public final int findSlotIndex(byte part) {
		int index = 0;
		EquipmentData[] eq = getPutOnEquipment(part);
		for (int i = 0; i < eq.length; i++) {
			EquipmentData data = eq[i];
			if (data == null) {
				index = i;
				break;
			}
			// Among full slots, the current choice moves to any later slot whose score is lower or
			// equal: with scores {5, 3, 4}, slot 1 is returned, and a tie goes to the later slot.
			// An empty part array returns 0.
			if (i == 0) {
				index = 0;
			} else if (eq[index].getEquipment().getScore() >= data
					.getEquipment().getScore()) {
				index = i;
			}
		}
		return index;
	}

	/**
	 * For each part and then each slot in order, an empty slot is written as -1 and a filled one
	 * as its equipment id followed by the data's own bytes. readEquipment relies on this exact
	 * layout, so getMapIds must give the same slot counts when reading back.
	 */
	public final void writeEquipment(DataOutputStream dos) throws IOException {
		for (int i = 0; i < this.equippedSlots.length; i++) {
			EquipmentData[] all = this.equippedSlots[i];
			for (int j = 0; j < all.length; j++) {
				EquipmentData data = all[j];
				if (data == null) {
					dos.writeInt(-1);
				} else {
					dos.writeInt(data.getEquipment().getId());
					data.writeTo(dos);
				}
			}
		}
	}

	public final void readEquipment(DataInputStream dis) throws IOException {
		for (int i = 0; i < this.equippedSlots.length; i++) {
			for (int j = 0; j < this.equippedSlots[i].length; j++) {
				int id = dis.readInt();
				// A -1 leaves the slot as it is. Each restored piece is registered with its
				// EquipmentItem through addEquipmentData before it is placed in its slot.
				if (id != -1) {
					EquipmentItem eq = this.gameData.getEquipment(id);
					EquipmentData equipment = eq.create();
					equipment.readFrom(dis);
					eq.addEquipmentData(equipment);
					this.equippedSlots[i][j] = equipment;
				}
			}
		}
	}

	public final boolean hasGoods(ItemRecord question) {
		return this.inventory.hasGoods(question);
	}

	public final boolean addEquipment(int id, int count) {
		// Creates count new instances of the listed equipment and ignores the result of each add.
		// A count of 0 or less adds nothing, and the method returns true in every case.
		EquipmentItem e = (EquipmentItem) this.gameData.getEquipmentItems()[id];
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				addEquipment(e.create());
			}
		}
		return true;
	}

	public final int addEquipment(EquipmentData equipment) {
		return this.inventory.addEquipment(equipment);
	}
	
	public final boolean dropEquipment(EquipmentData equipment) {
		return this.inventory.removeEquipment(equipment, true);
	}

	public final int putOnEquipment(EquipmentData equipment) {
		return this.inventory.equipItem(this, equipment);
	}

	public final int putOnEquipment(EquipmentData equipment, int index) {
		return this.inventory.equipItem(this, equipment, index);
	}

	public final int putOffEquipment(EquipmentData equipment) {
		return this.inventory.unequipItem(this, equipment);
	}

	public final int getEquipmentListCount() {
		return this.inventory.getEquipmentCount();
	}

	public final boolean addEquipment(EquipmentData equipment,
			ScrollingTileList frame, int name, int delay) {
		// Overloads that take no animInterval or reserve pass 100 for both.
		return this.inventory.bindEquipment(equipment, frame, name, delay, 100,
				100);
	}

	public final boolean addEquipment(EquipmentData equipment,
			ScrollingTileList frame, int name, int delay, int animInterval,
			int reserve) {
		return this.inventory.bindEquipment(equipment, frame, name, delay,
				animInterval, reserve);
	}

	public final int putOnEquipment(EquipmentData candidate,
			ListItem listEquipment, ScrollingTileList frame, int name, int delay) {
		return this.inventory.equipItem(this, candidate, listEquipment,
				frame, name, delay, 100, 100);
	}

	public final int putOnEquipment(EquipmentData candidate,
			ListItem listEquipment, ScrollingTileList frame, int name,
			int delay, int animInterval, int reserve) {
		return this.inventory.equipItem(this, candidate, listEquipment,
				frame, name, delay, animInterval, reserve);
	}

	public final int putOnEquipment(EquipmentData candidate, int index,
			ListItem listEquipment, ScrollingTileList frame, int name, int delay) {
		return this.inventory.equipItem(this, candidate, index,
				listEquipment, frame, name, delay, 100, 100);
	}

	public final int putOnEquipment(EquipmentData candidate, int index,
			ListItem listEquipment, ScrollingTileList frame, int name,
			int delay, int animInterval, int reserve) {
		return this.inventory.equipItem(this, candidate, index,
				listEquipment, frame, name, delay, animInterval,
				reserve);
	}

	public final boolean putOffEquipment(EquipmentData candidate,
			ScrollingTileList frame, int name, int delay) {
		return this.inventory.unequipToControl(this, candidate, frame, name,
				delay, 100, 100);
	}

	public final boolean putOffEquipment(EquipmentData candidate,
			ScrollingTileList frame, int name, int delay, int animInterval,
			int reserve) {
		return this.inventory.unequipToControl(this, candidate, frame, name,
				delay, animInterval, reserve);
	}
	
	public final void dropEquipment(EquipmentData oldEquipment,ListItem   listEquipment) {
		this.inventory.removeEquipment(oldEquipment, true, listEquipment);
	}

	public final void showEquipmentUI(ScrollingTileList frame, int name, int delay) {
		// Where no part is given, -1 is passed as the part.
		this.inventory.refreshEquipmentControls((byte) -1, frame, name, delay, 100, 100);
	}

	public final void showEquipmentUI(ScrollingTileList frame, int name,
			int delay, int animInterval, int reserve) {
		this.inventory.refreshEquipmentControls((byte) -1, frame, name, delay, animInterval,
				reserve);
	}

	public final void showEquipmentUI(byte part, ScrollingTileList frame,
			int name, int delay) {
		this.inventory.refreshEquipmentControls(part, frame, name, delay, 100, 100);
	}

	public final void showEquipmentUI(byte part, ScrollingTileList frame,
			int name, int delay, int animInterval, int reserve) {
		this.inventory.refreshEquipmentControls(part, frame, name, delay, animInterval,
				reserve);
	}

	public final void resetEquipmentUI(ScrollingTileList frame, int name,
			int delay) {
		// Overloads without delAll pass true.
		this.inventory.sortEquipmentControls((byte) -1, frame, name, delay, 100, 100,
				true);
	}

	public final void resetEquipmentUI(ScrollingTileList frame, int name,
			int delay, int animInterval, int reserve) {
		this.inventory.sortEquipmentControls((byte) -1, frame, name, delay, animInterval,
				reserve, true);
	}

	public final void resetEquipmentUI(ScrollingTileList frame, int name,
			int delay, int animInterval, int reserve, boolean delAll) {
		this.inventory.sortEquipmentControls((byte) -1, frame, name, delay, animInterval,
				reserve, delAll);
	}

	public final void resetEquipmentUI(byte part, ScrollingTileList frame,
			int name, int delay) {
		this.inventory.sortEquipmentControls(part, frame, name, delay, 100, 100, true);
	}

	public final void resetEquipmentUI(byte part, ScrollingTileList frame,
			int name, int delay, int animInterval, int reserve) {
		this.inventory.sortEquipmentControls(part, frame, name, delay, animInterval,
				reserve, true);
	}

	public final void resetEquipmentUI(byte part, ScrollingTileList frame,
			int name, int delay, int animInterval, int reserve, boolean delAll) {
		this.inventory.sortEquipmentControls(part, frame, name, delay, animInterval,
				reserve, delAll);
	}

	public final boolean addGoods(int id, int count) {
		ItemRecord item = (ItemRecord) this.gameData.getItemRecords()[id];
		return addGoods(item, count);
	}

	public final boolean addGoods(ItemRecord vo, int count) {
		// A positive count adds goods, a negative one removes -count through dropGoods, and 0 does
		// nothing; the result is true in every case.
		if (count > 0) {
			this.inventory.addGoods(vo, count);
		} else if (count < 0) {
			dropGoods(vo, -count);
		}
		return true;
	}

	public final void dropGoods(ItemRecord vo, int count) {
		this.inventory.removeGoods(vo, count);
	}

	public final int useGoods(SpriteActor caster, ItemRecord vo, int index) {
		return this.inventory.useGoods(caster, vo, index);
	}

	public final int getGoodsCount() {
		return this.inventory.getGoodsKindCount();
	}

	public final List getGoodsList() {
		return this.inventory.getGoodsList();
	}

	public final boolean addGoods(ItemRecord vo, int count,
			ScrollingTileList frame, int name, int delay) {
		return this.inventory.addGoodsToControl(vo, count, frame, name, delay, 100,
				100);
	}

	public final boolean addGoods(ItemRecord vo, int count,
			ScrollingTileList frame, int name, int delay, int animInterval,
			int reserve) {
		return this.inventory.addGoodsToControl(vo, count, frame, name, delay, animInterval,
				reserve);
	}

	public final boolean useGoods(SpriteActor caster, ItemRecord vo,
			int count, ListItem listItem, short comboDelay) {
		return this.inventory.useGoodsOnControl(caster, vo, count, listItem, comboDelay);
	}

	public final void dropGoods(ItemRecord vo, int count, ListItem restItem,
			short count2) {
		this.inventory.removeGoodsFromControl(vo, count, restItem, count2);
	}

	public final void showGoodsUI(ScrollingTileList itemFrame, int name,
			int delay, short highlightColor) {
		// Where no id range is given, the full int range from -2147483648 to 2147483647 is passed
		// as fromId to toId.
		this.inventory.refreshGoodsControls(itemFrame, name, delay, 100, 100,
				highlightColor, -2147483648, 2147483647);
	}

	public final void showGoodsUI(ScrollingTileList itemFrame, int name,
			int delay, int animInterval, int reserve, short highlightColor) {
		this.inventory.refreshGoodsControls(itemFrame, name, delay, animInterval,
				reserve, highlightColor, -2147483648, 2147483647);
	}

	public final void showGoodsUI(ScrollingTileList itemFrame, int name,
			int delay, int animInterval, int reserve, short highlightColor,
			int fromId, int toId) {
		this.inventory.refreshGoodsControls(itemFrame, name, delay, animInterval,
				reserve, highlightColor, fromId, toId);
	}

	public final void refreshGoodsUI(ScrollingTileList itemFrame, int name,
			int delay, short highlightColor) {
		this.inventory.rebuildGoodsControls(itemFrame, name, delay, 100, 100,
				highlightColor, -2147483648, 2147483647);
	}

	public final void refreshGoodsUI(ScrollingTileList itemFrame, int name,
			int delay, int animInterval, int reserve, short highlightColor) {
		this.inventory.rebuildGoodsControls(itemFrame, name, delay, animInterval,
				reserve, highlightColor, -2147483648, 2147483647);
	}

	public final void refreshGoodsUI(ScrollingTileList itemFrame, int name,
			int delay, int animInterval, int reserve, short highlightColor,
			int fromId, int toId) {
		this.inventory.rebuildGoodsControls(itemFrame, name, delay, animInterval,
				reserve, highlightColor, fromId, toId);
	}

	public final void resetGoodsUI(ScrollingTileList itemFrame, int name,
			int delay, short highlightColor) {
		this.inventory.sortGoodsControls(itemFrame, name, delay, 100, 100,
				highlightColor, true, -2147483648, 2147483647);
	}

	public final void resetGoodsUI(ScrollingTileList itemFrame, int name,
			int delay, int animInterval, int reserve, short highlightColor) {
		this.inventory.sortGoodsControls(itemFrame, name, delay, animInterval,
				reserve, highlightColor, true, -2147483648, 2147483647);
	}

	public final void resetGoodsUI(ScrollingTileList itemFrame, int name,
			int delay, int animInterval, int reserve, short highlightColor,
			boolean toUpdate) {
		this.inventory.sortGoodsControls(itemFrame, name, delay, animInterval,
				reserve, highlightColor, toUpdate, -2147483648,
				2147483647);
	}

	public final void resetGoodsUI(ScrollingTileList itemFrame, int name,
			int delay, int animInterval, int frontId, short highlightColor,
			boolean toUpdate, int fromId, int toId) {
		// frontId is passed in the place where the other overloads pass reserve.
		this.inventory.sortGoodsControls(itemFrame, name, delay, animInterval,
				frontId, highlightColor, toUpdate, fromId, toId);
	}

	public final GameItem autoComposition(GameItem front) {
		return this.inventory.compose(front);
	}

	public final ItemRecord2[] decompostition(GameItem front,
			int times) {
		// Passes this actor to the Backpack together with the item and the number of times.
		return this.inventory.decompose(this, front, times);
	}

	@Override
	public final void showValueChange(int property, int delta) {
		// For property 0, a loss is shown with bone 0, a gain with bone 1, and no change shows
		// nothing. Properties 2 and 16 use bones 4 and 5 as status numbers, and any other property
		// shows nothing.
		switch (property) {
		case 0:
			if (delta < 0) {
				showFloatingNumber(delta, this.gameData.getBone(0).getIndex(),
						this.baseInfo[7], (short) (this.baseInfo[8] + this.baseInfo[20]),
						this.gameData.getLevelCount(0), this.gameData.getLevelValues(0));
				break;
			}
			if (delta > 0) {
				showFloatingNumber(delta, this.gameData.getBone(1).getIndex(),
						this.baseInfo[7], (short) (this.baseInfo[8] + this.baseInfo[20]),
						this.gameData.getLevelCount(1), this.gameData.getLevelValues(1));
			}
			break;
		case 2:
			showStatusNumber(delta, this.gameData.getBone(4).getIndex(),
					this.gameData.getLevelValues(4), this.gameData.getLevelCount(4));
			break;
		case 16:
			showStatusNumber(delta, this.gameData.getBone(5).getIndex(),
					this.gameData.getLevelValues(5), this.gameData.getLevelCount(5));
			break;
		default:
			break;
		}
	}

	@Override
	protected final int takeDamage(SpriteActor attacker, int damage,
			int hitType, byte element, boolean pierce, boolean critical,
			boolean noEffect, boolean fromSkill, int delay) {
		int dealt = super.takeDamage(attacker, damage, hitType, element, pierce,
				critical, noEffect, fromSkill, delay);
		// The damage returned by the inherited calculation is shown only when it is nonzero, using
		// bone 2 for a critical hit and bone 0 otherwise, at the same position that
		// showValueChange uses.
		if (dealt != 0) {
			if (critical) {
				showFloatingNumber(dealt, this.gameData.getBone(2).getIndex(),
						this.baseInfo[7], (short) (this.baseInfo[8] + this.baseInfo[20]),
						this.gameData.getLevelCount(2), this.gameData.getLevelValues(2));
			} else {
				showFloatingNumber(dealt, this.gameData.getBone(0).getIndex(),
						this.baseInfo[7], (short) (this.baseInfo[8] + this.baseInfo[20]),
						this.gameData.getLevelCount(0), this.gameData.getLevelValues(0));
			}
		}
		return dealt;
	}

	@Override
	public final Object clone() {
		return null;
	}
}
