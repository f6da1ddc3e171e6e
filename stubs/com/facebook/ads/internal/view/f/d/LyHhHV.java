/*
 * Stand-in for the Audience Network SDK's video implementation listener: size changed, state changed.
 */
package com.facebook.ads.internal.view.f.d;

public interface LyHhHV {
    void Wl(int width, int height);

    void Wl(nv3VgcKhQ state);
}
