/*
 * When the owned progress animation finishes, schedules a ProgressRestartRunnable on the progress
 * bar 2000 ms later.
 */
package com.facebook.ads.internal.view.player.controls;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ProgressAnimatorListener extends AnimatorListenerAdapter {
   final ProgressHolder owner;

   ProgressAnimatorListener(final ProgressHolder owner) {
      this.owner = owner;
   }

   @Override
   public final void onAnimationEnd(final Animator animator) {
      // postDelayed on the view queues the runnable on that view's UI thread.
      this.owner.holder.progressBar.postDelayed(new ProgressRestartRunnable(this), 2000L);
   }
}
