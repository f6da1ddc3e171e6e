package com.fennorix.engine.config;

/**
 * Global engine switch, off by default.
 */
public final class Config {

    /**
     * Public and mutable, so any code can switch it at runtime for the whole process.
     */
    public static boolean enabled = false;
}
