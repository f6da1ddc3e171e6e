package com.fennorix.engine.gamedata;

import com.fennorix.engine.runtime.EngineFacade;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * NamedValueRecord
 * 具名数值
 */
public final class NamedValueRecord implements DataRecord
{
	/**
	 * 名称文本ID
	 */
	private int nameTextId;
	/**
	 * 类型
	 */
	private byte type;
	/**
	 * 描述文本ID
	 */
	private int descriptionTextId;
	/**
	 * 数值
	 */
	private short value;
	
	/**
	 * 构造器
	 */
	protected NamedValueRecord()
	{
	}
	
	/* (non-Javadoc)
	 * @see com.fennorix.engine.gamedata.DataRecord#read(java.io.DataInputStream)
	 */
	@Override
	public final DataRecord read(DataInputStream dis) throws IOException
	{
		// Only the name id, type and description id are read; value is not in the stream and stays
		// 0 until setValue is called.
		nameTextId = dis.readInt();
		type = dis.readByte();
		descriptionTextId = dis.readInt();
		return this;
	}
	
	/**
	 * 返回名称
	 * @return 名称
	 */
	public final String getName()
	{
		// The text is looked up by id on every call rather than kept here.
		return EngineFacade.getInstance().getText(nameTextId);
	}
	
	/**
	 * 返回类型
	 * @return 类型
	 */
	public final byte getType()
	{
		return type;
	}
	
	/**
	 * 返回描述文本
	 * @return 描述文本
	 */
	public final String getDescription()
	{
		return EngineFacade.getInstance().getText(descriptionTextId);
	}
	
	/**
	 * 取得数值
	 * @return 数值
	 */
	public final short getValue()
	{
		return value;
	}
	
	/**
	 * 设置数值
	 * @param value 数值
	 */
	public final void setValue(short value)
	{
		this.value = value;
	}

	/* (non-Javadoc)
	 * @see com.fennorix.core.callback.Refreshable#dispose()
	 */
	@Override
	public final void dispose()
	{
	}
}
