/*
 * Stand-in for one of the Audience Network SDK's event subscribers of the progress plugin: which event
 * it waits for is unknown, and it does nothing.
 */
package com.facebook.ads.internal.view.player.controls;

import com.facebook.ads.internal.Yqm.DqrGSa;
import com.facebook.ads.internal.Yqm.qS;

final class ProgressStartListener extends qS {
   ProgressStartListener(final ProgressPlugin owner) {
   }

   @Override
   public final Class Wl() {
      return DqrGSa.class;
   }

   @Override
   public final void Wl(final DqrGSa event) {
   }
}
