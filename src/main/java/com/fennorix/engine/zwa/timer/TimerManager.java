/*
 * Keeps the game's countdown timers in a map keyed by id, polls them from updateAll, and hands out
 * cached listeners by key. load must run before the other methods because it creates the map, the
 * listener cache and the persistence object. The script host arrives separately through
 * onValueChanged and is handed to each listener created after that. The most recently constructed
 * instance is the one getInstance returns, which TimerPersistence uses.
 */
package com.fennorix.engine.zwa.timer;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 定时器管理器.
 */
public class TimerManager extends com.fennorix.engine.entity.Entity
{
	/**
	 * 单例.
	 */
	private static com.fennorix.engine.zwa.timer.TimerManager instance;
	/**
	 * 持久化器
	 */
	private com.fennorix.engine.zwa.timer.TimerPersistence persistence;
	/**
	 * 定时器
	 */
	private Map timers;
	/**
	 * 上次刷新时间.
	 */
	private long lastUpdateTime;
	/**
	 * 上下文.
	 */
	private com.fennorix.engine.script.JsScriptHost context;
	/**
	 * 缓存.
	 */
	private Hashtable cache;

	/**
	 * 构造函数.
	 */
	public TimerManager()
	{
		// Each construction replaces the shared instance; getInstance throws if none exists yet.
		instance = this;
	}
	
	/**
	 * 获取单例.
	 * @return 单例
	 */
	public static com.fennorix.engine.zwa.timer.TimerManager getInstance()
	{
		if (instance == null)
		{
			throw new NullPointerException("TimerAddin未初始化!");
		}
		return instance;
	}
	
	/**
	 * 设置上下文
	 * @see com.fennorix.engine.entity.Entity#onValueChanged(java.lang.Object)
	 */
	@Override
	public final void onValueChanged(Object value)
	{
		if (value instanceof com.fennorix.engine.script.JsScriptHost)
		{
			context = (com.fennorix.engine.script.JsScriptHost) value;
		}
	}
	
	/**
	 * 获取Timers
	 * @return Timers
	 */
	public final Map getTimers()
	{
		return timers;
	}
	
	/**
	 * 获取计时器
	 * @param id 序号
	 * @return 计时器
	 */
	public com.fennorix.engine.zwa.timer.Timer getTimer(int id)
	{
		// The int id is boxed to Integer, the same key type that getOrCreate stores and remove
		// looks up, so all three see one entry per id.
		com.fennorix.engine.zwa.timer.Timer timer = (com.fennorix.engine.zwa.timer.Timer)timers.get(id);
		return timer;
	}
	
	/**
	 * 创建计时器.
	 * @param id 序号
	 * @param time 时长（秒）
	 * @param repeat 重复否
	 * @param key 监听器Key
	 * @return 定时器
	 */
	public com.fennorix.engine.zwa.timer.Timer create(int id, int time, boolean repeat, String key)
	{
		// A new timer starts now with value 0; if the id already exists, that timer is returned
		// unchanged and time, repeat and key are ignored.
		return getOrCreate(id, time, repeat, 0, System.currentTimeMillis(), key);
	}
	
	/**
	 * 获取或创建计时器.
	 * @param id 序号
	 * @param time 时长（秒）
	 * @param repeat 重复否
	 * @param value 标识值
	 * @param current 开始时间值
	 * @param key 监听器Key
	 * @return 定时器
	 */
	public final com.fennorix.engine.zwa.timer.Timer getOrCreate(int id, int time, boolean repeat,
			int value, long current, String key)
	{
		com.fennorix.engine.zwa.timer.Timer timer = (com.fennorix.engine.zwa.timer.Timer)timers.get(id);
		// Only a missing id creates a timer, so loading saved data never replaces a live timer
		// that has the same id.
		if (timer == null)
		{
			timer = new com.fennorix.engine.zwa.timer.Timer(this, id, time, repeat, value, current, key);
			timers.put(id, timer);
		}
		return timer;
	}
	
	/**
	 * 移除计时器.
	 * @param id 序号
	 */
	public void remove(int id)
	{
		com.fennorix.engine.zwa.timer.Timer timer =
			(com.fennorix.engine.zwa.timer.Timer)timers.remove(Integer.valueOf(id));
		if (timer != null)
		{
			timer.dispose();
		}
	}
	
	/**
	 * 清除所有计时器.
	 */
	public final void clearAll()
	{
		for(Iterator iter = timers.entrySet().iterator(); iter.hasNext();)
		{
		    Map.Entry element = (Map.Entry)iter.next();
		    ((com.fennorix.engine.zwa.timer.Timer)element.getValue()).dispose();
		}
		timers.clear();
	}
	
	/**
	 * 刷新所有计时器，间隔至少200毫秒.
	 */
	public final void updateAll()
	{
		// Calls less than 200 ms apart do nothing; the clock is stamped after the loop, so the
		// next pass waits 200 ms from when this one finished.
		if (System.currentTimeMillis() - lastUpdateTime >= 200)
		{
			if (timers.size() > 0)
			{
				// The map is a ConcurrentHashMap, whose iterators don't throw if a listener adds
				// or removes timers during notification.
				for(Iterator iter = timers.entrySet().iterator(); iter.hasNext();)
				{
					Map.Entry element = (Map.Entry)iter.next();
					com.fennorix.engine.zwa.timer.Timer timer =
						(com.fennorix.engine.zwa.timer.Timer)element.getValue();
					if(!timer.isStopped())
					{
					
						// Both a one-shot expiry (1) and a repeat (2) notify the listener; 0 means
						// the timer is still running.
						switch(timer.update())
						{
						case 1:
							timer.notifyListener();
							break;
						case 2:
							timer.notifyListener();
							break;
						}
					}
				}
			}
			lastUpdateTime = System.currentTimeMillis();
		}
	}
	
	/**
	 * 保存.
	 */
	public void save()
	{
		this.persistence.save();
	}
	
	/**
	 * 载入事件，初始化计时器表、缓存和持久化器.
	 * @param engine 引擎
	 */
	@Override
	public final void load(com.fennorix.engine.runtime.GameEngine engine)
	{
		lastUpdateTime = System.currentTimeMillis();
		timers = new ConcurrentHashMap();
		cache = new Hashtable();
		persistence = new com.fennorix.engine.zwa.timer.TimerPersistence();
	}
	
	/**
	 * 从缓存中获取监听器.
	 * @param name 名称
	 * @return 监听器
	 */
	public final com.fennorix.engine.script.bridge.IntViewBridge getCacheItem(String name)
	{
		com.fennorix.engine.script.bridge.IntViewBridge item =
			(com.fennorix.engine.script.bridge.IntViewBridge)cache.get(name);
		if (item == null)
		{
			// The bridge takes the context set at this moment and is cached under its name, so a
			// later context change doesn't reach bridges already created.
			item = new com.fennorix.engine.script.bridge.IntViewBridge(context, name);
			cache.put(name, item);
		}
		return item;
	}

	
	/* (non-Javadoc)
	 * @see com.fennorix.core.callback.Refreshable#dispose()
	 */
	@Override
	public final void dispose()
	{
		// Saving must come before clearAll, which would otherwise leave an empty table to write.
		persistence.save();
		clearAll();
		timers = null;
		context = null;
		cache.clear();
		cache = null;
		if (persistence != null)
		{
			persistence.dispose();
			persistence = null;
		}
	}

	
}
