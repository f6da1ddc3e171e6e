/*
 * Base for records holding a 32 by 5 coefficient table read as floats row by row; its static
 * helpers are shared with EquipmentData.
 */
package com.fennorix.engine.gamedata;

import java.io.DataInputStream;
import java.io.IOException;

public abstract class PropertyTable implements DataRecord {

	// 各个属性的计算系数表
	private float[][] values;

	public PropertyTable() {
		values = new float[32][5];
	}

	// 获得对应的属性计算系数
	public final float[] getValues(int index) {
		return values[index];
	}

	// 获得对应属性的上限值
	public final int getLevelValue(int index) {
		return (int) values[index][4];
	}

	public int getProperty(int index, int level) {
		return computeValue(level, values[index]);
	}

	@Override
	public DataRecord read(DataInputStream inputStream) throws IOException {
		for (int i = 0; i < values.length; i++)
			for (int j = 0; j < values[i].length; j++)
				values[i][j] = inputStream.readFloat();

		return this;
	}

	@Override
	public void dispose() {
		values = null;
	}
	
	/**
	 * Only the four polynomial coefficients count; a row with just a cap in its fifth slot is
	 * treated as empty.
	 */
	public final static boolean hasValues(float[] value) {
		return (value[0] != 0 || value[1] != 0 || value[2] != 0 || value[3] != 0);
	}
	
	/**
	 * Evaluates a*L^3 + b*L^2 + c*L + d and truncates toward zero, e.g. {0.5, 0, 1, 2} at level 2
	 * gives 4 + 2 + 2 = 8.
	 */
	public final static int computeValue(int level, float[] value) {
		return (int) (value[0] * level * level * level + value[1] * level
				* level + value[2] * level + value[3]);
	}

}
