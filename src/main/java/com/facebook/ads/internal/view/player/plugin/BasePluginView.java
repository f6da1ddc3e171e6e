package com.facebook.ads.internal.view.player.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.view.player.VideoPlayer;

public abstract class BasePluginView extends RelativeLayout implements PluginLifecycle {
   private VideoPlayer player;

   public BasePluginView(final Context context) {
      super(context);
   }

   public BasePluginView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.setLayoutParams(new LayoutParams(-1, -1));
   }

   protected void onAttached() {
   }

   @Override
   public final void detach(final VideoPlayer player) {
      this.onDetached();
      this.player = null;
   }

   protected void onDetached() {
   }

   public final VideoPlayer getPlayer() {
      return this.player;
   }

   @Override
   public final void attach(final VideoPlayer player) {
      this.player = player;
      this.onAttached();
   }
}
