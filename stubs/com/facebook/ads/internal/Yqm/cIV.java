/*
 * Stand-in for the Audience Network SDK's event bus of the video view: subscribe (Wl), unsubscribe (W5)
 * and publish (Wl); no event reaches a subscriber.
 */
package com.facebook.ads.internal.Yqm;

public class cIV {
    public void Wl(qS... subscribers) {
    }

    public void W5(qS... subscribers) {
    }

    public void Wl(DqrGSa event) {
    }
}
