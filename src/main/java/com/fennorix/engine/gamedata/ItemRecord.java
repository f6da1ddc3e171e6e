package com.fennorix.engine.gamedata;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * ItemRecord
 * 物品（道具和宝石）记录
 */
public final class ItemRecord extends com.fennorix.engine.gamedata.GameItem
{
	/**
	 * 属性数据
	 */
	private int[] propertyDatas = new int[32];
	/**
	 * 所拥有的数量
	 */
	private int count;
	/**
	 * 使用标记
	 */
	private short usageFlags;
	/**
	 * 使用者动画
	 */
	private short userAnimationId;
	/**
	 * 作用对象动画ID
	 */
	private short recipientAnimationId;
	/**
	 * 作用对象
	 */
	private byte affectActor;
	/**
	 * 作用时间
	 */
	private short affectTime;
	
	/**
	 * 构造器
	 * @param data 游戏数据
	 */
	protected ItemRecord(GameData data)
	{
		super(data);
	}
	
	/* (non-Javadoc)
	 * @see com.fennorix.engine.gamedata.DataRecord#read(java.io.DataInputStream)
	 */
	@Override
	public final DataRecord read(DataInputStream dis) throws IOException
	{
		// The base item fields come first in the stream, then 32 ints of property data, then the
		// flag, animation and affect fields in this exact order.
		super.read(dis);
		for (int i = 0; i < propertyDatas.length; i++)
		{
			propertyDatas[i] = dis.readInt();
		}
		usageFlags = dis.readShort();
		userAnimationId = dis.readShort();
		recipientAnimationId = dis.readShort();
		affectActor = dis.readByte();
		affectTime = dis.readShort();
		return this;
	}
	/**
	 * 取得使用标记
	 * 最低位为使用标记
	 * 次低位为出售标记
	 * 第三位为丢弃标记
	 * @return 使用标记
	 */
	public final boolean canUse()
	{
		// Bit 1 means usable, bit 2 sellable and bit 4 droppable; each getter tests one bit of
		// usageFlags.
		return com.fennorix.engine.operation.ValueOperator.hasFlag(usageFlags, 1);
	}
	
	/**
	 * 取得出售标记
	 * @return 出售标记
	 */
	public final boolean canSell()
	{
		return com.fennorix.engine.operation.ValueOperator.hasFlag(usageFlags, 2);
	}
	
	/**
	 * 取得丢弃标记
	 * @return 丢弃标记
	 */
	public final boolean canDrop()
	{
		return com.fennorix.engine.operation.ValueOperator.hasFlag(usageFlags, 4);
	}
	
	/**
	 * 取得使用者动画ID
	 * @return 使用者动画ID
	 */
	public final short getUserAnimationID()
	{
		return userAnimationId;
	}
	
	/**
	 * 取得作用对象动画ID
	 * @return 作用对象动画ID
	 */
	public final short getRecipientAnimationID()
	{
		return recipientAnimationId;
	}
	
	/**
	 * 取得作用对象
	 * @return 作用对象
	 */
	public final byte getAffectActor()
	{
		return affectActor;
	}
	
	/**
	 * 取得作用时间
	 * @return Returns the affectTime.
	 */
	public final short getAffectTime()
	{
		return affectTime;
	}
	
	/**
	 * 取得记录数量（道具获得数量）
	 * @return 记录数量
	 */
	public final int getCount()
	{
		// Count is not part of the stream; it starts at 0 and only setCount changes it.
		return count;
	}
	
	/**
	 * 设定数量，负数按0处理
	 * @param cnt 数量
	 */
	public final void setCount(int cnt)
	{
		// Negative counts are clamped, e.g. -3 stores 0; there is no upper limit.
		count = cnt < 0 ? 0 : cnt;
	}
	
	/**
	 * 属性数据
	 * @return 属性数据
	 */
	public final int[] getPropertyDatas()
	{
		// Returns the live array, so writes by callers change this record; it is null after
		// dispose.
		return propertyDatas;
	}

	/* (non-Javadoc)
	 * @see com.fennorix.engine.gamedata.GameItem#dispose()
	 */
	@Override
	public final void dispose()
	{
		super.dispose();
		propertyDatas = null;
	}
}
