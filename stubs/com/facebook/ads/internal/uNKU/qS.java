/*
 * Stand-in for the Audience Network SDK's ad event manager: Wl logs an event URL with its parameters.
 */
package com.facebook.ads.internal.uNKU;

import java.util.Map;

public interface qS {
    void Wl(String url, Map params);
}
