/*
 * Stand-in for the Audience Network SDK's sensor data store that the sensor listeners (OfySSrLyx,
 * zTAHvAufT) fill: it keeps their last values and reports no data.
 */
package com.facebook.ads.internal.DND;

import java.util.HashMap;
import java.util.Map;

public final class nzSzMu {
    static float[] M7p;
    static float[] E;

    static void M7p() {
    }

    static void E() {
    }

    public static Map Wl() {
        return new HashMap();
    }
}
