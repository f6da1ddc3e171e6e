package com.facebook.ads.internal.view.player.plugin;

import com.facebook.ads.internal.view.player.VideoPlayer;

public interface PluginLifecycle {
   void detach(VideoPlayer player);

   void attach(VideoPlayer player);
}
