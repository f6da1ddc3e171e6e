/*
 * Checked exception whose fixed message says Google Play is missing.
 */
package com.facebook.ads.internal.m3L.td1t;

public final class OfySSrLyx extends Exception {
    public OfySSrLyx() {
        super("Google Play is not installed");
    }
}
