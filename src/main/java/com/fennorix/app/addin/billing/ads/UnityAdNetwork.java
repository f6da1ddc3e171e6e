package com.fennorix.app.addin.billing.ads;

import android.annotation.SuppressLint;
import android.os.Build;

import com.fennorix.app.addin.billing.rewarded.AdHost;
import com.fennorix.app.addin.billing.rewarded.AdNetwork;
import com.fennorix.app.entry.Entry;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAds.FinishState;
import com.unity3d.ads.UnityAds.UnityAdsError;
import com.unity3d.ads.webview.WebView;

import java.util.Properties;

public class UnityAdNetwork extends AdNetwork implements IUnityAdsListener {
    private String appId;

    @SuppressLint("NewApi")
    @Override
    public final void start(Entry entry, AdHost adHost, Properties properties) {
        super.start(entry, adHost, properties);

        appId = properties.getProperty("UNITY_APPID");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        if (UnityAds.isSupported()) {
            UnityAds.setDebugMode(true);
            UnityAds.initialize(entry, appId, this);
        }
    }

    @Override
    public final String getName() {
        return "UnityAds";
    }

    @Override
    public final boolean isReady() {
        return UnityAds.isInitialized() && UnityAds.isReady("rewardedVideo");
    }

    @Override
    public final boolean show() {
        if (isReady()) {
            UnityAds.show(entry, "rewardedVideo");
            entry.notifyEvent("watchIncentivizedAd", new Object[]{getName()});
            return true;
        }
        return false;
    }

    @Override
    public void onUnityAdsReady(String zoneId) {
    }

    @Override
    public void onUnityAdsStart(String zoneId) {
    }

    @Override
    public void onUnityAdsFinish(String zoneId, FinishState result) {
        if (listener != null && zoneId.equals("rewardedVideo")) {
            if (result != FinishState.SKIPPED) {
                listener.onAdStateChanged(true);
            } else {
                listener.onAdStateChanged(false);
            }
        }
        UnityAds.initialize(entry, appId, this);
    }

    @Override
    public void onUnityAdsError(UnityAdsError error, String message) {
        UnityAds.initialize(entry, appId, this);
    }

    @Override
    public final void pause() {
    }

    @Override
    public final void resume() {
    }

    @Override
    public final void dispose() {
        super.dispose();
    }
}
