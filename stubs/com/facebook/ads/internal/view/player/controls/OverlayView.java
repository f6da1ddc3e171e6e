/*
 * Stand-in for the Audience Network SDK's video view overlay that appears with an event: a plain View.
 */
package com.facebook.ads.internal.view.player.controls;

import android.content.Context;
import android.view.View;

final class OverlayView extends View {
   OverlayView(final Context context) {
      super(context);
   }
}
