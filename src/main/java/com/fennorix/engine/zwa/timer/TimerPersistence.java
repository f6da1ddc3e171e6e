/*
 * Saves and restores TimerManager's timers as a record with suffix .timer: a count, then each
 * timer's fields in Timer.writeTo order. initialize empties the manager before the base class runs
 * its own setup.
 */
package com.fennorix.engine.zwa.timer;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Map;

/**
 * 定时器持久化器.
 */
public final class TimerPersistence extends com.fennorix.engine.record.SaveableRecord
{

	/* (non-Javadoc)
	 * @see com.fennorix.engine.record.SaveableRecord#initialize()
	 */
	@Override
	public final void initialize()
	{
		com.fennorix.engine.zwa.timer.TimerManager.getInstance().clearAll();
		super.initialize();
	}
	
	/* (non-Javadoc)
	 * @see com.fennorix.engine.record.SaveableRecord#readFrom(java.io.DataInputStream)
	 */
	@Override
	public final void readFrom(DataInputStream dis) throws IOException
	{
		int size = dis.readInt();
		com.fennorix.engine.zwa.timer.TimerManager manager =
			com.fennorix.engine.zwa.timer.TimerManager.getInstance();
		for (int i = 0; i < size; i++)
		{
			int index = dis.readInt();
			int value = dis.readInt();
			boolean repeat = dis.readBoolean();
			// Java evaluates arguments left to right, so duration seconds, start time and key are
			// read in the order Timer.writeTo wrote them; for an id already present, the existing
			// timer is kept and the saved entry is dropped.
			manager.getOrCreate(index, dis.readInt(), repeat, value, dis.readLong(), dis.readUTF());
		}
	}

	/* (non-Javadoc)
	 * @see com.fennorix.engine.record.SaveableRecord#writeTo(java.io.DataOutputStream)
	 */
	@Override
	public final void writeTo(DataOutputStream dos) throws IOException
	{
		Map timers = com.fennorix.engine.zwa.timer.TimerManager.getInstance().getTimers();
		// The count comes from the same map that is iterated next, so it matches the entries
		// written as long as no timer is added or removed in between.
		dos.writeInt(timers.size());
		for (Iterator iter = timers.entrySet().iterator(); iter.hasNext();)
		{
			Map.Entry element = (Map.Entry) iter.next();
			com.fennorix.engine.zwa.timer.Timer timer =
				(com.fennorix.engine.zwa.timer.Timer)element.getValue();
			timer.writeTo(dos);
		}
	}

	/* (non-Javadoc)
	 * @see com.fennorix.engine.record.SaveableRecord#getRecordSuffix()
	 */
	@Override
	protected final String getRecordSuffix()
	{
		return ".timer";
	}

	
}
