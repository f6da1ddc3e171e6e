/*
 * Wraps the Google Mobile Ads rewarded video API as an AdNetwork. start initializes the SDK with
 * the app and reward unit ids from the properties, registers this object as the SDK listener and
 * begins the first load. The SDK callbacks drive all state: a successful load sets loaded, a
 * failed load or a closed ad starts a new load, and a reward reports success to the host listener.
 * show only posts AdMobShowTask to the UI thread when an ad is loaded.
 */
package com.fennorix.app.addin.billing.ads;

import com.fennorix.app.addin.billing.rewarded.AdHost;
import com.fennorix.app.addin.billing.rewarded.AdNetwork;
import com.fennorix.app.entry.Entry;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.Properties;

public class AdMobAdNetwork extends AdNetwork implements RewardedVideoAdListener {
    RewardedVideoAd rewardedVideoAd;

    private AdRequest adRequest;
    /**
     * loaded mirrors the SDK load callback. rewarded records that onRewarded already reported
     * success for the current ad. loadAd clears both before every load.
     */
    private boolean rewarded, loaded;
    private String rewardId;
    /**
     * Created once and reused, so every show posts the same task instance.
     */
    private Runnable showRunnable = new AdMobShowTask(this);

    @Override
    public final void start(Entry entry, AdHost adHost, Properties properties) {
        super.start(entry, adHost, properties);

        String appId = properties.getProperty("ADMOB_APP_ID");
        rewardId = properties.getProperty("ADMOB_REWARD_ID");

        MobileAds.initialize(entry, appId);
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(entry);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        adRequest = new AdRequest.Builder().build();
        // Until onRewardedVideoAdLoaded fires, isReady and show both report false.
        loadAd();
    }

    private void loadAd() {
        // The flags are cleared before the request, so show cannot play an ad that was already
        // used. The next close is also judged afresh.
        loaded = rewarded = false;
        rewardedVideoAd.loadAd(rewardId, adRequest);
    }

    @Override
    public final boolean isReady() {
        return loaded;
    }

    @Override
    public final boolean show() {
        if (loaded) {
            // true means the task was posted, not that the ad has appeared yet.
            entry.runOnUiThread(showRunnable);
            return true;
        }
        return false;
    }

    @Override
    public final void pause() {
        rewardedVideoAd.pause(entry);
    }

    @Override
    public final void resume() {
        rewardedVideoAd.resume(entry);
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int error) {
        // Retries at once with the same unit id and request.
        loadAd();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdLoaded() {
        loaded = true;
    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // A close with no earlier reward is reported as a failed view; after a reward the close
        // sends no report. In both cases a fresh ad is requested.
        if (!rewarded && listener != null) {
            listener.onAdStateChanged(false);
        }
        loadAd();
    }

    @Override
    public void onRewarded(RewardItem reward) {
        // rewarded is set only in this branch, so without a listener neither this callback nor the
        // close callback reports anything.
        if (listener != null) {
            listener.onAdStateChanged(true);
            rewarded = true;
        }
    }

    @Override
    public final void dispose() {
        // destroy runs while entry and rewardedVideoAd are still set. The references are dropped
        // only after super.dispose.
        rewardedVideoAd.destroy(entry);
        super.dispose();

        rewardedVideoAd = null;
        adRequest = null;
        rewardId = null;
    }

    @Override
    public final String getName() {
        return "AdMobAds";
    }
}
