package com.facebook.ads.internal.view.player.controls;

import android.view.View;

import com.facebook.ads.internal.eventbus.AdEvent;
import com.facebook.ads.internal.eventbus.AdEventListener;
import com.facebook.ads.internal.view.player.events.PlaybackProgressEvent;

final class VisibleOnEventListener extends AdEventListener {
   final OverlayView owner;

   VisibleOnEventListener(final OverlayView owner) {
      this.owner = owner;
   }

   @Override
   public final Class getEventClass() {
      return PlaybackProgressEvent.class;
   }

   @Override
   public final void onEvent(final AdEvent event) {
      this.owner.setVisibility(View.VISIBLE);
   }
}
