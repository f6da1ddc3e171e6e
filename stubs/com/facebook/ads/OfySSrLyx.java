/*
 * Stand-in for the Audience Network SDK's AdListener: Wl() is onError, the only method its
 * implementations (xEMT's) override.
 */
package com.facebook.ads;

public interface OfySSrLyx {
    void Wl();
}
