/*
 * Stand-in for one of the Audience Network SDK's abstract video event subscribers: which event it waits
 * for is unknown.
 */
package com.facebook.ads.internal.view.f.zwa;

import com.facebook.ads.internal.Yqm.DqrGSa;

public abstract class ScNHlL extends com.facebook.ads.internal.Yqm.qS {
    @Override
    public final Class Wl() {
        return DqrGSa.class;
    }
}
