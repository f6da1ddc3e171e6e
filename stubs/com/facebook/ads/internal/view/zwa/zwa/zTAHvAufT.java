/*
 * Stand-in for the Audience Network SDK's carousel card base view (the one the card in
 * src/com/.../view/zwa/zwa/zwa extends): it gives the card its title view (OWrd), call-to-action
 * button (RVx) and no ad event manager (aeM); the flags are off.
 */
package com.facebook.ads.internal.view.zwa.zwa;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.view.zwa.qS;

import java.util.Map;

public abstract class zTAHvAufT extends RelativeLayout {
    private final qS title;
    private final CallToAction callToAction;

    protected zTAHvAufT(qo host, com.facebook.ads.internal.adapters.zwa.cIV data, boolean autoStart) {
        super(host.getContext());
        title = new qS(host.getContext());
        callToAction = new CallToAction(host.getContext());
    }

    protected boolean zKWT() {
        return false;
    }

    public boolean Wl() {
        return false;
    }

    protected boolean XFu() {
        return false;
    }

    protected boolean W5() {
        return false;
    }

    protected final qS OWrd() {
        return title;
    }

    protected final CallToAction RVx() {
        return callToAction;
    }

    protected final com.facebook.ads.internal.uNKU.qS aeM() {
        return null;
    }

    public static class CallToAction extends View {
        CallToAction(Context context) {
            super(context);
        }

        public void Wl(String text, String url, String clientToken, Map extras) {
        }
    }
}
