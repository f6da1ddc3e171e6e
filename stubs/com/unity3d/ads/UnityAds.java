/*
 * Stand-in for the Unity Ads 2.x SDK's UnityAds (no registry serves the SDK as a jar): initializing
 * never completes, so no placement is ever ready and the listener is never called. Only the members
 * the app calls.
 */
package com.unity3d.ads;

import android.app.Activity;

public final class UnityAds {
    private UnityAds() {
    }

    public enum FinishState {
        ERROR, SKIPPED, COMPLETED
    }

    public enum UnityAdsError {
        NOT_INITIALIZED
    }

    public static boolean isSupported() {
        return true;
    }

    public static void setDebugMode(boolean debugMode) {
    }

    public static void initialize(Activity activity, String gameId, IUnityAdsListener listener) {
    }

    public static boolean isInitialized() {
        return false;
    }

    public static boolean isReady(String placementId) {
        return false;
    }

    public static void show(Activity activity, String placementId) {
    }
}
