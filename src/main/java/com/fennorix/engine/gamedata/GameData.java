/*
 * Loads every game data table from one binary resource and owns the records until dispose. load
 * reads a header, the main actor slot, map ids, six level tables and three stat tables with their
 * count and value pairs, a version, then fourteen record categories, each a short count followed
 * by records whose class depends on the category index. Resource ids referenced by these records
 * are gathered without duplicates and handed to the skeleton that onValueChanged assigns from a
 * SpriteBank. Audio players built from text records are cached by path until released.
 */
package com.fennorix.engine.gamedata;

import com.fennorix.core.render.AudioPlayer;
import com.fennorix.engine.animation2.SpriteBank;
import com.fennorix.engine.entity.Actor;
import com.fennorix.engine.runtime.GameEngine;
import com.fennorix.platform.media.ResourceLoader;
import com.fennorix.platform.media.SoundPlayer;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

// 游戏数据管理器
public final class GameData extends Actor {

	/**
	 * Six level and three stat slots, each with a pair of counts and a pair of values;
	 * readGameData fills the tables.
	 */
	public GameData() {

		levelTables = new IdRef[6];

		levelCounts = new short[6][2];
		levelValues = new short[6][2];

		statTables = new IdRef[3];

		statCounts = new short[3][2];
		statValues = new short[3][2];
	}

	// 加载游戏数据
	@Override
	public final void load(GameEngine engine) {

		// Fourteen categories, filled by readGameData in index order; the typed getters rely on
		// this layout.
		records = new DataRecord[14][];

		try {

			InputStream inputStream = ResourceLoader
					.openStream("scene/gamedata/gamedata.bin");

			DataInputStream input = new DataInputStream(inputStream);

			readGameData(input);

			input.close();
			inputStream.close();

		} catch (Exception e) {
			// Any failure, including an unknown category, is reported and swallowed, leaving later
			// categories unfilled; listeners are still notified below.
			System.out.println("error: " + "scene/gamedata/gamedata.bin"
					+ " load failed!");
		}

		super.notifyListeners(this);

	}

	/**
	 * Disposes and clears the extra data instances registered on each equipment record of category
	 * 5, while the records stay loaded; does nothing before load.
	 */
	public final void loadAnimationTable() {

		if (records != null) {
			for (int i = 0; i < records[5].length; i++) {

				EquipmentItem record = (EquipmentItem) records[5][i];

				for (Iterator iterator = record.equipmentDataList.iterator(); iterator
						.hasNext();) {
					((EquipmentData) iterator.next()).dispose();
				}

				record.equipmentDataList.clear();

			}
		}
	}

	@Override
	public final void dispose() {

		// Runs before the records are cleared, since it walks category 5.
		loadAnimationTable();

		int i;
		int j;

		for (i = 0; i < 14; i++) {

			for (j = 0; j < records[i].length; j++) {
				records[i][j].dispose();
				records[i][j] = null;
			}

			records[i] = null;
		}

		records = null;

		// Stops and closes cached audio before the cache is dropped.
		releaseAllAnimations();

		animationCache = null;

		for (i = 0; i < 6; i++) {
			levelTables[i].dispose();
			levelTables[i] = null;
			levelCounts[i] = null;
			levelValues[i] = null;
		}

		levelTables = null;
		levelCounts = null;
		levelValues = null;

		for (i = 0; i < 3; i++) {
			statTables[i].dispose();
			statTables[i] = null;
			statCounts[i] = null;
			statValues[i] = null;
		}

		statTables = null;
		statCounts = null;
		statValues = null;
		mapIds = null;

	}

