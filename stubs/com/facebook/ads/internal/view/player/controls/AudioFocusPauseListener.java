/*
 * Stand-in for one of the Audience Network SDK's event subscribers of the player controls: it does
 * nothing.
 */
package com.facebook.ads.internal.view.player.controls;

import com.facebook.ads.internal.Yqm.DqrGSa;
import com.facebook.ads.internal.view.player.events.ActionEventListener;

final class AudioFocusPauseListener extends ActionEventListener {
   AudioFocusPauseListener(final AudioFocusPlugin owner) {
   }

   @Override
   public final void Wl(final DqrGSa event) {
   }
}
