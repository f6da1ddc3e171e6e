/*
 * Stand-in for the Audience Network SDK's video cover image plugin: it shows no image.
 */
package com.facebook.ads.internal.view.player.controls;

import android.content.Context;

import com.facebook.ads.internal.view.player.plugin.BasePluginView;

public class vH extends BasePluginView {
   public vH(final Context context) {
      super(context);
   }

   public final void Wl(final String imageUrl) {
   }
}
