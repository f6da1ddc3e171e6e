/*
 * Android service that posts a daily reminder notification. On each start command, if it is
 * enabled and has content, it reads the time of the last notification from a small file in app
 * storage, creating that file with the current time on first run. It then runs a one-shot check on
 * a new thread. The check compares whole days since the epoch and, depending on notifyMode,
 * notifies at once or only when the current hour and minute match the last notification. Each
 * notification writes its time back to the file for the next start.
 */
package com.fennorix.app.addin.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Calendar;
import java.util.Random;

public class NotificationService extends Service implements Runnable {
	public static int notifyMode = 0; // 0: once a day, 1: once a day at the same hour and minute as the last one, other: never
	public static boolean enabled = true;
	/**
	 * Number of notify_content_N string resources to choose from. The resource index is taken
	 * modulo this value, and start commands do nothing while it is 0 or less.
	 */
	public static int contentCount = 1;

	private static final Random random = new Random();

	private NotificationManager notificationManager = null;
	/**
	 * Epoch milliseconds of the last notification, or of the first start if none has been shown
	 * yet. It is stored in the notification record file as one long.
	 */
	private long lastTime;

	@Override
	public void onCreate() {
		super.onCreate();
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startid) {
		// When disabled or without content, the service neither touches the file nor starts a
		// thread.
		if (enabled && contentCount > 0) {
			try {
				String path = getFilesDir().getPath() + "/record/";
				File file = new File(path + "/notification");
				if (file.exists()) {
					FileInputStream fis = new FileInputStream(file);
					DataInputStream dis = new DataInputStream(fis);

					lastTime = dis.readLong();

					dis.close();
					fis.close();
				} else {
					// Storing the current time on first run means the first notification comes no
					// sooner than the next UTC day.
					lastTime = System.currentTimeMillis();
					saveLastTime();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// The thread keeps run's file I/O and resource lookups off the thread that calls
			// onStartCommand. It runs once per start command.
			new Thread(this).start();
		}
		return super.onStartCommand(intent, flags, startid);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void run() {
		long curTime = System.currentTimeMillis();
		// Whole UTC days are compared. For example, a last time of 23:50 UTC and a current time of
		// 00:10 UTC the next day pass the check after only 20 minutes, while 00:10 and 23:50 on
		// the same day do not.
		if (startOfDay(curTime) > startOfDay(lastTime)) {
			switch (notifyMode) {
			case 0:
				lastTime = curTime;
				saveLastTime();
				showNotification(this);
				break;
			case 1:
				// Mode 1 needs an exact match of the minute in local time. The check succeeds only
				// if a start command falls in that same minute on a later day; otherwise lastTime
				// stays unchanged.
				Calendar cal = Calendar.getInstance();

				cal.setTimeInMillis(curTime);
				int curHour = cal.get(Calendar.HOUR_OF_DAY);
				int curMinute = cal.get(Calendar.MINUTE);

				cal.setTimeInMillis(lastTime);
				int lastHour = cal.get(Calendar.HOUR_OF_DAY);
				int lastMinute = cal.get(Calendar.MINUTE);

				if (curHour == lastHour && curMinute == lastMinute) {
					lastTime = curTime;
					saveLastTime();
					showNotification(this);
				}
				break;
			}
		}
	}

	private void showNotification(Context context) {
		try {
			Notification.Builder builder = new Notification.Builder(this);

			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			
			// The target activity is loaded by class name at run time. If it cannot be found, the
			// catch below drops this notification.
			intent.setClass(this, Class.forName("com.game.GameActivity"));
			intent.putExtras(bundle);

			// Request code 0 with FLAG_UPDATE_CURRENT reuses a single pending intent, and from API
			// 23 the intent is also made immutable.
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0));

			Resources resources = getBaseContext().getResources();
			String packageName = getBaseContext().getPackageName();

			String title = resources.getString(resources.getIdentifier("notify_title", "string", packageName));
			// Picks notify_content_0 up to notify_content_{contentCount-1} at random. For example,
			// with contentCount 3, a random value of 7 gives notify_content_1.
			String content = resources.getString(resources.getIdentifier("notify_content_" + Math.abs(random.nextInt()) % contentCount, "string", packageName));

			builder.setContentTitle(title);
			builder.setContentText(content);
			builder.setSmallIcon(resources.getIdentifier("ic_launcher", "drawable", packageName));
			builder.setContentIntent(pendingIntent);

			Notification notification = builder.build();
			// Auto-cancel removes the notification once the user taps it.
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			// Because the id is fixed, a new notification replaces the previous one instead of
			// stacking.
			notificationManager.notify(77, notification);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	private static long startOfDay(long time) {
		// Rounds down to midnight UTC. For example, 90000000 ms (one day plus one hour) becomes
		// 86400000.
		return (time / (24 * 60 * 60 * 1000)) * (24 * 60 * 60 * 1000);
	}

	/**
	 * Overwrites the record file with lastTime as an 8-byte big-endian long, creating the record
	 * directory and the file when needed. Failures are printed and otherwise ignored.
	 */
	private void saveLastTime() {
		try {
			String path = getFilesDir().getPath() + "/record/";
			File dir = new File(path);
			if (!dir.exists()) {
				dir.mkdir();
			}

			File file = new File(path + "notification");
			if (!file.exists()) {
				file.createNewFile();
			}

			FileOutputStream fos = new FileOutputStream(file);
			DataOutputStream dos = new DataOutputStream(fos);

			dos.writeLong(lastTime);

			dos.close();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
