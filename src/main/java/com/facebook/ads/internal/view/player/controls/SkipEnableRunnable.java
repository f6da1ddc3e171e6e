/*
 * Delayed task that, once the remaining count has reached zero or below, calls Wl(false) on the
 * player reached through owner.controller.owner.
 */
package com.facebook.ads.internal.view.player.controls;

final class SkipEnableRunnable implements Runnable {
   final AudioFocusChangeListener owner;
   final int remaining;

   SkipEnableRunnable(final AudioFocusChangeListener owner, final int remaining) {
      this.owner = owner;
      this.remaining = remaining;
   }

   @Override
   public final void run() {
      // Both conditions are required: a positive remaining count, or a missing player, makes the
      // run do nothing.
      if(this.owner.controller.owner.getPlayer() != null && this.remaining <= 0) {
         this.owner.controller.owner.getPlayer().Wl(false);
      }

   }
}
