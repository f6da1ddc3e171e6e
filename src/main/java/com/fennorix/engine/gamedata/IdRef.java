/*
 * Holds one reference index read from the data stream, converted from the stream's one-based form
 * to zero-based.
 */
package com.fennorix.engine.gamedata;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * IdRef
 * 游戏数据引用类
 */
public final class IdRef implements DataRecord
{
	/**
	 * 引用序号（读入值减1）
	 */
	private short index;
	
	/* (non-Javadoc)
	 * @see com.fennorix.engine.gamedata.DataRecord#read(java.io.DataInputStream)
	 */
	@Override
	public final DataRecord read(DataInputStream dis) throws IOException
	{
		// A stored 1 becomes 0 and a stored 0 becomes -1; the cast keeps the result a short.
		index = (short)(dis.readShort() - 1);
		return this;
	}
	
	/**
	 * 获取引用序号
	 * @return 引用序号
	 */
	public final short getIndex()
	{
		return index;
	}

	/* (non-Javadoc)
	 * @see com.fennorix.core.callback.Refreshable#dispose()
	 */
	@Override
	public final void dispose()
	{
	}
}
