/*
 * Stand-in for the Audience Network SDK's play/pause control of the video view: its button shows
 * nothing.
 */
package com.facebook.ads.internal.view.player.controls;

final class PlaybackControls {
   final Playback playback = new Playback();

   static final class Playback {
      void setPlaying(final boolean playing) {
      }
   }
}
