/*
 * Event listener that refreshes the owning ControlsPlugin's controls on each event it receives.
 */
package com.facebook.ads.internal.view.player.controls;

import com.facebook.ads.internal.Yqm.DqrGSa;
import com.facebook.ads.internal.view.player.events.ProgressListener;

final class UpdateControlsListener extends ProgressListener {
   final ControlsPlugin owner;

   UpdateControlsListener(final ControlsPlugin owner) {
      this.owner = owner;
   }

   @Override
   public final void Wl(final DqrGSa event) {
      // The event is not read; every delivery triggers the same full refresh.
      this.owner.updateControls();
   }
}
