/*
 * Interface with a single no-argument boolean query method, Wl.
 */
package com.facebook.ads;

public interface qS {
    boolean Wl();
}
