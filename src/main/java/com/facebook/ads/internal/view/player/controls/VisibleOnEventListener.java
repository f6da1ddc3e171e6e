/*
 * Listener keyed to the u89a event type that makes the owning OverlayView visible.
 */
package com.facebook.ads.internal.view.player.controls;

import android.view.View;

import com.facebook.ads.internal.Yqm.DqrGSa;
import com.facebook.ads.internal.Yqm.qS;
import com.facebook.ads.internal.view.f.zwa.u89a;

final class VisibleOnEventListener extends qS {
   final OverlayView owner;

   VisibleOnEventListener(final OverlayView owner) {
      this.owner = owner;
   }

   /**
    * u89a is the type PlayerStateRunnable builds for PLAYBACK_COMPLETED, carrying the position and
    * duration.
    */
   @Override
   public final Class Wl() {
      return u89a.class;
   }

   @Override
   public final void Wl(final DqrGSa event) {
      // The event's position and duration are not read.
      this.owner.setVisibility(View.VISIBLE);
   }
}
