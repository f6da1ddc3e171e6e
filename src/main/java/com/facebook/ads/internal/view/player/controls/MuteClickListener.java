/*
 * Mute toggle for ControlsPlugin: each click flips the volume between 1.0 and 0.0, then refreshes
 * the controls.
 */
package com.facebook.ads.internal.view.player.controls;

import android.view.View;

final class MuteClickListener implements View.OnClickListener {
   final ControlsPlugin owner;

   MuteClickListener(final ControlsPlugin owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(final View view) {
      if(this.owner.volume != null) {
         // Unmuting always restores full volume 1.0, not the level used before muting.
         if(this.owner.isMuted()) {
            this.owner.volume.Wl(1.0F);
         } else {
            this.owner.volume.Wl(0.0F);
         }

         // Runs only when a volume target exists; otherwise the click changes nothing.
         this.owner.updateControls();
      }

   }
}
