/*
 * Each time an animation ends, waits 3000 ms and then runs an AnimationRestartRunnable that wraps
 * this listener; start and repeat callbacks do nothing.
 */
package com.facebook.ads.internal.view.player.controls;

import android.os.Handler;
import android.view.animation.Animation;

final class AnimationDelayListener implements Animation.AnimationListener {
   final AnimationOwner owner;

   AnimationDelayListener(final AnimationOwner owner) {
      this.owner = owner;
   }

   /**
    * new Handler() binds to the looper of the thread that delivers the end callback, so the
    * delayed runnable runs on that same thread.
    */
   @Override
   public final void onAnimationEnd(final Animation animation) {
      (new Handler()).postDelayed(new AnimationRestartRunnable(this), 3000L);
   }

   @Override
   public final void onAnimationRepeat(final Animation animation) {
   }

   @Override
   public final void onAnimationStart(final Animation animation) {
   }
}
