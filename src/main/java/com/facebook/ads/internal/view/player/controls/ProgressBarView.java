/*
 * Thin view that paints a filled bar from its left edge, sized by the fraction held in progress.
 * While attached, it registers a progress listener and a visibility listener on the player's Wl().
 * On detach it removes both and drops the player.
 */
package com.facebook.ads.internal.view.player.controls;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import com.facebook.ads.internal.Yqm.qS;
import com.facebook.ads.internal.view.f.a_2;
import com.facebook.ads.internal.view.player.events.ProgressEventListener;
import com.facebook.ads.internal.view.player.events.TagClickListener;
import com.facebook.ads.internal.view.player.plugin.PluginLifecycle;

public final class ProgressBarView extends View implements PluginLifecycle {
   a_2 player;
   /**
    * Read on every draw as a fraction of the width: for example, 0.25 on a 400 px wide view gives
    * a rectangle from 0 to 100.
    */
   float progress;
   private final ProgressEventListener progressListener;
   private final TagClickListener visibilityListener;
   private final Paint paint;
   private final Rect bounds;

   public ProgressBarView(final Context context) {
      super(context);
      this.progressListener = new ProgressBarProgressListener(this);
      this.visibilityListener = new ProgressBarVisibilityListener(this);
      this.paint = new Paint();
      this.paint.setStyle(Paint.Style.FILL);
      this.paint.setColor(-9528840);
      this.bounds = new Rect();
   }

   @Override
   public final void detach(final a_2 player) {
      // Removes the listeners in the reverse of the order attach added them, then clears the
      // stored player.
      player.Wl().W5(new qS[]{this.visibilityListener, this.progressListener});
      this.player = null;
   }

   @Override
   public final void attach(final a_2 player) {
      this.player = player;
      player.Wl().Wl(new qS[]{this.progressListener, this.visibilityListener});
   }

   @Override
   public final void draw(final Canvas canvas) {
      // Each draw reuses one Rect instead of allocating a new one; the width is truncated to an
      // int.
      this.bounds.set(0, 0, (int)(this.getWidth() * this.progress), this.getHeight());
      canvas.drawRect(this.bounds, this.paint);
      // The rectangle is painted before super.draw, so whatever super.draw paints lands on top of
      // it.
      super.draw(canvas);
   }
}
