/*
 * Holds the single engine instance and offers helpers to other modules: hero lookup, sound and
 * music creation, text measuring, calendar fields, number packing, string splitting, file and
 * property access, and QR display or scanning. Time requests fetch a ResultHandler for a url from
 * sensorHandler and then deliver the value from a new thread via one of four task classes.
 * getInstance creates the instance lazily, the constructor registers itself, and dispose clears it
 * so the next getInstance builds a fresh engine.
 */
package com.fennorix.engine.runtime;

import com.fennorix.mathutil.Numbers;
import com.fennorix.io.stream.RecordWriter;
import com.fennorix.core.game.ResultHandler;
import com.fennorix.core.render.AudioPlayer;
import com.fennorix.engine.config.Config;
import com.fennorix.engine.animation.ActorManager;
import com.fennorix.engine.animation.node.PlayerCharacter;
import com.fennorix.platform.media.CpuInfo;
import com.fennorix.platform.media.MultiFont;
import com.fennorix.platform.media.RecordStore;
import com.fennorix.platform.media.SoundPlayer;
import java.util.HashMap;

/**
 * Singleton class that hosts the lifetime of game engine and provides internal service across modules.
 */
public final class EngineFacade extends GameEngine
{

	/**
	 * Static holder shared by getInstance, the constructor and dispose; null before first use and
	 * again after dispose.
	 */
	private static EngineFacade instance = null;

	/**
	 * Retrieves the engine instance, creating it on first use.
	 * 
	 * @return the engine instance.
	 */
	public final static EngineFacade getInstance()
	{
		if (instance == null)
		{
			instance = new EngineFacade();
		}

		return instance;
	}

	/**
	 * Registers the new object as the engine instance.
	 */
	public EngineFacade()
	{
		// Every construction replaces the stored instance, so calling new directly makes the new
		// object what getInstance returns from then on.
		instance = this;
	}

	@Override
	public final void dispose()
	{
		super.dispose();

		// super.dispose runs first so the engine releases its resources before the singleton
		// reference is cleared.
		instance = null;
	}

	/**
	 * Retrieves the instance of current hero.
	 * 
	 * @return current hero
	 */
	public final PlayerCharacter getCurHero()
	{
		return ActorManager.getCurrentAnimation();
	}

	/**
	 * Retrieves the cached instances of all heroes.
	 * 
	 * @return array of heroes
	 */
	public final PlayerCharacter[] getHeros()
	{
		return ActorManager.getAnimationCache();
	}

	public final void debugPrint(final String msg)
	{
		System.out.println(msg);
	}

	public final void setVolume(final int volume)
	{
		SoundPlayer.setGlobalVolume(volume);
	}

	public final HashMap createHashMap()
	{
		return new HashMap();
	}

	public final int stringWidth(final String text)
	{
		return MultiFont.getFont().measureText(text);
	}

	public final AudioPlayer createSound(final String fileName)
	{
		// Any exception from the sound player is printed and swallowed, so callers of this and
		// createMusic receive null on failure and must check for it.
		AudioPlayer sound = null;

		try
		{
			sound = SoundPlayer.createSound(fileName);
		}
		catch (final Exception ex)
		{
			ex.printStackTrace();
		}

		return sound;
	}

	public final AudioPlayer createMusic(final String fileName)
	{
		AudioPlayer music = null;

		try
		{
			music = SoundPlayer.createMusic(fileName);
		}
		catch (final Exception ex)
		{
			ex.printStackTrace();
		}

		return music;
	}

	public final int getYear(final long millis)
	{
		// Calendar.getInstance uses the default time zone and locale, so each field helper reports
		// local wall-clock values for the given millis.
		java.util.Calendar date = java.util.Calendar.getInstance();
		date.setTimeInMillis(millis);

		return date.get(java.util.Calendar.YEAR);
	}

	public final int getMonth(final long millis)
	{
		java.util.Calendar date = java.util.Calendar.getInstance();
		date.setTimeInMillis(millis);

		// Calendar months count from 0, so adding 1 gives January as 1 and December as 12.
		return 1 + date.get(java.util.Calendar.MONTH);
	}

	public final int getDay(final long millis)
	{
		java.util.Calendar date = java.util.Calendar.getInstance();
		date.setTimeInMillis(millis);

		return date.get(java.util.Calendar.DAY_OF_MONTH);
	}

	public final int getHour(final long millis)
	{
		java.util.Calendar date = java.util.Calendar.getInstance();
		date.setTimeInMillis(millis);

		return date.get(java.util.Calendar.HOUR_OF_DAY);
	}

	public final int getMinute(final long millis)
	{
		java.util.Calendar date = java.util.Calendar.getInstance();
		date.setTimeInMillis(millis);

		return date.get(java.util.Calendar.MINUTE);
	}

