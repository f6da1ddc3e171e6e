/*
 * Handles a tap on AdClickView. It sends an AdClickEvent built from the view's URL through the
 * player's Wl(), then asks AdClickHandlerFactory for a handler for that URL and runs it if one
 * comes back.
 */
package com.facebook.ads.internal.view.player.controls;

import android.net.Uri;
import android.view.View;

import com.facebook.ads.internal.action.AdClickHandler;
import com.facebook.ads.internal.action.AdClickHandlerFactory;
import com.facebook.ads.internal.view.player.events.AdClickEvent;

import java.util.HashMap;

final class AdClickListener implements View.OnClickListener {
   final AdClickView owner;

   AdClickListener(final AdClickView owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(final View view) {
      // With no player attached, the tap is dropped entirely: no event is sent and no handler is
      // created.
      if(this.owner.getPlayer() != null) {
         final Uri uri = Uri.parse(this.owner.url);
         this.owner.getPlayer().Wl().Wl(new AdClickEvent(uri));
         // An empty map is passed as the extra data; a null result from the factory just means
         // nothing further happens.
         final AdClickHandler handler = AdClickHandlerFactory.create(this.owner.getContext(), this.owner.placementId, this.owner.requestId, uri, new HashMap());
         if(handler != null) {
            handler.handle();
         }
      }

   }
}
