/*
 * Equipment entry of the game data: after the common item fields it reads a type byte, a level
 * limit, a score and a 32 by 5 table of float coefficients, then the template EquipmentData that
 * create copies into new instances. The template's properties are computed at level 0 right after
 * loading. Extra instances can be registered in equipmentDataList, which dispose empties along
 * with the template.
 */
package com.fennorix.engine.gamedata;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class EquipmentItem extends GameItem {

	private float[][] propertyTable; // 各个属性的计算系数表
	private int packedKey; // 标识这个这个装备在唯一
	
	private int score;

	private short limitLevel; // 当前装备的使用等级限制
	private byte type; // 当前装备类型

	private EquipmentData equipmentData;

	public List equipmentDataList;

	protected EquipmentItem(GameData gameData) {

		super(gameData);
		
		// Built without a property array; updateProperties with clear set creates it during read.
		equipmentData = new EquipmentData(this, false);
		equipmentDataList = new ArrayList();
		propertyTable = new float[32][5];

	}

	@Override
	public final DataRecord read(DataInputStream inputStream)
			throws IOException {

		super.read(inputStream);

		type = inputStream.readByte();
		limitLevel = inputStream.readShort();
		
		score = inputStream.readInt();

		// Type goes in the top four bits and the id from bit 16 up, e.g. type 2 and id 5 give
		// 0x20050000; the low 16 bits stay zero.
		packedKey = (type << 28) | (getId() << 16) | 0;

		for (int i = 0; i < propertyTable.length; i++)
			for (int j = 0; j < propertyTable[i].length; j++)
				propertyTable[i][j] = inputStream.readFloat();

		// readFrom runs while the property array is still null, so only level and custom data come
		// from the stream here.
		equipmentData.readFrom(inputStream);
		equipmentData.updateProperties(0, propertyTable, true);

		return this;
	}

	public final float[][] getPropertyTable() {
		return propertyTable;
	}
	
	public final byte getType() {
		return type;
	}
	
	public final short getLimitLevel() {
		return limitLevel;
	}

	public final int getScore() {
		return score;
	}

	public final int[] getPropertyDatas() {
		return equipmentData.getPropertyDatas();
	}
	
	public final EquipmentData getEquipmentData() {
		return equipmentData;
	}

	public final EquipmentData create() {
		return equipmentData.copy();
	}

	public final boolean addEquipmentData(EquipmentData data) {
		if (!equipmentDataList.contains(data))
			return equipmentDataList.add(data);
		return false;
	}

	@Override
	public final void dispose() {
		
		super.dispose();
		
		propertyTable = null;

		equipmentData.dispose();
		equipmentData = null;

		Iterator iterator = equipmentDataList.iterator();

		while (iterator.hasNext())
			((EquipmentData) iterator.next()).dispose();

		equipmentDataList.clear();
		equipmentDataList = null;

	}

}
