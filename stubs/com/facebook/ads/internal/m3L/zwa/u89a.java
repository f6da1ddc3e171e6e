/*
 * Stand-in for the Audience Network SDK's JSON helper: a map as a JSON object string.
 */
package com.facebook.ads.internal.m3L.zwa;

import org.json.JSONObject;

import java.util.Map;

public final class u89a {
    public static String Wl(Map map) {
        return new JSONObject(map).toString();
    }
}
