/*
 * Stand-in for one of the Audience Network SDK's abstract video event subscribers (the player controls
 * extend it): which event it waits for is unknown.
 */
package com.facebook.ads.internal.view.player.events;

import com.facebook.ads.internal.Yqm.DqrGSa;
import com.facebook.ads.internal.Yqm.qS;

public abstract class TagClickListener extends qS {
   @Override
   public final Class Wl() {
      return DqrGSa.class;
   }
}
