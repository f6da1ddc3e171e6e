/*
 * Stand-in for the Audience Network SDK's video controls plugin of the carousel card: it shows nothing.
 */
package com.facebook.ads.internal.view.player.controls;

import android.content.Context;

import com.facebook.ads.internal.view.player.plugin.BasePluginView;

public class fb extends BasePluginView {
   public fb(final Context context, final boolean enabled) {
      super(context);
   }
}
