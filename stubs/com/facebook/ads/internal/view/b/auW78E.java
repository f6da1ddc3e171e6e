/*
 * Stand-in for the Audience Network SDK's image loader: it loads no image and calls no listener.
 */
package com.facebook.ads.internal.view.b;

import android.widget.ImageView;

public class auW78E {
    public auW78E(ImageView view) {
    }

    public auW78E Wl() {
        return this;
    }

    public auW78E Wl(B6 listener) {
        return this;
    }

    public void Wl(int width, int height) {
    }

    public void Wl(String url) {
    }
}
