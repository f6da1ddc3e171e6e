/*
 * Stand-in for the Audience Network SDK's full-screen ad view listener: add a view, finish with an
 * event, send an event.
 */
package com.facebook.ads.internal.view;

import android.view.View;

public interface zTAHvAufT {
    void Wl(View view);

    void Wl(String event);

    void Wl(String event, com.facebook.ads.internal.Yqm.DqrGSa adEvent);
}
