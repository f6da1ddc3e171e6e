/*
 * Stand-in for the Audience Network SDK's card construction parameters: the Context the card is made in.
 */
package com.facebook.ads.internal.view.zwa.zwa;

import android.content.Context;

public class qo {
    private final Context context;

    public qo(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }
}