	private void readGameData(DataInputStream inputStream)
			throws IOException {

		// Both header bytes are signed, so the stored values range from -12800 to 12700 in steps
		// of 100.
		baseGold = inputStream.readByte() * 100;
		baseExp = inputStream.readByte() * 100;

		unitType = inputStream.readByte();
		sceneFlag = inputStream.readByte();

		flags = inputStream.readInt();

		// The actor slot follows the int flags directly; every read below must match the
		// resource's field order exactly.
		gameObject = new ActorSlot(this);
		gameObject.read(inputStream);

		mapIds = new int[inputStream.readByte()];

		for (int i = 0; i < mapIds.length; i++) {
			mapIds[i] = inputStream.readInt();
		}

		// Each level entry is an IdRef followed by two count shorts and two value shorts; stat
		// entries use the same layout.
		for (int i = 0; i < levelTables.length; i++) {

			levelTables[i] = new IdRef();
			levelTables[i].read(inputStream);

			levelCounts[i][0] = inputStream.readShort();
			levelCounts[i][1] = inputStream.readShort();

			levelValues[i][0] = inputStream.readShort();
			levelValues[i][1] = inputStream.readShort();
		}

		for (int i = 0; i < statTables.length; i++) {

			statTables[i] = new IdRef();
			statTables[i].read(inputStream);

			statCounts[i][0] = inputStream.readShort();
			statCounts[i][1] = inputStream.readShort();

			statValues[i][0] = inputStream.readShort();
			statValues[i][1] = inputStream.readShort();
		}

		version = inputStream.readShort();

		// Each category starts with its own short record count; the switch maps the category index
		// to a record class, and each record reads its fields right after being stored.
		for (int i = 0; i < records.length; i++) {

			short count = inputStream.readShort();

			records[i] = new DataRecord[count];

			for (int m = 0; m < count; m++) {

				DataRecord dataRecord = null;
				
				DataRecord[] recrod = records[i];

				switch (i) {

				case 0:
					dataRecord = new NamedValueRecord();
					break;

				case 6:
					dataRecord = new ItemRecord(this);
					break;

				case 3:
					dataRecord = new LocalizedTextRecord();
					break;

				case 13:
					dataRecord = new IdRef();
					break;

				case 4:
					dataRecord = new StatusBlock();
					break;

				case 11:
					dataRecord = new TextRecord();
					break;

				case 5:
					dataRecord = new EquipmentItem(this);
					break;

				case 12:
					dataRecord = new SpritePartRecord(this);
					break;

				case 8:
					dataRecord = new RangeRecord();
					break;

				case 9:
					dataRecord = new TimerRecord(this);
					break;

				case 2:
					dataRecord = new ActorDescription();
					break;

				case 1:
					dataRecord = new SystemVariable();
					break;

				case 10:
					dataRecord = new ConditionRecord();
					break;

				case 7:
					dataRecord = new ShortTablePair();
					break;

				default:
					throw new IllegalArgumentException(
							"gamedataFactory : type error!");
				}

				recrod[m] = dataRecord;

				records[i][m].read(inputStream);

			}
		}

		// Ids come from the actor slot, categories 12, 6, 5 and 13, and the level and stat tables.
		short[] resIds = collectIds(gameObject, records[6],
				records[5], records[13], records[12]);

		// Uses the skeleton that onValueChanged sets from a SpriteBank.
		skeleton.loadSequencesAt("scene/gamedata/", resIds);

	}

	/**
	 * Builds the list in the order actor, sprite parts, goods, equipment, id refs, level tables,
	 * stat tables, keeping only the first occurrence of each value, so ids 3, 7, 3 yield {3, 7}.
	 * Boxed Short values compare by value in contains, and each check scans the list.
	 */
	private short[] collectIds(ActorSlot actor, DataRecord[] goods,
			DataRecord[] equipments, DataRecord[] entities,
			DataRecord[] sprites) {

		List ids = new ArrayList();

		short id = actor.getSetIndex();

		if (!ids.contains(id)) {
			ids.add(id);
		}

		// 遍历需加载的精灵
		for (int i = 0; i < sprites.length; i++) {

			id = ((SpritePartRecord) sprites[i]).getSpriteIndex();

			if (!ids.contains(id)) {
				ids.add(id);
			}
		}

		// 遍历需加载的物品
		for (int i = 0; i < goods.length; i++) {

			id = ((ItemRecord) goods[i]).getSetIndex();

			if (!ids.contains(id)) {
				ids.add(id);
			}
		}

		// 遍历需加载的装备
		for (int i = 0; i < equipments.length; i++) {

			id = ((EquipmentItem) equipments[i]).getSetIndex();

			if (!ids.contains(id)) {
				ids.add(id);
			}
		}

		for (int i = 0; i < entities.length; i++) {

			id = ((IdRef) entities[i]).getIndex();

			if (!ids.contains(id)) {
				ids.add(id);
			}
		}

		for (int j = 0; j < levelTables.length; j++) {

			id = levelTables[j].getIndex();

			if (!ids.contains(id)) {
				ids.add(id);
			}
		}

		for (int j = 0; j < statTables.length; j++) {

			id = statTables[j].getIndex();

			if (!ids.contains(id)) {
				ids.add(id);
			}

		}

		short[] result = new short[ids.size()];

		for (int k = 0; k < result.length; k++) {
			result[k] = ((Short) ids.get(k)).shortValue();
		}

		return result;
	}

	public final int getBaseLevel() {
		return baseGold;
	}

	public final int getBaseStat() {
		return baseExp;
	}

	public final byte getUnitTypeValue() {
		return unitType;
	}

	public final byte getSceneFlag() {
		return sceneFlag;
	}

	public final int getBaseGoldValue() {
		return flags;
	}

	public final int[] getMapIds() {
		return mapIds;
	}

	public final DataRecord[] getTaskRecords() {
		return records[0];
	}

	public final DataRecord[] getConditionRecords() {
		return records[10];
	}

	public final DataRecord[] getStatusBlocks() {
		return records[4];
	}

	public final DataRecord[] getEquipmentItems() {
		return records[5];
	}

	public final DataRecord[] getItemRecords() {
		return records[6];
	}

	public final DataRecord[] getRangeRecords() {
		return records[8];
	}

	public final DataRecord[] getTimerRecords() {
		return records[9];
	}

	public final DataRecord[] getSystemVariables() {
		return records[1];
	}

	public final DataRecord[] getActorDescriptions() {
		return records[2];
	}

