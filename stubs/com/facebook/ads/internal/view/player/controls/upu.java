/*
 * Stand-in for the Audience Network SDK's video sound button plugin: Wl() refreshes it; it does nothing.
 */
package com.facebook.ads.internal.view.player.controls;

import android.content.Context;

import com.facebook.ads.internal.view.player.plugin.BasePluginView;

public class upu extends BasePluginView {
   public upu(final Context context) {
      super(context);
   }

   public final void Wl() {
   }
}
