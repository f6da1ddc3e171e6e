/*
 * Stand-in for the Audience Network SDK's HTTP request headers.
 */
package com.facebook.ads.internal.hrI.zwa;

import java.util.Map;

public class xEMT {
    public void Wl(Map headers) {
    }
}
