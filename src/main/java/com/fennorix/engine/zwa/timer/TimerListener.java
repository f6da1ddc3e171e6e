package com.fennorix.engine.zwa.timer;

/**
 * 计时器监听器.
 */
public interface TimerListener
{
	/**
	 * 计时时间到
	 * @param timer 计时器对象
	 * @param episode 计时结束时已经过的秒数
	 */
	void onTimeout(Timer timer, int episode);
}
