/*
 * Click handler for SkipPlugin: it logs and ignores taps until the plugin's skippable flag is set,
 * and then calls zKWT on the player.
 */
package com.facebook.ads.internal.view.player.controls;

import android.util.Log;
import android.view.View;

final class SkipClickListener implements View.OnClickListener {
   final SkipPlugin owner;

   SkipClickListener(final SkipPlugin owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(final View view) {
      // Reads the owner's AtomicBoolean, so the flag may be updated from another thread.
      if(!this.owner.skippable.get()) {
         Log.i("SkipPlugin", "User clicked skip before the ads is allowed to skip.");
      } else if(this.owner.getPlayer() != null) {
         // A tap with no player attached does nothing, even when skipping is allowed.
         this.owner.getPlayer().zKWT();
      }

   }
}
