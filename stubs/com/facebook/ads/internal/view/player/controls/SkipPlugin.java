/*
 * Stand-in for the Audience Network SDK's skip plugin of the video view: never skippable.
 */
package com.facebook.ads.internal.view.player.controls;

import android.content.Context;

import com.facebook.ads.internal.view.player.plugin.BasePluginView;

import java.util.concurrent.atomic.AtomicBoolean;

public class SkipPlugin extends BasePluginView {
   final AtomicBoolean skippable = new AtomicBoolean(false);

   public SkipPlugin(final Context context) {
      super(context);
   }
}
