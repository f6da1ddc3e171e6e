/*
 * Stand-in for the Audience Network SDK's error report sender: it sends nothing.
 */
package com.facebook.ads.internal.bGI;

import android.content.Context;

import java.util.Map;

public final class DqrGSa {
    public static void Wl(Exception exception, Context context, Map params) {
    }
}
