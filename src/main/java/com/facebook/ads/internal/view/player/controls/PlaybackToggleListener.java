/*
 * Event listener that switches the owning PlaybackControls' playback display to not playing.
 */
package com.facebook.ads.internal.view.player.controls;

import com.facebook.ads.internal.Yqm.DqrGSa;
import com.facebook.ads.internal.view.player.events.ViewEventListener;

final class PlaybackToggleListener extends ViewEventListener {
   final PlaybackControls owner;

   PlaybackToggleListener(final PlaybackControls owner) {
      this.owner = owner;
   }

   @Override
   public final void Wl(final DqrGSa event) {
      // The event contents are ignored; every event of this type sets playing to false.
      this.owner.playback.setPlaying(false);
   }
}
