package com.facebook.ads.internal.view.player.controls;

import android.view.View;

import com.facebook.ads.internal.eventbus.AdEvent;
import com.facebook.ads.internal.view.player.events.ShowEventListener;

final class ShowOnCompleteListener extends ShowEventListener {
   final CompleteView owner;

   ShowOnCompleteListener(final CompleteView owner) {
      this.owner = owner;
   }

   @Override
   public final void onEvent(final AdEvent event) {
      this.owner.setVisibility(View.VISIBLE);
   }
}
