/*
 * Stand-in for the Audience Network SDK's HTTP response: Wl() is its status code.
 */
package com.facebook.ads.internal.hrI.zwa;

public class qE4T9lvoX {
    public int Wl() {
        return 0;
    }
}
