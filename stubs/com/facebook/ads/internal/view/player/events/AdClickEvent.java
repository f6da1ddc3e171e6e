/*
 * Stand-in for the Audience Network SDK's ad click event of the video view.
 */
package com.facebook.ads.internal.view.player.events;

import android.net.Uri;

import com.facebook.ads.internal.Yqm.DqrGSa;

public final class AdClickEvent extends DqrGSa {
   public AdClickEvent(final Uri uri) {
   }
}
