/*
 * Stand-in for the Audience Network SDK's video view overlay that appears with an event: a plain View.
 */
package com.facebook.ads.internal.view.player.controls;

import android.content.Context;
import android.view.View;

final class CompleteView extends View {
   CompleteView(final Context context) {
      super(context);
   }
}
