/*
 * Makes the owning CompleteView visible when its event arrives.
 */
package com.facebook.ads.internal.view.player.controls;

import android.view.View;

import com.facebook.ads.internal.Yqm.DqrGSa;
import com.facebook.ads.internal.view.player.events.ShowEventListener;

final class ShowOnCompleteListener extends ShowEventListener {
   final CompleteView owner;

   ShowOnCompleteListener(final CompleteView owner) {
      this.owner = owner;
   }

   @Override
   public final void Wl(final DqrGSa event) {
      // Nothing here ever hides the view again.
      this.owner.setVisibility(View.VISIBLE);
   }
}
