package com.facebook.ads.internal.database;

/**
 * A callback object used for database result handling when reporting the results.
 */
public abstract class ResultCallback {
    /**
     * Called when the result is returned. This is called on the UI thread.
     *
     * @param result The result object, or null if nothing is returned.
     */
    public void onResult(Object result) {
    }
}
