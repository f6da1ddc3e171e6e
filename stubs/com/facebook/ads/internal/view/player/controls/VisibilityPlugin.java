/*
 * Stand-in for the Audience Network SDK's plugin that shows or fades a view with the video's state: it
 * keeps the view and its mode and changes nothing.
 */
package com.facebook.ads.internal.view.player.controls;

import android.view.View;

import com.facebook.ads.internal.view.f.a_2;
import com.facebook.ads.internal.view.player.plugin.PluginLifecycle;

public class VisibilityPlugin implements PluginLifecycle {
   final View view;
   final VisibilityState visibility;

   public VisibilityPlugin(final View view, final VisibilityState visibility, final boolean animate, final boolean hideOnComplete) {
      this.view = view;
      this.visibility = visibility;
   }

   @Override
   public final void detach(final a_2 player) {
   }

   @Override
   public final void attach(final a_2 player) {
   }
}
