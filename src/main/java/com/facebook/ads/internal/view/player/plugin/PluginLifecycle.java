/*
 * Contract for plugins tied to an a_2: attach and detach bracket the time a player is associated
 * with the plugin.
 */
package com.facebook.ads.internal.view.player.plugin;

import com.facebook.ads.internal.view.f.a_2;

public interface PluginLifecycle {
   void detach(a_2 player);

   void attach(a_2 player);
}
