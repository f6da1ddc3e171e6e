/*
 * Event listener that stops the owning ProgressPlugin's current bar animation.
 */
package com.facebook.ads.internal.view.player.controls;

import com.facebook.ads.internal.Yqm.DqrGSa;
import com.facebook.ads.internal.view.player.events.ActionEventListener;

final class ProgressResetListener extends ActionEventListener {
   final ProgressPlugin owner;

   ProgressResetListener(final ProgressPlugin owner) {
      this.owner = owner;
   }

   @Override
   public final void Wl(final DqrGSa event) {
      // Only the animator is cancelled; the bar's shown value and the recorded progress stay as
      // they were.
      this.owner.cancelAnimation();
   }
}
