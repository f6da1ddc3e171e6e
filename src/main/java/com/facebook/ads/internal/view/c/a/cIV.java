/*
 * Video card built around the video view zKWT. The constructor adds the view at full width and
 * registers plugins on it in order: vH, AudioFocusPlugin, upu, fb, and a VisibilityPlugin applying
 * FADE_OUT_ON_PLAY to fb. The upu plugin is also added as a child of the video view, pinned
 * top-right with equal margins. Most methods delegate to the video view. Wl(adContext, url,
 * params) replaces the helper Ki, which is built from the video view, URL and params, after
 * disposing any previous one.
 */
package com.facebook.ads.internal.view.c.a;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.m3L.zwa.IrKXNte;
import com.facebook.ads.internal.view.f.a_2;
import com.facebook.ads.internal.view.player.controls.AudioFocusPlugin;
import com.facebook.ads.internal.view.player.controls.VisibilityState;
import com.facebook.ads.internal.view.player.controls.fb;
import com.facebook.ads.internal.view.player.controls.upu;
import com.facebook.ads.internal.view.player.controls.vH;
import com.facebook.ads.internal.view.player.controls.VisibilityPlugin;
import com.facebook.ads.internal.view.player.plugin.PluginLifecycle;
import com.facebook.ads.internal.view.player.plugin.StartMode;

import java.util.Map;

public final class cIV extends FrameLayout {
    /**
     * 16 scaled by IrKXNte.W5 and truncated to int. Used for all four margins of the upu plugin.
     */
    private static final int Wl = (int) (16.0F * IrKXNte.W5);
    private final com.facebook.ads.internal.uNKU.qS W5;
    private a_2 zKWT;
    private vH mCt;
    private upu E;
    fb M7p;
    private com.facebook.ads.internal.view.f.cIV Ki;

    public cIV(Context context, com.facebook.ads.internal.uNKU.qS adContext) {
        super(context);
        this.W5 = adContext;
        zKWT = new a_2(context);
        // -1 is MATCH_PARENT width. -2 is WRAP_CONTENT height.
        zKWT.setLayoutParams(new LayoutParams(-1, -2));
        IrKXNte.Wl(zKWT);
        addView(zKWT);
        setOnClickListener(new qS(this));
        zKWT.W5();
        mCt = new vH(context);
        zKWT.Wl((PluginLifecycle) mCt);
        E = new upu(context);
        zKWT.Wl((PluginLifecycle) new AudioFocusPlugin(context));
        zKWT.Wl((PluginLifecycle) E);
        M7p = new fb(context, true);
        zKWT.Wl((PluginLifecycle) M7p);
        zKWT.Wl(new VisibilityPlugin(M7p, VisibilityState.FADE_OUT_ON_PLAY, true, true));
        RelativeLayout.LayoutParams endCardLp = new RelativeLayout.LayoutParams(-2, -2);
        // Rule 10 is ALIGN_PARENT_TOP and rule 11 is ALIGN_PARENT_RIGHT, which pins the plugin to
        // the top-right corner.
        endCardLp.addRule(10);
        endCardLp.addRule(11);
        endCardLp.setMargins(Wl, Wl, Wl, Wl);
        E.setLayoutParams(endCardLp);
        zKWT.addView(E);
    }

    /**
     * Calls Wl() on the current helper and drops it. A second call finds null and does nothing.
     */
    public final void E() {
        if (Ki != null) {
            Ki.Wl();
            Ki = null;
        }
    }

    public final float W5() {
        return zKWT.aeM();
    }

    public final void W5(String text) {
        mCt.Wl(text);
    }

    public final void Wl() {
        zKWT.Wl(true);
    }

    /**
     * Sets the volume on the video view first, then calls Wl() on the upu plugin.
     */
    public final void Wl(float volume) {
        zKWT.Wl(volume);
        E.Wl();
    }

    public final void Wl(com.facebook.ads.internal.Yqm.qS listener) {
        zKWT.Wl().Wl(listener);
    }

    public final void Wl(com.facebook.ads.internal.uNKU.qS adContext, String impressionUrl, Map params) {
        // Disposes any earlier helper first, so at most one Ki exists at a time.
        E();
        Ki = new com.facebook.ads.internal.view.f.cIV(getContext(), adContext, zKWT, impressionUrl, params);
    }

    public final void Wl(StartMode mode) {
        zKWT.Wl(mode);
    }

    public final void Wl(String videoUrl) {
        zKWT.Wl(videoUrl);
    }

    public final boolean zKWT() {
        return zKWT.o5nb();
    }
}
