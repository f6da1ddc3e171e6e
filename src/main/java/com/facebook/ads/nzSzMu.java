/*
 * A RelativeLayout subclass whose constructor passes a null Context to its parent.
 */
package com.facebook.ads;

import android.widget.RelativeLayout;

public final class nzSzMu extends RelativeLayout {
    protected nzSzMu() {
        super(null);
    }
}
