/*
 * Stand-in for the Audience Network SDK's carousel item: its position, its log parameters and its card data.
 */
package com.facebook.ads.internal.view.c.a;

import java.util.HashMap;
import java.util.Map;

public class qo {
    public int W5() {
        return 0;
    }

    public Map Wl() {
        return new HashMap();
    }

    public com.facebook.ads.internal.adapters.zwa.cIV zKWT() {
        return new com.facebook.ads.internal.adapters.zwa.cIV();
    }
}
