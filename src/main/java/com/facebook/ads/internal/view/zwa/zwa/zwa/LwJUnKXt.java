/*
 * Declares a callback that receives a single int.
 */
package com.facebook.ads.internal.view.zwa.zwa.zwa;

public interface LwJUnKXt {
    void Wl(int i);
}
