/*
 * Stand-in for the Audience Network SDK's AdError: only the factory from the internal error.
 */
package com.facebook.ads;

public class zTAHvAufT {
    public static zTAHvAufT Wl(com.facebook.ads.internal.rBcf.OfySSrLyx error) {
        return new zTAHvAufT();
    }
}
