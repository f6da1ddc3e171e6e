/*
 * Stand-in for the Audience Network SDK's visibility tracker callback: Wl() is called once the view is seen.
 */
package com.facebook.ads.internal.G12;

public abstract class zTAHvAufT {
    public abstract void Wl();
}
