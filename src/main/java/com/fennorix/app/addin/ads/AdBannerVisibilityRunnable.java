/*
 * Applies the owning AdsAddIn's bannerVisible flag to its banner view as VISIBLE (0) or GONE (8),
 * and does nothing while there is no banner view.
 */
package com.fennorix.app.addin.ads;

final class AdBannerVisibilityRunnable implements Runnable {
    final AdsAddIn owner;

    AdBannerVisibilityRunnable(AdsAddIn adsAddIn) {
        this.owner = adsAddIn;
    }

    @Override
    public final void run() {
        if (this.owner.bannerView != null) {
            this.owner.bannerView.setVisibility(this.owner.bannerVisible ? 0 : 8);
        }
    }
}
