/*
 * Data record holding a kind byte and two short bounds, followed by the fields PropertyTable
 * reads.
 */
package com.fennorix.engine.gamedata;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * RangeRecord
 * 数值范围定义
 */
public final class RangeRecord extends PropertyTable
{
	/**
	 * 类型
	 */
	private byte kind;
	/**
	 * 最小值
	 */
	private short maxValue;
	/**
	 * 最大值
	 */
	private short minValue;
	
	
	/**
	 * 构造器
	 */
	protected RangeRecord()
	{
	}

	/* (non-Javadoc)
	 * @see com.fennorix.engine.gamedata.DataRecord#read(java.io.DataInputStream)
	 */
	@Override
	public final DataRecord read(DataInputStream dis) throws IOException
	{
		// The record's own 5 bytes (one byte, two shorts) come first in the stream and
		// PropertyTable's part follows, so super.read must stay last for the layout to line up.
		kind = dis.readByte();
		maxValue = dis.readShort();
		minValue = dis.readShort();
		super.read(dis);
		return this;
	}

	/**
	 * 返回最小值
	 * @return 最小值
	 */
	public final short getMinValue()
	{
		return maxValue;
	}

	/**
	 * 返回最大值
	 * @return 最大值
	 */
	public final short getMaxValue()
	{
		return minValue;
	}

	/* (non-Javadoc)
	 * @see com.fennorix.engine.gamedata.PropertyTable#dispose()
	 */
	@Override
	public final void dispose()
	{
		super.dispose();
	}
}
