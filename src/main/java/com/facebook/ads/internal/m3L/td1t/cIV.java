/*
 * Gets a request's outcome: Wl() on cancel, Wl(result) with the result or null.
 */
package com.facebook.ads.internal.m3L.td1t;

public interface cIV {
    void Wl();

    void Wl(qS pingResult);
}
