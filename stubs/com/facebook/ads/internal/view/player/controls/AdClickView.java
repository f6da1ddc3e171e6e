/*
 * Stand-in for the Audience Network SDK's video plugin view that opens the ad's click URL: what its click
 * listener (AdClickListener) reads.
 */
package com.facebook.ads.internal.view.player.controls;

import android.content.Context;

import com.facebook.ads.internal.view.player.plugin.BasePluginView;

public class AdClickView extends BasePluginView {
   String url;
   String placementId;
   String requestId;

   public AdClickView(final Context context) {
      super(context);
   }
}
