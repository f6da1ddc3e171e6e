/*
 * Declares a getter and setter pair for a single float value.
 */
package com.facebook.ads.internal.view.zwa.zwa.zwa;

public interface Ie25 {
    float Wl();

    void Wl(float f);
}
