/*
 * Counts down a duration against a wall-clock start time, optionally writes the remaining time to
 * a bound control, and reports expiry to a listener looked up by key. update computes the
 * remaining time, formats it, and on expiry either restarts or stops the timer; notifyListener is
 * then called with the elapsed seconds that update recorded. A startTime of 0 marks a stopped
 * timer. writeTo stores the fields that TimerPersistence passes back to TimerManager.getOrCreate.
 */
package com.fennorix.engine.zwa.timer;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 定时器.
 */
public final class Timer implements com.fennorix.io.stream.DataWritable, com.fennorix.core.callback.Refreshable
{
	/**
	 * 开始时间，0表示已停止.
	 */
	private long startTime;
	/**
	 * 计时时长（毫秒）.
	 */
	private long durationMs;
	/**
	 * 频率：是否需要重复.
	 */
	private boolean repeat;
	/**
	 * 显示格式.
	 */
	private byte format;
	/**
	 * 计时器序号.
	 */
	private int id;
	/**
	 * 标识值，用于识别定时器不同满足条件的状况.
	 */
	private int value;
	/**
	 * 时间到时已经过的秒数.
	 */
	private int completedCount;
	/**
	 * 计时器监听器的Key.
	 */
	private String key;
	/**
	 * 显示控件.
	 */
	private com.fennorix.scene.action.Control label;
	/**
	 * 监听器.
	 */
	private com.fennorix.engine.zwa.timer.TimerListener listener;
	
	/**
	 * 构造函数.
	 * @param manager 管理者
	 * @param id 计时器序号
	 * @param time 计时时间（秒）
	 * @param repeat 频率：是否需要重复
	 * @param value 标识值
	 * @param startTime 开始时间
	 * @param key 监听器Key
	 */
	public Timer(com.fennorix.engine.zwa.timer.TimerManager manager, int id, int time,
			boolean repeat, int value, long startTime, String key)
	{
		this.id = id;
		this.value = value;
		this.repeat = repeat;
		// Durations are set only in whole seconds here and in addSeconds and setSeconds, so
		// durationMs stays a multiple of 1000 and the division in writeTo loses nothing.
		this.durationMs = time * 1000L;
		this.key = key;
		// The listener is fetched or created once from the manager's cache by key and held in this
		// field.
		listener = manager.getCacheItem(key);
		this.startTime = startTime;
	}
	
	/**
	 * 累加时间（秒）.
	 * @param sec 秒
	 */
	public final void addSeconds(int sec)
	{
		durationMs += (sec * 1000L);
	}
	
	/**
	 * 设置时间（秒）.
	 * @param sec 秒
	 */
	public final void setSeconds(int sec)
	{
		durationMs = (sec * 1000L);
	}
	
	/**
	 * 获取剩余时间（毫秒）.
	 * @return 剩余时间（毫秒），最终不会小于0.
	 */
	public final int getSeconds()
	{
		// Returns remaining milliseconds, not seconds, clamped at 0: a 5000 ms duration started
		// 2000 ms ago gives 3000.
		int val = (int)(durationMs - (System.currentTimeMillis() - startTime));
		return val >= 0 ? val : 0;
	}
	
	/**
	 * 设置显示方式
	 * @param control 显示控件
	 * @param fmt 格式
	 */
	public final void bindingControl(com.fennorix.scene.action.Control control, String fmt)
	{
		label = control;
		// Matching ignores case; an unrecognised pattern leaves the previous format, which starts
		// at 0 (plain seconds).
		if(fmt.equalsIgnoreCase("s"))
		{
			format = 0;
		}
		else if(fmt.equalsIgnoreCase("ss"))
		{
			format = 1;
		}
		else if(fmt.equalsIgnoreCase("sss"))
		{
			format = 2;
		}
		else if(fmt.equalsIgnoreCase("m:s"))
		{
			format = 3;
		}
		else if(fmt.equalsIgnoreCase("mm:ss"))
		{
			format = 4;
		}
		else if(fmt.equalsIgnoreCase("h:m:s"))
		{
			format = 5;
		}
		else if(fmt.equalsIgnoreCase("hh:mm:ss"))
		{
			format = 6;
		}
	}
	
