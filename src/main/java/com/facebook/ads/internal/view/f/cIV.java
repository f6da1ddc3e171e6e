/*
 * Controller that extends v0gLC1w and binds to one a_2 view. It builds eleven handlers, each
 * holding this controller, and registers them on the view's o5nb bus as the final step of
 * construction, after every handler field and OWrd are set. Wl() later queues auW78E on the view's
 * RVx handler, which passes the same handlers to the bus's W5. The field RVx is toggled by u89a,
 * and the public int Wl is the threshold that xEMT compares positions against.
 */
package com.facebook.ads.internal.view.f;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class cIV extends v0gLC1w {
    final a_2 OWrd;
    /**
     * Threshold xEMT uses; at zero or below, every position event is forwarded.
     */
    public int Wl;
    final com.facebook.ads.internal.view.f.zwa.c4m0Kj W5;
    final com.facebook.ads.internal.Yqm.qS zKWT;
    final com.facebook.ads.internal.Yqm.qS E;
    final com.facebook.ads.internal.Yqm.qS M7p;
    final com.facebook.ads.internal.Yqm.qS mCt;
    final com.facebook.ads.internal.Yqm.qS Ki;
    final com.facebook.ads.internal.Yqm.qS MF;
    final com.facebook.ads.internal.Yqm.qS EM;
    final com.facebook.ads.internal.Yqm.qS ah;
    final com.facebook.ads.internal.Yqm.qS XFu;
    final com.facebook.ads.internal.view.f.zwa.auW78E aeM;
    /**
     * Starts false in every constructor, so a fresh controller treats its first LwJUnKXt event as
     * new.
     */
    boolean RVx;

    public cIV(Context context, com.facebook.ads.internal.uNKU.qS adData, a_2 videoView, String identifier) {
        // Starts with a new empty item list.
        this(context, adData, videoView, new ArrayList(), identifier);
    }

    public cIV(Context context, com.facebook.ads.internal.uNKU.qS adData, a_2 videoView, List items, String identifier) {
        super(context, adData, videoView, items, identifier);
        this.W5 = new qS(this);
        this.zKWT = new B6(this);
        this.E = new qE4T9lvoX(this);
        this.M7p = new u89a(this);
        this.mCt = new xEMT(this);
        this.Ki = new VFiEEnGK(this);
        this.MF = new nv3VgcKhQ(this);
        this.EM = new LyHhHV(this);
        this.ah = new LwJUnKXt(this);
        this.XFu = new ScNHlL(this);
        this.aeM = new Ie25(this);
        this.RVx = false;
        this.OWrd = videoView;
        // Handlers are registered only after all of them exist, so none is null when the bus gets
        // them.
        videoView.Wl().Wl(this.W5, this.mCt, this.zKWT, this.M7p, this.E, this.Ki, this.MF, this.EM, this.ah, this.aeM, this.XFu);
    }

    private cIV(Context context, com.facebook.ads.internal.uNKU.qS adData, a_2 videoView, List items, String identifier, Bundle bundle, Map extras) {
        super(context, adData, videoView, items, identifier, bundle, extras);
        this.W5 = new qS(this);
        this.zKWT = new B6(this);
        this.E = new qE4T9lvoX(this);
        this.M7p = new u89a(this);
        this.mCt = new xEMT(this);
        this.Ki = new VFiEEnGK(this);
        this.MF = new nv3VgcKhQ(this);
        this.EM = new LyHhHV(this);
        this.ah = new LwJUnKXt(this);
        this.XFu = new ScNHlL(this);
        this.aeM = new Ie25(this);
        this.RVx = false;
        this.OWrd = videoView;
        videoView.Wl().Wl(this.W5, this.mCt, this.zKWT, this.M7p, this.E, this.Ki, this.MF, this.EM, this.ah, this.aeM, this.XFu);
    }

    public cIV(Context context, com.facebook.ads.internal.uNKU.qS adData, a_2 videoView, String identifier, Bundle bundle) {
        // Chains into the private constructor with null extras; the Map overload passes a null
        // Bundle instead.
        this(context, adData, videoView, new ArrayList(), identifier, bundle, null);
    }

    public cIV(Context context, com.facebook.ads.internal.uNKU.qS adData, a_2 videoView, String identifier, Map extras) {
        this(context, adData, videoView, new ArrayList(), identifier, null, extras);
    }

    public final void Wl() {
        // Runs later on the view's RVx handler, not on the caller's stack.
        this.OWrd.KBB().post(new auW78E(this));
    }
}
