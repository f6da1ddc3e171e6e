/*
 * Stand-in for the Audience Network SDK's request parameter builder: no parameters.
 */
package com.facebook.ads.internal.a4v;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class OfySSrLyx {
    public OfySSrLyx(Context context, boolean flag) {
    }

    public Map W5() {
        return new HashMap();
    }
}
