/*
 * Declares a no-argument callback, which the panel uses as its viewable listener Ccj.
 */
package com.facebook.ads.internal.view.zwa.zwa.zwa;

public interface nv3VgcKhQ {
    void Wl();
}
