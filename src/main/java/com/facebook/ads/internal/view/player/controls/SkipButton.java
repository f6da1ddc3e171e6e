/*
 * Round skip or close control drawn over the player. While attached, three listeners sit on the
 * player's Wl(). countdown chooses what is drawn: a positive value draws a pie-style arc, and zero
 * or below draws either two chevrons or a cross, depending on mode. isSkippable combines the
 * player, skipOffset and countdown. Custom drawing happens only when useCircle is true.
 */
package com.facebook.ads.internal.view.player.controls;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

import com.facebook.ads.internal.Yqm.qS;
import com.facebook.ads.internal.view.f.a_2;
import com.facebook.ads.internal.view.player.events.ProgressEventListener;
import com.facebook.ads.internal.view.player.events.ShowEventListener;
import com.facebook.ads.internal.view.player.events.TagClickListener;
import com.facebook.ads.internal.view.player.plugin.PluginLifecycle;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class SkipButton extends View implements PluginLifecycle {
   a_2 player;
   /**
    * Starts in CLOSE_BUTTON_MODE, so the cross is drawn unless setMode switches to
    * SKIP_BUTTON_MODE.
    */
   private SkipButtonMode mode;
   /**
    * Percent-like value: a positive value draws an arc of value*3.6 degrees, and a negative value
    * makes the button skippable.
    */
   final AtomicInteger countdown;
   /**
    * A value of 0 or below means skipping is allowed as soon as a player is attached.
    */
   int skipOffset;
   /**
    * While false, onDraw falls straight through to the superclass and paints nothing of its own.
    */
   final AtomicBoolean useCircle;
   private final ShowEventListener showListener;
   private final ProgressEventListener progressListener;
   private final TagClickListener detachListener;
   private final Paint backgroundPaint;
   private final Paint fillPaint;
   private final Paint shadowPaint;
   private final Paint iconPaint;
   private final RectF bounds;

   public SkipButton(final Context context, final int skipOffset, final int color) {
      super(context);
      this.mode = SkipButtonMode.CLOSE_BUTTON_MODE;
      this.countdown = new AtomicInteger(0);
      this.useCircle = new AtomicBoolean(false);
      this.showListener = new SkipShowListener(this);
      this.progressListener = new SkipProgressListener(this);
      this.detachListener = new SkipDetachListener(this);
      final float density = this.getResources().getDisplayMetrics().density;
      this.skipOffset = skipOffset;
      this.backgroundPaint = new Paint();
      this.backgroundPaint.setStyle(Paint.Style.FILL);
      this.backgroundPaint.setColor(color);
      this.fillPaint = new Paint();
      this.fillPaint.setColor(-1);
      this.fillPaint.setAlpha(230);
      this.fillPaint.setStyle(Paint.Style.FILL);
      this.fillPaint.setStrokeWidth(1.0F * density);
      this.fillPaint.setAntiAlias(true);
      this.shadowPaint = new Paint();
      this.shadowPaint.setColor(-16777216);
      this.shadowPaint.setStyle(Paint.Style.STROKE);
      this.shadowPaint.setAlpha(102);
      this.shadowPaint.setStrokeWidth(1.5F * density);
      this.shadowPaint.setAntiAlias(true);
      // The blur mask filter set next is not applied on a hardware-accelerated canvas, so this
      // view is drawn in software.
      this.setLayerType(LAYER_TYPE_SOFTWARE, null);
      this.shadowPaint.setMaskFilter(new BlurMaskFilter(6.0F, BlurMaskFilter.Blur.NORMAL));
      this.iconPaint = new Paint();
      this.iconPaint.setColor(-10066330);
      this.iconPaint.setStyle(Paint.Style.STROKE);
      this.iconPaint.setStrokeWidth(density * 2.0F);
      this.iconPaint.setAntiAlias(true);
      this.bounds = new RectF();
   }

   /**
    * Clears skipOffset so isSkippable becomes true whenever a player is set; it always returns 0.
    */
   static int resetSkipOffset(final SkipButton button) {
      button.skipOffset = 0;
      return 0;
   }

   public final int getSkipOffset() {
      return this.skipOffset;
   }

   @Override
   public final void detach(final a_2 player) {
      // Unregisters through the player stored by attach, not the argument, in the reverse of the
      // order attach used, then clears it.
      this.player.Wl().W5(new qS[]{this.detachListener, this.progressListener, this.showListener});
      this.player = null;
   }

   @Override
   public final void attach(final a_2 player) {
      this.player = player;
      this.player.Wl().Wl(new qS[]{this.showListener, this.progressListener, this.detachListener});
   }

   public final void setMode(final SkipButtonMode mode) {
      this.mode = mode;
   }

   /**
    * Example: skipOffset 5 with countdown 3 gives false, and with countdown -1 gives true.
    * skipOffset 0 gives true, and any case without a player gives false.
    */
   public final boolean isSkippable() {
      boolean skippable;
      if(this.player != null && (this.skipOffset <= 0 || this.countdown.get() < 0)) {
         skippable = true;
      } else {
         skippable = false;
      }

      return skippable;
   }

   @Override
   protected final void onDraw(final Canvas canvas) {
      if(!this.useCircle.get()) {
         super.onDraw(canvas);
      } else {
         // Uses the smaller padded side so the circle fits; for a padded area of 60 by 80, size is
         // 60 and radius is 30.
         final int size = Math.min(this.getWidth() - this.getPaddingLeft() - this.getPaddingRight(), this.getHeight() - this.getPaddingTop() - this.getPaddingBottom());
         final int radius = size / 2;
         // The blurred stroke is drawn first, then the fill over it, so only the shadow's outer
         // edge shows.
         canvas.drawCircle(this.getPaddingLeft() + radius, this.getPaddingTop() + radius, radius, this.shadowPaint);
         canvas.drawCircle(this.getPaddingLeft() + radius, this.getPaddingTop() + radius, radius, this.fillPaint);
         final int step;
         if(this.countdown.get() <= 0) {
            if(this.mode == SkipButtonMode.SKIP_BUTTON_MODE) {
               // Two chevrons pointing right
               step = size / 4;
               // With size 60, step is 15 and third is 20. The chevrons run from (15,20) through
               // (30,30) to (15,40), and from (30,20) through (45,30) to (30,40), each offset by
               // the padding.
               final int third = size / 3;
               final Path firstChevron = new Path();
               firstChevron.moveTo(this.getPaddingLeft() + step, this.getPaddingTop() + third);
               firstChevron.lineTo(this.getPaddingLeft() + radius, this.getPaddingTop() + radius);
               firstChevron.lineTo(step + this.getPaddingLeft(), third * 2 + this.getPaddingTop());
               canvas.drawPath(firstChevron, this.iconPaint);
               final Path secondChevron = new Path();
               secondChevron.moveTo(this.getPaddingLeft() + radius, this.getPaddingTop() + third);
               secondChevron.lineTo(step * 3 + this.getPaddingLeft(), this.getPaddingTop() + radius);
               secondChevron.lineTo(this.getPaddingLeft() + radius, third * 2 + this.getPaddingTop());
               canvas.drawPath(secondChevron, this.iconPaint);
            } else {
               // A cross
               step = size / 3;
               // With size 60, step is 20, so the two lines run from (20,20) to (40,40) and from
               // (40,20) to (20,40), offset by the padding.
               canvas.drawLine(this.getPaddingLeft() + step, this.getPaddingTop() + step, this.getPaddingLeft() + step * 2, this.getPaddingTop() + step * 2, this.iconPaint);
               canvas.drawLine(this.getPaddingLeft() + step * 2, this.getPaddingTop() + step, this.getPaddingLeft() + step, this.getPaddingTop() + step * 2, this.iconPaint);
            }
         } else {
            final int count = this.countdown.get();
            // The arc bounds span the whole padded area, not the square the circles were fitted
            // into.
            this.bounds.set(this.getPaddingLeft(), this.getPaddingTop(), this.getWidth() - this.getPaddingRight(), this.getHeight() - this.getPaddingBottom());
            // The arc starts at the top (-90 degrees) and sweeps counterclockwise: countdown 25
            // sweeps -90 degrees, a quarter of the circle.
            canvas.drawArc(this.bounds, -90.0F, -(count * 360) / 100.0F, true, this.backgroundPaint);
         }

         // The superclass draws last, on top of the circle and the icon or arc.
         super.onDraw(canvas);
      }

   }
}
