/*
 * Stand-in for the Audience Network SDK's image load listener: Wl(loaded).
 */
package com.facebook.ads.internal.view.b;

public interface B6 {
    void Wl(boolean loaded);
}
