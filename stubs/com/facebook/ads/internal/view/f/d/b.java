/*
 * Stand-in for the Audience Network SDK's MediaPlayer video view: like the ExoPlayer one, it plays
 * nothing and stays IDLE.
 */
package com.facebook.ads.internal.view.f.d;

import android.content.Context;
import android.util.AttributeSet;

public class b extends a {
    public b(Context context) {
        super(context);
    }

    public b(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public b(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
