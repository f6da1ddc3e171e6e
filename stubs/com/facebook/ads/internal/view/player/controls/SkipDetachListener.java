/*
 * Stand-in for one of the Audience Network SDK's event subscribers of the player controls: it does
 * nothing.
 */
package com.facebook.ads.internal.view.player.controls;

import com.facebook.ads.internal.Yqm.DqrGSa;
import com.facebook.ads.internal.view.player.events.TagClickListener;

final class SkipDetachListener extends TagClickListener {
   SkipDetachListener(final SkipButton owner) {
   }

   @Override
   public final void Wl(final DqrGSa event) {
   }
}
