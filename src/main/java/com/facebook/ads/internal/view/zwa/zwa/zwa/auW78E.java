/*
 * Picks the panel layout. A viewFactory of 1 yields B6, with the action area in a white box below
 * the media; any other value, such as 0 or 2, yields nzSzMu, with the action view over the media's
 * bottom edge.
 */
package com.facebook.ads.internal.view.zwa.zwa.zwa;

import com.facebook.ads.internal.view.c.a.a;

public final class auW78E {
    public static zTAHvAufT Wl(com.facebook.ads.internal.view.zwa.zwa.qo adViewHost, int viewFactory, com.facebook.ads.internal.adapters.zwa.cIV adDataModel, String str, a adEventListener) {
        return viewFactory == 1 ? new B6(adViewHost, adDataModel, str, adEventListener) : new nzSzMu(adViewHost, adDataModel, str, adEventListener);
    }
}
