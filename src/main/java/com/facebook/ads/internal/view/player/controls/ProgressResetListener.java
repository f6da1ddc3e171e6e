package com.facebook.ads.internal.view.player.controls;

import com.facebook.ads.internal.eventbus.AdEvent;
import com.facebook.ads.internal.view.player.events.ActionEventListener;

final class ProgressResetListener extends ActionEventListener {
   final ProgressPlugin owner;

   ProgressResetListener(final ProgressPlugin owner) {
      this.owner = owner;
   }

   @Override
   public final void onEvent(final AdEvent event) {
      this.owner.cancelAnimation();
   }
}
