/*
 * Stand-in for the Audience Network SDK's ad click action factory: no action for any click.
 */
package com.facebook.ads.internal.action;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

public final class AdClickHandlerFactory {
    public static AdClickHandler create(Context context, String placementId, String requestId, Uri uri, Map extras) {
        return null;
    }
}
