package com.fennorix.platform.entry;

public enum PlatformType {
	Android, PC, IOS, Unknown
}
