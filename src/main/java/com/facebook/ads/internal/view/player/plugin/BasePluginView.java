/*
 * Base RelativeLayout for player plugins. attach stores the player and then calls the onAttached
 * hook; detach calls onDetached and then clears the player. Subclasses use getPlayer inside both
 * hooks.
 */
package com.facebook.ads.internal.view.player.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.view.f.a_2;

public abstract class BasePluginView extends RelativeLayout implements PluginLifecycle {
   private a_2 player;

   public BasePluginView(final Context context) {
      super(context);
   }

   /**
    * Only this constructor makes the view fill its parent (-1 by -1); the one-argument constructor
    * sets no layout params.
    */
   public BasePluginView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.setLayoutParams(new LayoutParams(-1, -1));
   }

   protected void onAttached() {
   }

   @Override
   public final void detach(final a_2 player) {
      // The hook runs while the player is still set, which is what lets subclasses such as
      // AudioFocusPlugin unregister through getPlayer.
      this.onDetached();
      this.player = null;
   }

   protected void onDetached() {
   }

   public final a_2 getPlayer() {
      return this.player;
   }

   @Override
   public final void attach(final a_2 player) {
      // The player is stored before the hook, so onAttached can already reach it.
      this.player = player;
      this.onAttached();
   }
}
