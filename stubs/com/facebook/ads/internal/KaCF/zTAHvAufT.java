/*
 * Stand-in for the Audience Network SDK's media cache: nothing is cached (W5 gives no local path).
 */
package com.facebook.ads.internal.KaCF;

public class zTAHvAufT {
    public String W5(String url) {
        return null;
    }
}
