package com.fennorix.platform.plugin;

public final class PluginCall {
	public String className;
	public Object[] args;
}
