package com.fennorix.engine.gamedata;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * DataRecord
 * 记录接口
 */
public interface DataRecord extends com.fennorix.core.callback.Refreshable
{
	/**
	 * 读取数据
	 * @param dis DataInputStream
	 * @return 读取后的记录
	 * @throws IOException .
	 */
	public DataRecord read(DataInputStream dis) throws IOException;
}
