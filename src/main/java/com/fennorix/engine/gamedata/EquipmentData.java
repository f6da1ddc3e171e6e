/*
 * Per-instance state of one equipment item: its level, a variable-length block of custom ints and
 * 32 property values derived from the item's coefficient table. Changing the level recomputes each
 * property through PropertyTable.computeValue and caps it at the row's fifth coefficient. readFrom
 * and writeTo share one layout: level, custom count, custom ints, then the 32 property ints if the
 * array exists.
 */
package com.fennorix.engine.gamedata;

import com.fennorix.core.callback.Refreshable;
import com.fennorix.io.stream.DataReadable;
import com.fennorix.io.stream.DataWritable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class EquipmentData implements DataWritable, DataReadable, Refreshable {

	private EquipmentItem equipment;	
	private int[] customData; //自定义数据
	
	/**
	 * One slot per row of the 32-row coefficient table; stays null when built with initDatas
	 * false, until updateProperties runs with clear set.
	 */
	private int[] propertyDatas;
	
	private short level;
	
	public EquipmentData(EquipmentItem equipment, boolean initDatas) {
		this.equipment = equipment;
		
		if (initDatas)
			propertyDatas = new int[32];
	}
	
	/**
	 * With clear, each slot is rebuilt from zero as the value at newLevel; without it, the
	 * difference between newLevel and the previous level is added, so other additions to the slot
	 * are kept. Rows whose first four coefficients are all zero are skipped. For the row {0, 0, 2,
	 * 5, 30}, going from level 3 to 4 adds 13 - 11 = 2.
	 */
	public final void updateProperties(int newLevel, float[][] values, boolean clear) {
		
		short oldLevel = this.level;
		this.level = (short) newLevel;
		
		if (clear)
			propertyDatas = new int[32];
		
		for (int i = 0; i < propertyDatas.length; i++) {
			
			float[] value = values[i];
			
			if (PropertyTable.hasValues(value)) {
				
				int updateValue = PropertyTable.computeValue(newLevel, value) 
							- (clear ? 0 : PropertyTable.computeValue(oldLevel, value));
				
				propertyDatas[i] += updateValue;
				
				// The fifth coefficient is the upper bound; only the upper side is clamped.
				if (propertyDatas[i] > value[4]) {
					propertyDatas[i] = (int) value[4];
				}
			}
		}
	}
	
	public final void setLevel(short level) {
		updateProperties(level, equipment.getPropertyTable(), false);
	}
	
	public final void addLevel(short value) {
		setLevel((short) (this.level + value));
	}
	
	public final short getLevel() {
		return level;
	}
	
	public final void setCustomData(int index, int value) {
		customData[index] = value;
	}
	
	public final int getCustomData(int index) {
		return customData[index];
	}
	
	public final int[] getPropertyDatas() {
		return propertyDatas;
	}
	
	public final EquipmentItem getEquipment() {
		return equipment;
	}

	@Override
	public final void readFrom(DataInputStream inputStream) throws IOException {
		
		level = inputStream.readShort();
		
		short length = inputStream.readShort();
		
		customData = new int[length];
		
		for (int i = 0; i < customData.length; i++) {
			customData[i] = inputStream.readInt();
		}
		
		// Property values are read only when the array exists, so the stream layout depends on how
		// this object was constructed.
		if (propertyDatas != null) {
			for (int i = 0; i < propertyDatas.length; i++)
				propertyDatas[i] = inputStream.readInt();
		}

	}

	@Override
	public final void writeTo(DataOutputStream outputStream) throws IOException {
		
		outputStream.writeShort(level);
		outputStream.writeShort(customData.length);
		
		for (int i = 0; i < customData.length; i++) {
			outputStream.writeInt(customData[i]);
		}
		
		if (propertyDatas != null) {
			for (int i = 0; i < propertyDatas.length; i++)
				outputStream.writeInt(propertyDatas[i]);
		}
		
	}
	
	/**
	 * The copy gets its own custom and property arrays, so changing it leaves this instance
	 * untouched; the EquipmentItem reference is shared.
	 */
	public final EquipmentData copy() {
		
		EquipmentData copy = new EquipmentData(equipment, true);
		
		copy.level = level;
		copy.customData = new int[customData.length];
		System.arraycopy(customData, 0, copy.customData, 0, customData.length);
		System.arraycopy(propertyDatas, 0, copy.propertyDatas, 0, propertyDatas.length);
		
		return copy;
	}

	@Override
	public final void dispose() {
		
		customData = null;
		propertyDatas = null;
		
	}

}
