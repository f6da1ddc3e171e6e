/*
 * Stand-in for one of the Audience Network SDK's event subscribers of the video logger (cIV): it does nothing.
 */
package com.facebook.ads.internal.view.f;

final class Ie25 extends com.facebook.ads.internal.view.f.zwa.auW78E {
    Ie25(cIV logger) {
    }

    @Override
    public void Wl(com.facebook.ads.internal.Yqm.DqrGSa event) {
    }
}
