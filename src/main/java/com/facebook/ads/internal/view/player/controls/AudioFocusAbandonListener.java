/*
 * Event listener that gives up the system audio focus held for the owning AudioFocusPlugin when
 * its event arrives.
 */
package com.facebook.ads.internal.view.player.controls;

import android.media.AudioManager;

import com.facebook.ads.internal.Yqm.DqrGSa;
import com.facebook.ads.internal.view.player.events.TagClickListener;

final class AudioFocusAbandonListener extends TagClickListener {
   final AudioFocusPlugin owner;

   AudioFocusAbandonListener(final AudioFocusPlugin owner) {
      this.owner = owner;
   }

   /**
    * Null is passed when no focus listener was ever created or when its weak reference has already
    * been cleared.
    */
   @Override
   public final void Wl(final DqrGSa event) {
      ((AudioManager)this.owner.getContext().getApplicationContext().getSystemService("audio")).abandonAudioFocus(this.owner.audioFocusListener == null?null:(AudioManager.OnAudioFocusChangeListener)this.owner.audioFocusListener.get());
   }
}
