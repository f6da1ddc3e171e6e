package com.fennorix.platform.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.fennorix.core.callback.Refreshable;
import com.fennorix.platform.entry.Application;

import dalvik.system.DexClassLoader;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class PluginLoader implements Refreshable {

	private Object pluginInstance;
	private Method onCreateMethod;
	private Method setActivityMethod;

	@SuppressLint("NewApi")
	public PluginLoader(Application activity, String path, String dexOutputDir)
			throws ClassNotFoundException, IllegalAccessException,
			InstantiationException, NoSuchMethodException,
			InvocationTargetException {
		ClassLoader parent = ClassLoader.getSystemClassLoader().getParent();
		DexClassLoader dcl = new DexClassLoader(path, dexOutputDir, null,
				parent);
		PackageInfo info = activity.getPackageManager().getPackageArchiveInfo(
				path, PackageManager.GET_ACTIVITIES);
		if (info.activities != null) {
			// only the first activity of the archive is used
			for (int i = 0; i < info.activities.length; i++) {
				final String pluginName = info.activities[i].name;
				Class<?> clazz = dcl.loadClass(pluginName);
				pluginInstance = clazz.getConstructor(new Class[] {})
						.newInstance(new Object[] {});
				Class<?>[] param = new Class<?>[] { Activity.class,
						Object[].class };
				setActivityMethod = clazz.getDeclaredMethod("setActivity",
						param);
				setActivityMethod.setAccessible(true);
				onCreateMethod = clazz.getDeclaredMethod("onCreate",
						new Class[] { Bundle.class });
				onCreateMethod.setAccessible(true);
				break;
			}
		}
	}

	public final void invoke(Application activity, Bundle bundle, Object[] args)
			throws IllegalAccessException, InvocationTargetException {
		setActivityMethod.invoke(pluginInstance, activity, args);
		onCreateMethod.invoke(pluginInstance, bundle);
	}

	@Override
	public final void dispose() {
		PluginLoader plugin = this;
		plugin.pluginInstance = null;
		plugin.onCreateMethod = null;
		plugin.setActivityMethod = null;
	}
}