	public final int getSecond(final long millis)
	{
		java.util.Calendar date = java.util.Calendar.getInstance();
		date.setTimeInMillis(millis);

		return date.get(java.util.Calendar.SECOND);
	}

	public final int getWeek(final long millis)
	{
		java.util.Calendar date = java.util.Calendar.getInstance();
		date.setTimeInMillis(millis);

		// DAY_OF_WEEK runs from Sunday as 1 to Saturday as 7, so the result is 0 for Sunday
		// through 6 for Saturday.
		return date.get(java.util.Calendar.DAY_OF_WEEK) - 1;
	}

	public final void getCurrentDayFromLocal(final String url)
	{
		// The handler is looked up on the caller's thread before the task starts; the result then
		// arrives on the new thread, as in the three methods below.
		ResultHandler reply = this.sensorHandler.getValueBridge(url);
		new Thread(new LocalDayTask(this, reply)).start();
	}

	public final void getCurrentMillionSecondsFromLocal(final String url)
	{
		ResultHandler reply = this.sensorHandler.getValueBridge(url);
		new Thread(new LocalMillisTask(this, reply)).start();
	}

	public final void getCurrentDayFromNetwork(final String url)
	{
		ResultHandler reply = this.sensorHandler.getValueBridge(url);
		new Thread(new NetworkDayTask(this, reply)).start();
	}

	public final void getCurrentMillionSecondsFromNetwork(final String url)
	{
		ResultHandler reply = this.sensorHandler.getValueBridge(url);
		new Thread(new NetworkMillisTask(this, reply)).start();
	}

	public final long currentTimeMillis()
	{
		return System.currentTimeMillis();
	}

	public final int separateLongLow(final long value)
	{
		return Numbers.lowInt(value);
	}

	public final int separateLongHigh(final long value)
	{
		return Numbers.highInt(value);
	}

	public final long combineLong(final int low32, final int high32)
	{
		return Numbers.packLong(low32, high32);
	}

	public final int getRandomInt(final int range, final int maxValue)
	{
		return Numbers.randomInRange(range, maxValue);
	}

	public final String[] split(final String s, final String delimiter)
	{
		// String.split treats delimiter as a regular expression and drops trailing empty strings,
		// so delimiters such as "|" or "." must be escaped to match literally.
		return s.split(delimiter);
	}

	public final String replace(final String str, final String src, final String des)
	{
		// String.replace, by contrast, matches src literally and replaces every occurrence.
		return str.replace(src, des);
	}

	public final int getCpuMaxMhz()
	{
		return CpuInfo.readMaxCpuFreq();
	}

	public final java.io.DataInputStream newDataInputStream(final String subFileDir)
	{
		java.io.DataInputStream res = null;

		// The base path and subFileDir are joined with no separator inserted between them.
		String rootDir = RecordStore.getBasePath();
		java.io.File file = new java.io.File(rootDir + subFileDir);

		if (file.exists())
		{
			try
			{
				java.io.InputStream in = new java.io.FileInputStream(file);
				res = new java.io.DataInputStream(in);
			}
			catch (java.io.FileNotFoundException e)
			{
				e.printStackTrace();
			}
		}
		else
		{
			// When the file is absent and Config.enabled is true, the same name is looked up in
			// the application's "/record/" resources; otherwise the result stays null.
			if (Config.enabled)
			{
				byte[] data = this.getApplication().loadFile("/record/", subFileDir);

				if (data != null)
				{
					java.io.InputStream in = new java.io.ByteArrayInputStream(data);
					res = new java.io.DataInputStream(in);
				}
			}
		}

		// The result is null if nothing was found or opening failed; a non-null stream belongs to
		// the caller, who must close it.
		return res;
	}

	public final RecordWriter newDataOutputStream(final String subFileDir)
	{
		return new RecordWriter(subFileDir);
	}

	public final java.util.Properties newProperties(final String subFileDir)
	{
		java.util.Properties property = new java.util.Properties();

		try
		{
			// Unlike newDataInputStream, subFileDir is used as given, not joined to the record
			// store base path; a missing file yields an empty Properties.
			property.load(new java.io.FileInputStream(subFileDir));
		}
		catch (final Exception e)
		{
			e.printStackTrace();
		}

		return property;
	}

	public final boolean showQRcode(final byte[] rgb)
	{
		// Display is delegated to the application, whose boolean result is returned unchanged.
		return this.getApplication().handleQrCode(rgb);
	}

	public final void scanQRcode(final String url)
	{
		// The scan result is delivered through the handler registered for url, as with the time
		// requests above.
		ResultHandler reply = this.sensorHandler.getValueBridge(url);

		this.getApplication().requestQrCode(reply);
	}
}
