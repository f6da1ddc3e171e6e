/*
 * Reads a record made of a type byte, three length-prefixed short ID lists, flags, a cost, a
 * description text ID and an optional sprite part reference, followed by PropertyTable's data. The
 * owning GameData given at construction is kept so getTimer can resolve the reference in its
 * sprite part table, and getDescription looks up the text ID through the engine's text table.
 */
package com.fennorix.engine.gamedata;

import com.fennorix.engine.runtime.EngineFacade;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * TimerRecord
 * 定时记录
 */
public final class TimerRecord extends PropertyTable
{
	/**
	 * 实现类型
	 */
	private byte type;
	/**
	 * 标记
	 */
	private byte flags;
	/**
	 * 实现方式关联ID
	 */
	private short[] primaryIds;
	/**
	 * 描述文本ID
	 */
	private int textId;
	/**
	 * 数值
	 */
	private int cost;
	/**
	 * 引用精灵部件序号，-1表示无
	 */
	private short timerIndex;
	/**
	 * 效果关联ID
	 */
	private short[] secondaryIds;
	/**
	 * 附加ID
	 */
	private short[] extraIds;
	/**
	 * 记录所属的游戏数据
	 */
	private GameData owner;
	
	/**
	 * 构造器
	 * @param data 游戏数据
	 */
	protected TimerRecord(GameData data)
	{
		owner = data;
	}
	
	/* (non-Javadoc)
	 * @see com.fennorix.engine.gamedata.DataRecord#read(java.io.DataInputStream)
	 */
	@Override
	public final DataRecord read(DataInputStream dis) throws IOException
	{
		type = dis.readByte();
		// List lengths are signed bytes, so each list holds at most 127 IDs.
		int size = dis.readByte();
		primaryIds = new short[size];
		for (int i = 0; i < size; i++)
		{
			primaryIds[i] = dis.readShort();
		}
		this.flags = dis.readByte();
		this.cost = dis.readInt();
		this.textId = dis.readInt();
		this.timerIndex = dis.readShort();
		// The stored reference is one-based, with 0 meaning none: a stored 0 becomes -1 and a
		// stored 3 becomes index 2.
		this.timerIndex--;
		size = dis.readByte();
		secondaryIds = new short[size];
		for (int i = 0; i < size; i++)
		{
			secondaryIds[i] = dis.readShort();
		}
		size = dis.readByte();
		extraIds = new short[size];
		for (int i = 0; i < size; i++)
		{
			extraIds[i] = dis.readShort();
		}
		// PropertyTable's part follows all of this record's own fields in the stream, so this call
		// must stay last.
		super.read(dis);
		return this;
	}
	
	/**
	 * 取得实现类型
	 * @return 实现类型
	 */
	public final byte getType()
	{
		return type;
	}
	
	/**
	 * 取得描述文本
	 * @return 描述文本
	 */
	public final String getDescription()
	{
		return EngineFacade.getInstance().getText(this.textId);
	}
	
	/**
	 * 获取关联的精灵部件
	 * @return 精灵部件，没有时为null
	 */
	public final SpritePartRecord getTimer()
	{
		SpritePartRecord tempRecord = null;
		if(this.timerIndex == -1)
		{
			return tempRecord;
		}
		else
		{
			// Any value other than -1 is used directly as an index into the owner's sprite part
			// records.
			return (SpritePartRecord)owner.getSpritePartRecords()[this.timerIndex];
		}
	}

	/* (non-Javadoc)
	 * @see com.fennorix.engine.gamedata.PropertyTable#dispose()
	 */
	@Override
	public final void dispose()
	{
		super.dispose();
		primaryIds = null;
		secondaryIds = null;
		extraIds = null;
	}
}
