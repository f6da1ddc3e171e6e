/*
 * Handles a failed Google API client connection for an activity. When the result has a resolution,
 * it starts that resolution under requestCode. If the resolution cannot be started, it reconnects
 * the client. With no resolution, it shows fallbackMessage in a dialog with an OK button. Returns
 * true only when a resolution activity was launched, and GameServiceAddin keeps its resolving flag
 * only in that case.
 */
package com.fennorix.app.addin.gameservice;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public final class ConnectionErrorHelper {
    public static boolean resolveConnectionError(Activity activity, GoogleApiClient client, ConnectionResult result, int requestCode, String fallbackMessage) {
        boolean resolving = false;
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(activity, requestCode);
                resolving = true;
            } catch (IntentSender.SendIntentException e) {
                // resolution could not be started; retry the connection
                client.connect();
            }
        } else {
            new AlertDialog.Builder(activity).setMessage(fallbackMessage).setNeutralButton(android.R.string.ok, null).create().show();
        }
        return resolving;
    }
}
