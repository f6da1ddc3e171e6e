/*
 * Requests audio focus for the owning AudioFocusPlugin whenever its event arrives, first creating
 * the focus-change listener if none is held.
 */
package com.facebook.ads.internal.view.player.controls;

import android.media.AudioManager;

import com.facebook.ads.internal.Yqm.DqrGSa;
import com.facebook.ads.internal.view.player.events.ViewEventListener;

import java.lang.ref.WeakReference;

final class AudioFocusRequestListener extends ViewEventListener {
   final AudioFocusPlugin owner;

   AudioFocusRequestListener(final AudioFocusPlugin owner) {
      this.owner = owner;
   }

   @Override
   public final void Wl(final DqrGSa event) {
      // A new AudioFocusChangeListener is made both when the field is still null and when the weak
      // reference has been cleared. Either way, the request below always receives a non-null
      // listener.
      if(this.owner.audioFocusListener == null || this.owner.audioFocusListener.get() == null) {
         this.owner.audioFocusListener = new WeakReference(new AudioFocusChangeListener(this));
      }

      ((AudioManager)this.owner.getContext().getApplicationContext().getSystemService("audio")).requestAudioFocus((AudioManager.OnAudioFocusChangeListener)this.owner.audioFocusListener.get(), 3, 1);
   }
}
