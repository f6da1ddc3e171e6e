/*
 * Describes one variable that is either a single int (types up to 2) or an int array (types 3 and
 * above), and carries its current value. read loads the definition, which fixes the type and, for
 * arrays, the length; it must run before any value access, save or load. writeTo and readFrom then
 * store and restore the value. The accessors throw RuntimeException when used with the wrong shape
 * for the type.
 */
package com.fennorix.engine.gamedata;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * SystemVariable
 * 系统变量游戏数据
 */
public final class SystemVariable implements DataRecord,
	com.fennorix.io.stream.DataWritable, com.fennorix.io.stream.DataReadable
{
	/**
	 * 类型1和类型4的变量数量
	 */
	private static int typeOneCount = 0;
	/**
	 * 类型0和类型3的变量数量
	 */
	private static int typeZeroCount = 0;
	/**
	 * 变量值类型，大于2时为数组
	 */
	private byte valueType;
	/**
	 * 变量值
	 */
	private int[] arrayValues;
	/**
	 * 变量值
	 */
	private int scalarValue;
	
	/**
	 * 获取类型1和类型4的变量数量
	 * @return 变量数量
	 */
	public static int getTypeOneCount()
	{
		return typeOneCount;
	}
	
	/**
	 * 获取类型0和类型3的变量数量
	 * @return 变量数量
	 */
	public static int getTypeZeroCount()
	{
		return typeZeroCount;
	}
	
	/**
	 * 构造器
	 */
	protected SystemVariable()
	{
	}
	
	/* (non-Javadoc)
	 * @see com.fennorix.engine.gamedata.DataRecord#read(java.io.DataInputStream)
	 */
	@Override
	public final DataRecord read(DataInputStream dis) throws IOException
	{
		this.valueType = dis.readByte();
		// 在读取数据定义的同时，按类型统计变量数量
		switch(this.valueType)
		{
			case 0:
			case 3:
				// Both counters are static and only ever incremented, so they total every
				// definition read across all instances and repeated loads; types 2 and 5 add to
				// neither.
				typeZeroCount++;
				break;
			case 1:
			case 4:
				typeOneCount++;
				break;
		}
		// 如果为数组类型，则读取数组大小
		if(this.valueType >= 3)
		{
			// The length comes from a signed short; the new array starts all zero and keeps this
			// length for the object's life.
			this.arrayValues = new int[dis.readShort()];
		}
		return this;
	}
	
	/**
	 * 获取变量值类型
	 * @return 变量值类型
	 */
	public final byte getValueType()
	{
		return valueType;
	}
	
	/**
	 * 清零
	 */
	public final void reset()
	{
		// 单个值
		if(valueType <= 2)
		{
			scalarValue = 0;
		}
		// 用到的是数组
		else
		{
			// Only the existing array is zeroed, so its length from read is kept.
			for(int i = 0; i < arrayValues.length; i++)
			{
				arrayValues[i] = 0;
			}
		}
	}
	
	
	/**
	 * 获取变量中的值（单值类型）
	 * @return 变量值
	 */
	public final int getValue()
	{
		if(this.valueType > 2)
		{
			throw new RuntimeException("getValue()不能获取数组数据");
		}
		return scalarValue;
	}
	
	/**
	 * 获取变量中的值（数组类型）
	 * @param id 变量ID
	 * @return 变量值
	 */
	public final int getValue(int id)
	{
		if(this.valueType < 3)
		{
			throw new RuntimeException("getValue(id)不能获取单个系统变量数据");
		}
		return this.arrayValues[id];
	}
	
	/**
	 * 获取变量组中的值（数组类型）
	 * @return 变量值
	 */
	public final int[] getValues()
	{
		if(this.valueType < 3)
		{
			throw new RuntimeException("getValues()不能获取单个系统变量数据");
		}
		return this.arrayValues;
	}
	
	
	/**
	 * 设定变量值（单值类型）
	 * @param value 值
	 */
	public final void setValue(int value)
	{
		if(this.valueType > 2)
		{
			throw new RuntimeException("setValue(value)不能设置数组数据");
		}
		this.scalarValue = value;
	}
	
	/**
	 * 设置变量组中的值（数组类型）
	 * @param id 变量ID
	 * @param value 值
	 */
	public final void setValue(int id, int value)
	{
		if(this.valueType < 3)
		{
			throw new RuntimeException("setValue(id,value)不能设置单个系统变量数据");
		}
		this.arrayValues[id] = value;
	}
	
	/**
	 * 累加变量值（单值类型）
	 * @param value 值
	 */
	public final void addValue(int value)
	{
		if(this.valueType > 2)
		{
			throw new RuntimeException("addValue(value)不能设置数组数据");
		}
		this.scalarValue += value;
	}
	
	/**
	 * 累加变量组中的值（数组类型）
	 * @param id 变量ID
	 * @param value 值
	 */
	public final void addValue(int id, int value)
	{
		if(this.valueType < 3)
		{
			throw new RuntimeException("addValue(id,value)不能设置单个系统变量数据");
		}
		this.arrayValues[id] += value;
	}
	
	/* (non-Javadoc)
	 * @see com.fennorix.io.stream.DataWritable#writeTo(java.io.DataOutputStream)
	 */
	@Override
	public final void writeTo(DataOutputStream dos) throws IOException
	{
		// 按照变量值类型，保存所有值
		// 单个值
		if(this.valueType <= 2)
		{
			dos.writeInt(this.scalarValue);
		}
		// 如果是数组，也需要保存大小
		else
		{
			// Arrays are saved with their length first so readFrom can cope with a size change; a
			// scalar is saved as one int with no prefix.
			dos.writeShort(this.arrayValues.length);
			for (int value : this.arrayValues)
			{
				dos.writeInt(value);
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.fennorix.io.stream.DataReadable#readFrom(java.io.DataInputStream)
	 */
	@Override
	public final void readFrom(DataInputStream dis) throws IOException
	{
		// 按照变量值类型，读取所有值
		// 单个值
		if(this.valueType <= 2)
		{
			this.scalarValue = dis.readInt();
		}
		// 如果是数组，需要同时比较存档中的数据大小和当前的大小
		else
		{
			// If the save holds more entries than the current array, the extras are read and
			// discarded to keep the stream aligned; if it holds fewer, the tail keeps its earlier
			// values. For example, a current length of 4 and a saved length of 6 fill indices 0 to
			// 3 and skip two ints.
			int dataSize = dis.readShort();
			for(int i = 0; i < dataSize; i++)
			{
				// 在当前数组范围内，读取数据
				if(i < this.arrayValues.length)
				{
					this.arrayValues[i] = dis.readInt();
				}
				// 否则，将存档中的数据直接读取并丢弃
				else
				{
					dis.readInt();
				}
			}
		}
	}
	
	/* (non-Javadoc)
	 * @see com.fennorix.core.callback.Refreshable#dispose()
	 */
	@Override
	public final void dispose()
	{
		arrayValues = null;
	}
}
