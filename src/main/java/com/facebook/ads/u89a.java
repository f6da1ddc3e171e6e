package com.facebook.ads;

/**
 * Listener type extending xEMT; qE4T9lvoX checks its listener against it.
 */
public interface u89a extends xEMT {
}
