/*
 * Stand-in for the Audience Network SDK's runnable that restarts an animation after a pause: it does
 * nothing.
 */
package com.facebook.ads.internal.view.player.controls;

final class ProgressRestartRunnable implements Runnable {
   ProgressRestartRunnable(final ProgressAnimatorListener owner) {
   }

   @Override
   public final void run() {
   }
}
