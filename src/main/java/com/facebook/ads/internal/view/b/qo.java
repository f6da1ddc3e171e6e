/*
 * Listener for the ad web view: Wl(int) gets visibility changes, Wl() gets tracker callbacks.
 */
package com.facebook.ads.internal.view.b;

import java.util.Map;

public interface qo {
    void W5();

    void Wl();

    void Wl(int i);

    void Wl(String str, Map map);
}