	public final DataRecord[] getLocalizedTexts() {
		return records[3];
	}

	public final DataRecord[] getSpritePartRecords() {
		return records[12];
	}

	public final DataRecord[] getIdRefs() {
		return records[13];
	}

	public final IdRef getBone(int index) {
		return levelTables[index];
	}

	public final IdRef getStatTable(int index) {
		return statTables[index];
	}

	public final short[] getLevelCount(int index) {
		return levelCounts[index];
	}

	public final short[] getStatCount(int index) {
		return statCounts[index];
	}

	public final short[] getLevelValues(int index) {
		return levelValues[index];
	}

	public final short[] getStatValues(int index) {
		return statValues[index];
	}

	public final ActorSlot getGameObject() {
		return gameObject;
	}

	// 刷新系统变量
	public final void refreshSystemVariables() {

		// Resets every SystemVariable of category 1; the local array shadows the field.
		DataRecord[] records = this.records[1];

		for (int i = 0; i < records.length; i++) {
			((SystemVariable) records[i]).reset();
		}
	}

	@Override
	public final boolean loadAnimation(short animationId) {
		return false;
	}

	@Override
	public final void onValueChanged(Object container) {
		// Only a SpriteBank notification assigns the skeleton; other containers are ignored.
		if (container instanceof SpriteBank) {
			this.skeleton = ((SpriteBank) container)
					.loadSprite("scene/gamedata/animation.bin");
		}
	}

	private int flags;
	private int[] mapIds;
	private int baseGold; // 用100乘以读入的数值
	private int baseExp; // 用100乘以读入的数值

	private byte unitType;
	private byte sceneFlag;

	private short version;

	private IdRef[] levelTables;
	private short[][] levelCounts;
	private short[][] levelValues;

	private IdRef[] statTables;
	private short[][] statCounts;
	private short[][] statValues;

	/**
	 * Indexed by category: 0 NamedValueRecord, 1 SystemVariable, 2 ActorDescription, 3
	 * LocalizedTextRecord, 4 StatusBlock, 5 EquipmentItem, 6 ItemRecord, 7 ShortTablePair, 8
	 * RangeRecord, 9 TimerRecord, 10 ConditionRecord, 11 TextRecord, 12 SpritePartRecord, 13
	 * IdRef; the typed getters cast with these indices.
	 */
	private DataRecord[][] records;

	private ActorSlot gameObject;

	/**
	 * Maps full resource paths to audio players; getAnimation fills it and the release methods
	 * empty it.
	 */
	private HashMap animationCache = new HashMap();

	public final short getVersion() {
		return version;
	}

	/**
	 * The path is the prefix plus the text of category 11 entry index and serves as the cache key,
	 * so two indices with the same text share one player. Type 0 builds a sound and type 1 music;
	 * any other type caches and returns null.
	 */
	public final AudioPlayer getAnimation(int index, int type) {

		String key = "scene/gamedata/"
				+ ((TextRecord) records[11][index]).getText();

		AudioPlayer animation = (AudioPlayer) animationCache.get(key);

		if (animation == null) {
			switch (type) {
			case 0:
				animation = SoundPlayer.createSound(key);
				break;
			case 1:
				animation = SoundPlayer.createMusic(key);
				break;
			}
			animationCache.put(key, animation);
		}

		return animation;
	}

	/**
	 * Stops and closes the player before removing its entry; a missing entry does nothing, and an
	 * exception from stop or close is printed with the entry left in place.
	 */
	public final void releaseAnimation(int index) {

		String key = "scene/gamedata/"
				+ ((TextRecord) records[11][index]).getText();

		try {
			AudioPlayer animation = (AudioPlayer) animationCache.get(key);

			if (animation != null) {
				animation.stop();
				animation.close();
				animationCache.remove(key);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public final void releaseAllAnimations() {

		try {

			if (animationCache != null) {

				// Keys are copied to an array first; the cache is cleared only after every player
				// was stopped and closed, and an exception is printed and skips the clear.
				Object[] keys = animationCache.keySet().toArray();
				
				for (int i = 0; i < keys.length; i++) {
					
					AudioPlayer animation = (AudioPlayer) animationCache.get(keys[i]);
					
					animation.stop();
					animation.close();
				}
				
				animationCache.clear();

			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	public final SystemVariable getSystemVariate(int index) {
		return (SystemVariable) records[1][index];
	}
	
	public final NamedValueRecord getTask(int index) {
		return (NamedValueRecord) records[0][index];
	}
	
	public final ItemRecord getGoods(int index) {
		return (ItemRecord) records[6][index];
	}
	
	public final RangeRecord getHeroData(int index) {
		return (RangeRecord) records[8][index];
	}
	
	public final TimerRecord getEnemyData(int index) {
		return (TimerRecord) records[9][index];
	}
		
	public final EquipmentItem getEquipment(int index) {
		return (EquipmentItem) records[5][index];
	}
	
	public final ActorDescription getActorDescription(int index) {
		return ((ActorDescription)records[2][index]);
	}
}
