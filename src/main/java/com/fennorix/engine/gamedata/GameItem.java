/*
 * Common data of items read from the game data stream: after the ActorSlot fields come an id, text
 * ids for name and descriptions, an order value, a price, lists of composition and decomposition
 * parts and packed ids of the items it composes into. Text ids are resolved through the engine
 * facade on each getter call, and the packed ids become item references on the first call of
 * getCanComposeItems.
 */
package com.fennorix.engine.gamedata;

import com.fennorix.engine.runtime.EngineFacade;

import java.io.DataInputStream;
import java.io.IOException;

public abstract class GameItem extends ActorSlot {

	protected GameData gameData;

	private short id;

	private int nameId;
	private int briefDescriptionId;
	private int detailedDescriptionId;
	private int price;
	private int orderId;

	// 组合部件物品
	private PlayerState[] compositionParts;

	// 分解部见物品信息
	private PlayerState[] decompositionParts;

	private int[] canComposeIds;

	private GameItem[] canComposeItems;

	public GameItem(GameData gameData) {

		super(gameData);

		this.gameData = gameData;

	}

	@Override
	public DataRecord read(DataInputStream inputStream) throws IOException {

		super.read(inputStream);

		id = inputStream.readShort();

		nameId = inputStream.readInt();
		orderId = inputStream.readInt();

		briefDescriptionId = inputStream.readInt();
		detailedDescriptionId = inputStream.readInt();

		price = inputStream.readInt();

		short count = inputStream.readShort();

		compositionParts = new PlayerState[count];

		for (int i = 0; i < count; i++) {
			compositionParts[i] = new PlayerState();
			compositionParts[i].readFrom(inputStream);
		}

		count = inputStream.readShort();

		decompositionParts = new PlayerState[count];

		for (int i = 0; i < count; i++) {

			decompositionParts[i] = new PlayerState();
			decompositionParts[i].readFrom(inputStream);
		}

		count = inputStream.readShort();

		// With a zero count the id array stays null, and getCanComposeItems then returns null.
		if (count > 0) {

			canComposeIds = new int[count];

			for (int i = 0; i < count; i++) {
				canComposeIds[i] = inputStream.readInt();
			}
		}

		return this;
	}

	public GameItem[] getCanComposeItems() {

		if (canComposeItems == null && canComposeIds != null) {

			GameData datas = EngineFacade.getInstance().getGameDataAddin();

			canComposeItems = new GameItem[canComposeIds.length];

			for (int i = 0; i < canComposeItems.length; i++) {

				// The high 16 bits pick the category and the low 16 bits the index, e.g.
				// 0x00010003 gives goods entry 3; type 0 means equipment, and any other type
				// leaves the slot null.
				short type = (short) ((canComposeIds[i] & 0xffff0000) >> 16);
				short host = (short) (canComposeIds[i] & 0xffff);

				switch (type) {

				case 0:
					canComposeItems[i] = datas.getEquipment(host);
					break;

				case 1:
					canComposeItems[i] = datas.getGoods(host);
					break;
				}
			}

			// Clearing the ids marks the lookup as done, so later calls return the cached array.
			canComposeIds = null;
		}

		return canComposeItems;
	}

	public String getName() {
		return EngineFacade.getInstance().getText(nameId);
	}

	public int getPrice() {
		return price;
	}

	public String getBriefDescription() {
		return EngineFacade.getInstance().getText(briefDescriptionId);
	}

	public String getDetailedDescription() {
		return EngineFacade.getInstance().getText(detailedDescriptionId);
	}

	public short getId() {
		return id;
	}

	public int getOrderId() {
		return orderId;
	}

	public PlayerState[] getCompositionParts() {
		return compositionParts;
	}

	public PlayerState[] getDecompositionParts() {
		return decompositionParts;
	}

	@Override
	public void dispose() {

		super.dispose();

		canComposeItems = null;
		canComposeIds = null;

		for (int i = 0; i < compositionParts.length; i++) {
			compositionParts[i].dispose();
			compositionParts[i] = null;
		}

		for (int i = 0; i < decompositionParts.length; i++) {
			decompositionParts[i].dispose();
			decompositionParts[i] = null;
		}

		compositionParts = null;
		decompositionParts = null;

	}
}
