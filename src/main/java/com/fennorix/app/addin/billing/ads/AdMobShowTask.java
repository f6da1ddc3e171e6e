/*
 * Runnable posted by AdMobAdNetwork.show: on the UI thread it plays the loaded video, then
 * notifies the entry of a watchIncentivizedAd event carrying the network name.
 */
package com.fennorix.app.addin.billing.ads;

final class AdMobShowTask implements Runnable {
    final AdMobAdNetwork host;

    AdMobShowTask(AdMobAdNetwork host) {
        this.host = host;
    }

    @Override
    public final void run() {
        host.rewardedVideoAd.show();
        host.entry.notifyEvent("watchIncentivizedAd", new Object[]{host.getName()});
    }
}
