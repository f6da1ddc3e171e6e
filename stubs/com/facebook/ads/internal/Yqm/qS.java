/*
 * Stand-in for the Audience Network SDK's event bus subscriber: Wl() is the event class it waits for,
 * Wl(event) handles one.
 */
package com.facebook.ads.internal.Yqm;

public abstract class qS {
    public abstract Class Wl();

    public abstract void Wl(DqrGSa event);
}
