/*
 * Turns one player state, captured at construction, into a call to player.o5nb.Wl with the
 * matching value. Error and completion also set player.lS to true. Completed, started, paused and
 * idle states clear every pending callback and message on player.OWrd. Prepared and error leave
 * OWrd untouched, and a state outside these six does nothing.
 */
package com.facebook.ads.internal.view.f;

import com.facebook.ads.internal.view.f.d.nv3VgcKhQ;
import com.facebook.ads.internal.view.f.zwa.u89a;

final class PlayerStateRunnable implements Runnable {
   final a_2 player;
   final nv3VgcKhQ state;
   final int position;
   final int duration;

   PlayerStateRunnable(final a_2 player, final nv3VgcKhQ state, final int position, final int duration) {
      this.player = player;
      this.state = state;
      this.position = position;
      this.duration = duration;
   }

   @Override
   public final void run() {
      // The checks are exclusive, so exactly one branch runs for a given state.
      if(this.state == nv3VgcKhQ.PREPARED) {
         this.player.o5nb.Wl(a_2.W5);
      } else if(this.state == nv3VgcKhQ.ERROR) {
         this.player.lS = true;
         this.player.o5nb.Wl(a_2.zKWT);
      } else if(this.state == nv3VgcKhQ.PLAYBACK_COMPLETED) {
         this.player.lS = true;
         this.player.OWrd.removeCallbacksAndMessages(null);
         // Only completion builds a fresh u89a from the position and duration given to the
         // constructor; the other states pass shared static values from a_2.
         this.player.o5nb.Wl(new u89a(this.position, this.duration));
      } else if(this.state == nv3VgcKhQ.STARTED) {
         this.player.o5nb.Wl(a_2.Ki);
         this.player.OWrd.removeCallbacksAndMessages(null);
         // OWrd is cleared before AV runs, so this clear cannot remove anything AV may post to
         // OWrd.
         this.player.AV();
      } else if(this.state == nv3VgcKhQ.PAUSED) {
         this.player.o5nb.Wl(a_2.M7p);
         this.player.OWrd.removeCallbacksAndMessages(null);
      } else if(this.state == nv3VgcKhQ.IDLE) {
         this.player.o5nb.Wl(a_2.mCt);
         this.player.OWrd.removeCallbacksAndMessages(null);
      }

   }
}
