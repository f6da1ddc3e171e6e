/*
 * A RelativeLayout that hosts a playback object (Wl), picked at construction between a and b, and
 * centres it inside a Ya6 child that fills the layout. Touches, position ticks, volume changes and
 * window attach and detach are published as events on the o5nb bus. Plugins added with
 * Wl(PluginLifecycle) are attached when a non-null Uri is set and detached when it is null.
 * Callbacks the player makes on this view as its LyHhHV listener are reposted onto the RVx
 * handler. While lS is false, a self-rescheduling nzSzMu on OWrd publishes the position every tP
 * ms.
 */
package com.facebook.ads.internal.view.f;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.m3L.zwa.IrKXNte;
import com.facebook.ads.internal.view.player.plugin.BasePluginView;
import com.facebook.ads.internal.view.player.plugin.PluginLifecycle;
import com.facebook.ads.internal.view.player.plugin.StartMode;
import com.facebook.ads.internal.view.player.controls.vH;
import com.facebook.ads.internal.view.f.d.a;
import com.facebook.ads.internal.view.f.d.b;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class a_2 extends RelativeLayout implements Masg6EN, com.facebook.ads.internal.view.f.d.LyHhHV {
    /**
     * Each static event is one shared instance, so every publish of MF, EM or ah hands the bus the
     * same object.
     */
    static final com.facebook.ads.internal.view.f.zwa.Ie25 W5 = new com.facebook.ads.internal.view.f.zwa.Ie25();
    static final com.facebook.ads.internal.view.f.zwa.qo zKWT = new com.facebook.ads.internal.view.f.zwa.qo();
    static final com.facebook.ads.internal.view.f.zwa.VFiEEnGK E = new com.facebook.ads.internal.view.f.zwa.VFiEEnGK();
    static final com.facebook.ads.internal.view.f.zwa.nv3VgcKhQ M7p = new com.facebook.ads.internal.view.f.zwa.nv3VgcKhQ();
    static final com.facebook.ads.internal.view.f.zwa.v0gLC1w mCt = new com.facebook.ads.internal.view.f.zwa.v0gLC1w();
    static final com.facebook.ads.internal.view.f.zwa.LwJUnKXt Ki = new com.facebook.ads.internal.view.f.zwa.LwJUnKXt();
    private static final com.facebook.ads.internal.view.f.zwa.Masg6EN MF = new com.facebook.ads.internal.view.f.zwa.Masg6EN();
    private static final com.facebook.ads.internal.view.f.zwa.TfH3qM6 EM = new com.facebook.ads.internal.view.f.zwa.TfH3qM6();
    private static final com.facebook.ads.internal.view.f.zwa.Ya6 ah = new com.facebook.ads.internal.view.f.zwa.Ya6();
    /**
     * Carries only the position loop, because W5(int) removes every callback and message queued
     * here; anything else posted here would be dropped too.
     */
    final Handler OWrd;
    /**
     * While false, each nzSzMu run reschedules itself; Wl(Uri) and Wl(StartMode) set it back to
     * false.
     */
    boolean lS;
    final com.facebook.ads.internal.Yqm.cIV o5nb;
    protected final com.facebook.ads.internal.view.f.d.qS Wl;
    private final View.OnTouchListener KBB;
    private boolean Ccj;
    /**
     * Callbacks are reposted here, and cIV reaches it through KBB() to post its own work.
     */
    private final Handler RVx;
    /**
     * Nothing here removes entries, so each non-null Wl(Uri) attaches the same plugins again.
     */
    private final List aeM;
    private Ya6 XFu;
    /**
     * Holds the last mute flag actually applied, which Wl(boolean) records only when not paused.
     */
    private boolean qS1;
    int tP;

    public a_2(Context context) {
        super(context);
        this.aeM = new ArrayList();
        // new Handler() binds to the Looper of the thread running the constructor, and Android
        // throws if that thread has none.
        this.OWrd = new Handler();
        this.RVx = new Handler();
        this.o5nb = new com.facebook.ads.internal.Yqm.cIV();
        this.qS1 = false;
        // With the default 200 ms, the loop publishes about five position events per second.
        this.tP = 200;
        this.KBB = new qo(this);
        // The same context check is repeated in D9V6 and XFu(), and it decides which player class
        // backs the view.
        if (com.facebook.ads.internal.wIR.nzSzMu.Wl(context)) {
            this.Wl = new a(context);
        } else {
            this.Wl = new b(context);
        }

        // Must run last, because it configures and wraps the Wl that was just assigned.
        this.D9V6();
    }

    public a_2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.aeM = new ArrayList();
        this.OWrd = new Handler();
        this.RVx = new Handler();
        this.o5nb = new com.facebook.ads.internal.Yqm.cIV();
        this.qS1 = false;
        this.tP = 200;
        this.KBB = new qo(this);
        if (com.facebook.ads.internal.wIR.nzSzMu.Wl(context)) {
            this.Wl = new a(context, attrs);
        } else {
            this.Wl = new b(context, attrs);
        }

        this.D9V6();
    }

    public a_2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.aeM = new ArrayList();
        this.OWrd = new Handler();
        this.RVx = new Handler();
        this.o5nb = new com.facebook.ads.internal.Yqm.cIV();
        this.qS1 = false;
        this.tP = 200;
        this.KBB = new qo(this);
        if (com.facebook.ads.internal.wIR.nzSzMu.Wl(context)) {
            this.Wl = new a(context, attrs, defStyleAttr);
        } else {
            this.Wl = new b(context, attrs, defStyleAttr);
        }

        this.D9V6();
    }

    // Starts the repeating position updates, one every tP milliseconds.
    void AV() {
        this.OWrd.postDelayed(new nzSzMu(this), (long) this.tP);
    }

    private void D9V6() {
        // Only an a built while the context check passes gets this extra setting; a b skips it.
        if (com.facebook.ads.internal.wIR.nzSzMu.Wl(this.getContext()) && this.Wl instanceof a) {
            ((a) this.Wl).W5(com.facebook.ads.internal.z3H.nzSzMu.Wl(this.getContext()));
        }

        // This is the same Wl(float) call the volume setter makes, but no MF event is published
        // here.
        this.Wl.Wl(1.0F);
        this.Wl.Wl((com.facebook.ads.internal.view.f.d.LyHhHV) this);
        this.XFu = new Ya6(this.getContext(), this.Wl);
        // -1 is MATCH_PARENT for both sizes, and rule 13 is CENTER_IN_PARENT.
        android.widget.RelativeLayout.LayoutParams params = new android.widget.RelativeLayout.LayoutParams(-1, -1);
        params.addRule(13);
        this.addView(this.XFu, params);
        // Every touch on the layout goes to qo, which publishes it without consuming it.
        this.setOnTouchListener(this.KBB);
    }

    public final View Ccj() {
        return this.XFu;
    }

    @Override
    public final int E() {
        return this.Wl.Wl();
    }

    public final int EM() {
        return this.tP;
    }

    protected final Handler KBB() {
        return this.RVx;
    }

    public final com.facebook.ads.internal.view.f.d.nv3VgcKhQ Ki() {
        return this.Wl.mCt();
    }

    @Override
    public final long M7p() {
        return this.Wl.E();
    }

    @Override
    public final StartMode MF() {
        return this.Wl.Ki();
    }

    public final void OWrd() {
        // Once this is set, RVx() reports true.
        this.Ccj = true;
        this.Wl.MF();
    }

    @Override
    public final boolean RVx() {
        return this.Ccj;
    }

    public final void W5() {
        // Plugins stay in aeM after detaching, ready for the next non-null Uri.
        Iterator iterator = this.aeM.iterator();

        while (iterator.hasNext()) {
            PluginLifecycle plugin = (PluginLifecycle) iterator.next();
            if (plugin instanceof BasePluginView) {
                BasePluginView pluginView = (BasePluginView) plugin;
                // vH views were added to the Ya6 container, so they are removed from there instead
                // of through IrKXNte.
                if (pluginView instanceof vH) {
                    this.XFu.W5(pluginView);
                } else {
                    IrKXNte.W5(pluginView);
                }
            }

            // Every plugin gets detach, including ones that are not views.
            plugin.detach(this);
        }

    }

    public final void W5(int position) {
        // Clearing OWrd stops the nzSzMu chain before the position is handed to Wl; the next
        // Wl(int, int) callback restarts it through AV().
        this.OWrd.removeCallbacksAndMessages((Object) null);
        this.Wl.Wl(position);
    }

    public void W5(String path) {
        this.Wl.Wl(path);
    }

    public final com.facebook.ads.internal.Yqm.cIV Wl() {
        return this.o5nb;
    }

    public final void Wl(float volume) {
        this.Wl.Wl(volume);
        // The MF event is published after the volume is applied.
        this.o5nb.Wl(MF);
    }

    public final void Wl(int interval) {
        this.tP = interval;
    }

    @Override
    public final void Wl(int width, int height) {
        // The OfySSrLyx runnable is queued on RVx while the position loop starts right away on
        // OWrd.
        this.RVx.post(new OfySSrLyx(this, width, height));
        this.AV();
    }

    public void Wl(Uri uri) {
        // A null Uri only detaches the plugins, and Wl receives no Uri.
        if (uri == null) {
            this.W5();
        } else {
            Iterator iterator = this.aeM.iterator();

            while (iterator.hasNext()) {
                PluginLifecycle plugin = (PluginLifecycle) iterator.next();
                if (plugin instanceof BasePluginView) {
                    BasePluginView pluginView = (BasePluginView) plugin;
                    // Views that already have a parent are skipped, because Android's addView
                    // throws for a child that is already parented.
                    if (pluginView.getParent() == null) {
                        if (pluginView instanceof vH) {
                            this.XFu.Wl(pluginView);
                        } else {
                            this.addView(pluginView);
                        }
                    }
                }

                // Plugins are attached before Wl receives the Uri.
                plugin.attach(this);
            }

            this.Wl.Wl(uri);
        }

        // Both branches reset lS, so position updates are not held back after a new source or a
        // clear.
        this.lS = false;
    }

    public final void Wl(View view) {
        if (this.Wl != null) {
            this.Wl.Wl(view);
        }

    }

    public final void Wl(StartMode mode) {
        // For example, if lS is true and the state is PLAYBACK_COMPLETED, lS is cleared before the
        // start mode is passed on; in any other state lS is left as it is.
        if (this.lS && this.Wl.mCt() == com.facebook.ads.internal.view.f.d.nv3VgcKhQ.PLAYBACK_COMPLETED) {
            this.lS = false;
        }

        this.Wl.Wl(mode);
    }

    public final void Wl(PluginLifecycle plugin) {
        this.aeM.add(plugin);
    }

    @Override
    public final void Wl(com.facebook.ads.internal.view.f.d.nv3VgcKhQ state) {
        // The position values are read now, at callback time, not later when the runnable runs on
        // RVx.
        int currentPosition = this.E();
        int videoProgress = this.mCt();
        this.RVx.post(new PlayerStateRunnable(this, state, currentPosition, videoProgress));
    }

    public final void Wl(String url) {
        // A null string becomes a null Uri, which detaches the plugins.
        this.Wl(url != null ? Uri.parse(url) : null);
    }

    public final void Wl(boolean muted) {
        // While paused the request is dropped and qS1 keeps its old value; for example, Wl(true)
        // while paused changes nothing, and z() still reflects the earlier flag.
        if (!this.xhtp()) {
            this.Wl.Wl(muted);
            this.qS1 = muted;
        }
    }

    @Override
    public final boolean XFu() {
        return com.facebook.ads.internal.wIR.nzSzMu.Wl(this.getContext());
    }

    public final void a() {
        // Unhooks this view as the listener before calling o5nb() on Wl.
        this.Wl.Wl((com.facebook.ads.internal.view.f.d.LyHhHV) null);
        this.Wl.o5nb();
    }

    @Override
    public final float aeM() {
        return this.Wl.RVx();
    }

    public final void ah() {
        this.Wl.zKWT();
    }

    public final boolean lS() {
        return this.Wl.ah();
    }

    public final int mCt() {
        return this.Wl.M7p();
    }

    public final boolean o5nb() {
        return this.Ki() == com.facebook.ads.internal.view.f.d.nv3VgcKhQ.STARTED;
    }

    @Override
    protected void onAttachedToWindow() {
        // The ah event is published before the super call; onDetachedFromWindow does the same with
        // EM.
        this.o5nb.Wl(ah);
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        this.o5nb.Wl(EM);
        super.onDetachedFromWindow();
    }

    public final int qS1() {
        return this.Wl.aeM();
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
    }

    public final int tP() {
        return this.Wl.XFu();
    }

    public final boolean xhtp() {
        return this.Ki() == com.facebook.ads.internal.view.f.d.nv3VgcKhQ.PAUSED;

    }

    public final boolean z() {
        // True only when paused and the last mute flag actually applied was true.
        return this.xhtp() && this.qS1;
    }

    public final void zKWT() {
        // DqrGSa is queued on RVx, so it runs after Wl.W5() when this is called on RVx's own
        // thread.
        this.RVx.post(new DqrGSa(this));
        this.Wl.W5();
    }
}
