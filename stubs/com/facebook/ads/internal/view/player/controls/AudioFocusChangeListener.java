/*
 * Stand-in for the Audience Network SDK's audio focus change listener of the audio focus plugin: it
 * keeps its request listener (controller) and does nothing on a change.
 */
package com.facebook.ads.internal.view.player.controls;

import android.media.AudioManager;

final class AudioFocusChangeListener implements AudioManager.OnAudioFocusChangeListener {
   final AudioFocusRequestListener controller;

   AudioFocusChangeListener(final AudioFocusRequestListener controller) {
      this.controller = controller;
   }

   @Override
   public final void onAudioFocusChange(final int focusChange) {
   }
}
