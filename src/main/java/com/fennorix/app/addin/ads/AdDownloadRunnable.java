/*
 * Sends the app's package name as the "packageName" parameter of an ad request through HttpHelper,
 * with the reply going to the owning AdsAddIn's listener. The request runs on whatever thread runs
 * this Runnable.
 */
package com.fennorix.app.addin.ads;

import com.fennorix.app.entry.Entry;
import com.fennorix.core.net.HttpHelper;

import java.util.HashMap;

final class AdDownloadRunnable implements Runnable {
    final Entry entry;
    final AdsAddIn owner;

    AdDownloadRunnable(AdsAddIn adsAddIn, Entry entry) {
        this.owner = adsAddIn;
        this.entry = entry;
    }

    @Override
    public final void run() {
        HashMap map = new HashMap<>();
        map.put("packageName", this.entry.getAppPackage());
        HttpHelper.request("http://www.studio.example/admob/ad.php", map, this.owner.listener, false);
    }
}