	/**
	 * 刷新.
	 * @return 0:未结束；1:结束,不自动启动下次计时；2:结束,自动启动下次计时
	 */
	public final byte update()
	{
		long diff = durationMs - (System.currentTimeMillis() - startTime);
		if (diff < 0)
		{
			diff = 0;
		}
		
		if (this.isBinding())
		{
			String frontStr = null, temp;
			// Seconds left are truncated: 3725.9 s left becomes 3725, shown as 3725, 3725, 3725,
			// 62:5, 62:05, 1:2:5 or 01:02:05 for formats 0 to 6.
			int oneTimeValue = (int) (diff / 1000);
			switch (format)
			{
			case 0:
				// 秒数
				frontStr = String.valueOf(oneTimeValue);
				break;
			case 1:
				// 补满2位，不足的前面加0
				frontStr = oneTimeValue < 10 ? "0" + String.valueOf(oneTimeValue) : String.valueOf(oneTimeValue);
				break;
			case 2:
				// 补满3位，不足的前面加0
				frontStr = oneTimeValue < 10 ? "00" + String.valueOf(oneTimeValue) : oneTimeValue < 100 ? "0"
						+ String.valueOf(oneTimeValue) : String.valueOf(oneTimeValue);
				break;
			case 3:
				// 0:0
				frontStr = String.valueOf(oneTimeValue / 60 + ":" + oneTimeValue % 60);
				break;
			case 4:
				// 00:00 分钟和秒不满10前面补0
				int minute = oneTimeValue / 60, second = oneTimeValue % 60;
				temp = minute < 10 ? "0" + minute + ":" : String.valueOf(minute) + ":";
				frontStr = second < 10 ? temp + "0" + second : temp + String.valueOf(second);
				break;
			case 5:
				// 0:0:0
				int hour = oneTimeValue / 3600;
				int lastTime = oneTimeValue - hour * 3600;
				frontStr = String.valueOf(hour + ":" + lastTime / 60 + ":" + lastTime % 60);
				break;
			case 6:
				// 00:00:00 小时、分钟和秒不满10前面补0
				hour = oneTimeValue / 3600;
				lastTime = oneTimeValue - hour * 3600;
				minute = lastTime / 60;
				second = lastTime % 60;
				temp = hour < 10 ? "0" + hour + ":" : String.valueOf(hour) + ":";
				temp = minute < 10 ? temp + "0" + minute + ":" : temp + String.valueOf(minute) + ":";
				frontStr = second < 10 ? temp + "0" + second : temp + String.valueOf(second);
				break;
			default:
				break;
			}
			label.setText(frontStr);
		}
		
		if(diff == 0)
		{
			// This records the whole seconds elapsed when expiry is noticed, which can exceed the
			// duration because checks are periodic: a 10 s timer noticed 11.1 s after start
			// records 11.
			this.completedCount = (int)((System.currentTimeMillis() - startTime) / 1000);
			if (repeat)
			{
				// The next period is timed from the moment expiry was detected, not from the due
				// time, so lateness is not carried forward.
				startTime = System.currentTimeMillis();
				return 2;
			}
			else
			{
				startTime = 0;
				return 1;
			}
		}
		else
		{
			return 0;
		}
	}
	
	/**
	 * 获取标识值
	 * @return 标识值
	 */
	public final int getValue()
	{
		return value;
	}
	
	/**
	 * 设置标识值
	 * @param value 标识值
	 */
	public final void setValue(int value)
	{
		this.value = value;
	}
	
	/**
	 * 获取序号
	 * @return 序号
	 */
	public final int getId()
	{
		return id;
	}
	
	/**
	 * 通知监听器
	 */
	public final void notifyListener()
	{
		if (this.listener != null)
		{
			this.listener.onTimeout(this, this.completedCount);
		}
	}
	/**
	 * 是否处于停止状态
	 * @return bool
	 */
	public final boolean isStopped()
	{
		return startTime == 0L;
	}
	
	/**
	 * 检测关联控件是否创建完成
	 * @return bool
	 */
	public final boolean isBinding()
	{
		return label != null && label.isCreated();
	}
	
	/**
	 * 初始化时间
	 */
	public final void restart()
	{
		this.startTime = System.currentTimeMillis();
	}
	
	
	/* (non-Javadoc)
	 * @see com.fennorix.core.callback.Refreshable#dispose()
	 */
	@Override
	public final void dispose()
	{
		id = -1;
		value = 0;
		durationMs = 0;
		startTime = 0;
		listener = null;
	}
	
	/* (non-Javadoc)
	 * @see com.fennorix.io.stream.DataWritable#writeTo(java.io.DataOutputStream)
	 */
	@Override
	public final void writeTo(DataOutputStream dos) throws IOException
	{
		dos.writeInt(id);
		dos.writeInt(value);
		dos.writeBoolean(repeat);
		dos.writeInt((int)(durationMs / 1000L));
		// startTime is absolute wall-clock time, so after a reload the time that passed while the
		// game was not running still counts toward expiry.
		dos.writeLong(startTime);
		dos.writeUTF(key);
	}
}
