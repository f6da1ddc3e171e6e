/*
 * Stand-in for one of the Audience Network SDK's event subscribers of the video logger (cIV): which event it
 * waits for is unknown, and it does nothing.
 */
package com.facebook.ads.internal.view.f;

import com.facebook.ads.internal.Yqm.DqrGSa;

final class B6 extends com.facebook.ads.internal.Yqm.qS {
    B6(cIV logger) {
    }

    @Override
    public Class Wl() {
        return DqrGSa.class;
    }

    @Override
    public void Wl(DqrGSa event) {
    }
}
