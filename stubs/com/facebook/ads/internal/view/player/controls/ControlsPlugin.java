/*
 * Stand-in for the Audience Network SDK's sound control of the video view: the video view whose volume it
 * sets, never muted, and no controls to update.
 */
package com.facebook.ads.internal.view.player.controls;

import com.facebook.ads.internal.view.f.a_2;

final class ControlsPlugin {
   a_2 volume;

   final boolean isMuted() {
      return false;
   }

   final void updateControls() {
   }
}
