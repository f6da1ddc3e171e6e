package com.facebook.ads;

/**
 * Listener interface extending OfySSrLyx with one added no-argument W5 callback.
 */
public interface xEMT extends OfySSrLyx {
    void W5();
}
