/*
 * Reads two length-prefixed tables of shorts from the data stream and keeps them until dispose
 * releases both.
 */
package com.fennorix.engine.gamedata;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * ShortTablePair
 * 两个short值表
 */
public final class ShortTablePair implements DataRecord
{
	/**
	 * short值表
	 */
	private short[] firstTable;
	/**
	 * short值表
	 */
	private short[] secondTable;
	
	/**
	 * 授权构造器
	 */
	protected ShortTablePair()
	{
	}
	
	
	/* (non-Javadoc)
	 * @see com.fennorix.engine.gamedata.DataRecord#read(java.io.DataInputStream)
	 */
	@Override
	public final DataRecord read(DataInputStream dis) throws IOException
	{
		// Each length is a signed byte, so a table holds at most 127 entries, and a length of 0
		// gives an empty array; for example, lengths 2 and 1 consume 1+4+1+2 = 8 bytes.
		int size = dis.readByte();
		firstTable = new short[size];
		for (int i = 0; i < size; i++)
		{
			firstTable[i] = dis.readShort();
		}
		size = dis.readByte();
		secondTable = new short[size];
		for (int i = 0; i < size; i++)
		{
			secondTable[i] = dis.readShort();
		}
		return this;
	}
	
	/* (non-Javadoc)
	 * @see com.fennorix.core.callback.Refreshable#dispose()
	 */
	@Override
	public final void dispose()
	{
		firstTable = null;
		secondTable = null;
	}

	
}
