/*
 * Forwards view and event callbacks to an AudienceNetworkActivity held weakly; once that activity
 * is collected, every callback does nothing.
 */
package com.facebook.ads;

import android.view.View;

import java.lang.ref.WeakReference;

class nv3VgcKhQ implements com.facebook.ads.internal.view.zTAHvAufT {
    /**
     * A weak reference keeps this callback from holding the activity in memory after it is gone.
     */
    final WeakReference Wl;

    private nv3VgcKhQ(AudienceNetworkActivity audienceNetworkActivity) {
        this.Wl = new WeakReference(audienceNetworkActivity);
    }

    @Override
    public final void Wl(View view) {
        if (this.Wl.get() != null) {
            ((AudienceNetworkActivity) this.Wl.get()).W5.addView(view);
        }
    }

    @Override
    public void Wl(String str) {
        if (this.Wl.get() != null) {
            // Hands the string to the activity through its accessor method.
            AudienceNetworkActivity.access$5800((AudienceNetworkActivity) this.Wl.get(), str);
        }
    }

    @Override
    public final void Wl(String str, com.facebook.ads.internal.Yqm.DqrGSa adEvent) {
        if (this.Wl.get() != null) {
            AudienceNetworkActivity.access$6600((AudienceNetworkActivity) this.Wl.get(), str, adEvent);
        }
    }

    /**
     * The extra byte is ignored; this only delegates to the private constructor.
     */
    nv3VgcKhQ(AudienceNetworkActivity audienceNetworkActivity, byte b) {
        this(audienceNetworkActivity);
    }
}
