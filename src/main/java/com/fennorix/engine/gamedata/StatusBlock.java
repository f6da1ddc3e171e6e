/*
 * Parses one fixed-size status record: identifying numbers, price and experience, three byte
 * attributes, five short attributes, then 32 integer values exposed through getValues.
 */
package com.fennorix.engine.gamedata;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * StatusBlock
 * 状态数据记录
 */
public final class StatusBlock implements DataRecord
{
	/**
	 * 物品ID
	 */
	private int id;
	/**
	 * 物品售价
	 */
	private int price;
	/**
	 * 吸收经验
	 */
	private int exp;
	/**
	 * 稀有度
	 */
	private byte rarity;
	/**
	 * 装备部位
	 */
	private byte slot;
	/**
	 * 装备武器类型
	 */
	private byte kind;
	/**
	 * 描述文本ID
	 */
	private short descId;
	/**
	 * 物品重量
	 */
	private short weight;
	/**
	 * 图标ID
	 */
	private short spriteId;
	/**
	 * 最大等级
	 */
	private short maxLevel;
	/**
	 * 初始等级
	 */
	private short level;
	/**
	 * 状态数据
	 */
	private int[] values = new int[32];
	
	/**
	 * 授权构造器
	 */
	protected StatusBlock()
	{
	}
	
	/* (non-Javadoc)
	 * @see com.fennorix.engine.gamedata.DataRecord#read(java.io.DataInputStream)
	 */
	@Override
	public final DataRecord read(DataInputStream dis) throws IOException
	{
		// Fields are read in declaration order with no length prefixes: 3 ints (12 bytes), 3
		// bytes, 5 shorts (10 bytes) and 32 ints (128 bytes), 153 bytes per record.
		id = dis.readInt();
		price = dis.readInt();
		exp = dis.readInt();
		rarity = dis.readByte();
		slot = dis.readByte();
		kind = dis.readByte();
		descId = dis.readShort();
		weight = dis.readShort();
		spriteId = dis.readShort();
		maxLevel = dis.readShort();
		level = dis.readShort();
		// values is allocated at 32 entries, so the number of ints read is fixed; getValues hands
		// out this same array, so a caller's writes change the record.
		for (int i = 0; i < values.length; i++)
		{
			values[i] = dis.readInt();
		}
		return this;
	}
	
	/**
	 * 取得初始等级
	 * @return 初始等级
	 */
	public final short getLevel()
	{
		return level;
	}
	
	
	/**
	 * 取得状态数据
	 * @return 状态数据
	 */
	public final int[] getValues()
	{
		return values;
	}

	
	/* (non-Javadoc)
	 * @see com.fennorix.core.callback.Refreshable#dispose()
	 */
	@Override
	public final void dispose()
	{
		values = null;
	}
}
