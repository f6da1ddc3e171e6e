/*
 * Horizontal progress bar plugin for the player. It smooths progress updates with short linear
 * ObjectAnimator runs on a 0..10000 scale. While attached, four listeners sit on the player's
 * Wl(). The static helpers animateProgress and resetProgress both cancel the running animator
 * before starting another, and record the last start position in progress. cancelAnimation and
 * release share the animator and progressBar fields.
 */
package com.facebook.ads.internal.view.player.controls;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.view.animation.LinearInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.Yqm.qS;
import com.facebook.ads.internal.m3L.zwa.IrKXNte;
import com.facebook.ads.internal.view.f.a_2;
import com.facebook.ads.internal.view.player.plugin.PluginLifecycle;

import java.util.concurrent.atomic.AtomicInteger;

public final class ProgressPlugin extends RelativeLayout implements PluginLifecycle {
   private static final int BAR_HEIGHT;

   static {
      // Bar height is 6 scaled by IrKXNte.W5, computed once per class load.
      BAR_HEIGHT = (int)(6.0F * IrKXNte.W5);
   }

   a_2 player;
   private final qS startListener;
   private final qS resetListener;
   private final qS updateListener;
   private final qS completeListener;
   /**
    * Last position passed to an animation. It starts at -1 so that a first update at position 0
    * still passes the forward-only check.
    */
   AtomicInteger progress;
   ProgressBar progressBar;
   ObjectAnimator animator;

   public ProgressPlugin(final Context context) {
      this(context, BAR_HEIGHT);
   }

   private ProgressPlugin(final Context context, final int height) {
      super(context);
      this.startListener = new ProgressStartListener(this);
      this.resetListener = new ProgressResetListener(this);
      this.updateListener = new ProgressUpdateListener(this);
      this.completeListener = new ProgressCompleteListener(this);
      this.progress = new AtomicInteger(-1);
      this.progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
      // Width -1 makes the bar match its parent; the height comes from BAR_HEIGHT.
      final LayoutParams params = new LayoutParams(-1, height);
      this.progressBar.setLayoutParams(params);
      // Background and secondary layers are fully transparent, so only the progress layer is ever
      // visible.
      final ColorDrawable background = new ColorDrawable(0);
      final ColorDrawable secondary = new ColorDrawable(0);
      // ProgressBar drives the progress layer's level, and the ScaleDrawable widens its color with
      // that level. The -1 height scale leaves the height unscaled.
      final ScaleDrawable foreground = new ScaleDrawable(new ColorDrawable(-12549889), 8388611, 1.0F, -1.0F);
      final LayerDrawable layers = new LayerDrawable(new Drawable[]{background, secondary, foreground});
      // The ids let ProgressBar find which layer is the background, the secondary progress and the
      // progress.
      layers.setId(0, android.R.id.background);
      layers.setId(1, android.R.id.secondaryProgress);
      layers.setId(2, android.R.id.progress);
      this.progressBar.setProgressDrawable(layers);
      // A maximum of 10000 matches the scale used in animateProgress, giving 0.01% steps.
      this.progressBar.setMax(10000);
      this.addView(this.progressBar);
   }

   /**
    * Can be called repeatedly; once the animator is null, further calls do nothing.
    */
   final void cancelAnimation() {
      if(this.animator != null) {
         this.animator.cancel();
         this.animator.setTarget(null);
         this.animator = null;
         this.progressBar.clearAnimation();
      }

   }

   // Animates the bar from the position towards at most 250 ms ahead, scaled to the bar's 0..10000 range.
   static void animateProgress(final ProgressPlugin plugin, final int duration, final int position) {
      // Any running animation is stopped first, so two animators never drive the bar at once.
      plugin.cancelAnimation();
      // Accepts only forward movement that lies before the end. Because progress is at least -1,
      // position is at least 0, so duration is at least 1 and the divisions below never divide by
      // zero.
      if(plugin.progress.get() < position && duration > position) {
         // Example: duration 10000 ms and position 2000 give a start of 2000 and an end of 2250,
         // animated over 250 ms.
         final int start = position * 10000 / duration;
         final int end = Math.min(position + 250, duration) * 10000 / duration;
         plugin.animator = ObjectAnimator.ofInt(plugin.progressBar, "progress", new int[]{start, end});
         // Near the end the run is shortened: position 9900 of 10000 gives an end of 10000 over
         // 100 ms.
         plugin.animator.setDuration(Math.min(250, duration - position));
         plugin.animator.setInterpolator(new LinearInterpolator());
         plugin.animator.start();
         // Later calls with the same or an earlier position are ignored until resetProgress runs.
         plugin.progress.set(position);
      }

   }

   /**
    * Snaps the bar to 0 with a zero-length animation and sets progress to 0. After this, an update
    * at position 0 is skipped, because 0 < 0 is false.
    */
   static void resetProgress(final ProgressPlugin plugin) {
      plugin.cancelAnimation();
      plugin.animator = ObjectAnimator.ofInt(plugin.progressBar, "progress", new int[]{0, 0});
      plugin.animator.setDuration(0L);
      plugin.animator.setInterpolator(new LinearInterpolator());
      plugin.animator.start();
      plugin.progress.set(0);
   }

   @Override
   public final void detach(final a_2 player) {
      player.Wl().W5(new qS[]{this.startListener, this.updateListener, this.resetListener, this.completeListener});
      this.player = null;
   }

   /**
    * The animator is cancelled before the bar reference is dropped, so it is not left targeting
    * the old bar.
    */
   public final void release() {
      this.cancelAnimation();
      this.progressBar = null;
      this.player = null;
   }

   @Override
   public final void attach(final a_2 player) {
      this.player = player;
      // Registers the four listeners on the player's Wl() after storing the player.
      player.Wl().Wl(new qS[]{this.resetListener, this.updateListener, this.startListener, this.completeListener});
   }
}
