/*
 * Stand-in for Play-services' ConnectionResult (no registry serves the SDK as a jar). The stand-in
 * client never fails to connect, so nothing makes one; a result has no resolution to start.
 */
package com.google.android.gms.common;

import android.app.Activity;
import android.content.IntentSender;

public final class ConnectionResult {
    public boolean hasResolution() {
        return false;
    }

    public void startResolutionForResult(Activity activity, int requestCode) throws IntentSender.SendIntentException {
        throw new IntentSender.SendIntentException("no resolution");
    }
}
