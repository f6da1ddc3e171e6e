/*
 * On its event, makes the owning VisibilityPlugin's view fully opaque and visible, unless the
 * plugin's state is INVSIBLE.
 */
package com.facebook.ads.internal.view.player.controls;

import android.view.View;

import com.facebook.ads.internal.Yqm.DqrGSa;
import com.facebook.ads.internal.view.player.events.TagClickListener;

final class VisibilityShowListener extends TagClickListener {
   final VisibilityPlugin owner;

   VisibilityShowListener(final VisibilityPlugin owner) {
      this.owner = owner;
   }

   @Override
   public final void Wl(final DqrGSa event) {
      // While the state is INVSIBLE, the view keeps whatever alpha and visibility it already had.
      if(this.owner.visibility != VisibilityState.INVSIBLE) {
         // Alpha is forced to 1 as well, so a view that was only transparent also reappears.
         this.owner.view.setAlpha(1.0F);
         this.owner.view.setVisibility(View.VISIBLE);
      }

   }
}
