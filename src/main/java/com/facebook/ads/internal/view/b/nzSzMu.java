/*
 * Hosts an ad in a web view that exposes a JavaScript bridge named "AdControl" and drives the
 * tracker mCt from page-load, touch and window-visibility events. The callback MF is handed to the
 * tracker at construction. When MF is invoked, it records touch data into Ki and notifies the
 * listener held weakly in W5. zKWT is set once access$4500 runs. While ah is true, the tracker
 * resumes only after zKWT is set. destroy stops the tracker and drops its references before the
 * base teardown.
 */
package com.facebook.ads.internal.view.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.facebook.ads.internal.m3L.zwa.IrKXNte;
import com.facebook.ads.internal.m3L.zwa.upu;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class nzSzMu extends com.facebook.ads.internal.m3L.td1t.nzSzMu {
    /**
     * Set by access$4500. The same instance is given to the JavaScript bridge, so both sides see
     * the flag.
     */
    final AtomicBoolean zKWT = new AtomicBoolean();
    /**
     * Starts true and is cleared by MF(). The same instance goes to the bridge and, weakly, to the
     * web view client.
     */
    private final AtomicBoolean E = new AtomicBoolean(true);
    private static final String Wl = nzSzMu.class.getSimpleName();
    com.facebook.ads.internal.G12.nzSzMu mCt;
    private com.facebook.ads.internal.G12.zTAHvAufT MF;
    WeakReference M7p;
    /**
     * Starts from the context check and can be forced true by Ki(). When true, becoming visible
     * resumes tracking only after the page has loaded.
     */
    private boolean ah;

    upu Ki = new upu();
    /**
     * Cleared by mCt(). While true, zTAHvAufT records touch data on every callback.
     */
    boolean EM = true;
    /**
     * Held weakly so this view does not keep the listener alive. Every use checks get() for null
     * first.
     */
    final WeakReference W5;

    public nzSzMu(Context context, WeakReference listener, int maxXmt) {
        super(context);
        ah = com.facebook.ads.internal.wIR.nzSzMu.xhtp(context);
        W5 = listener;
        // MF must exist before the tracker on the next line, which receives it.
        MF = new zTAHvAufT(this);
        mCt = new com.facebook.ads.internal.G12.nzSzMu(this, maxXmt, MF);
        setWebChromeClient(new nv3VgcKhQ());
        setWebViewClient(W5());
        getSettings().setSupportZoom(false);
        getSettings().setCacheMode(1);
        addJavascriptInterface(new OfySSrLyx(this, (qo) listener.get(), mCt, zKWT, E, ah), "AdControl");
    }

    // Marks the page as loaded, resumes tracking on the main thread and notifies the attached card.
    static void access$4500(nzSzMu webView) {
        webView.zKWT.set(true);
        // Posting to the main looper runs the tracker call on the UI thread whatever thread called
        // this. qS holds the tracker weakly.
        new Handler(Looper.getMainLooper()).post(new qS(webView.mCt));
        if (webView.M7p != null && webView.M7p.get() != null) {
            ((cIV) webView.M7p.get()).W5();
        }
    }

    public final upu E() {
        return Ki;
    }

    public final void Ki() {
        this.ah = true;
    }

    public final Map M7p() {
        return Ki.M7p();
    }

    public final void MF() {
        this.E.set(false);
    }

    @Override
    protected final WebViewClient W5() {
        return new LyHhHV(W5, new WeakReference(mCt), new WeakReference(Ki), new WeakReference(E), new WeakReference(this));
    }

    @Override
    protected final WebChromeClient Wl() {
        return new nv3VgcKhQ();
    }

    /**
     * Does nothing after destroy, because destroy sets mCt to null.
     */
    public final void Wl(int maxXcm, int maxXmt) {
        if (mCt != null) {
            mCt.Wl(maxXcm);
            mCt.W5(maxXmt);
        }
    }

    public final void Wl(cIV card) {
        M7p = new WeakReference(card);
    }

    @Override
    public void destroy() {
        if (mCt != null) {
            mCt.zKWT();
            mCt = null;
        }
        IrKXNte.W5(this);
        MF = null;
        Ki = null;
        com.facebook.ads.internal.m3L.td1t.zTAHvAufT.Wl(this);
        super.destroy();
    }

    public final void mCt() {
        this.EM = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every touch is recorded in Ki before normal handling.
        Ki.Wl(ev, this, this);
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        boolean resume = true;
        // The listener hears every visibility change, even after destroy.
        if (W5.get() != null) {
            ((qo) W5.get()).Wl(visibility);
        }
        if (mCt != null) {
            if (visibility != 0) {
                resume = false;
            }
            // Example: VISIBLE (0) with ah true and the page not loaded gives no resume. Because
            // visibility is not 8, nothing happens. INVISIBLE (4) also does nothing. Only GONE (8)
            // stops the tracker.
            if (!resume || (this.ah && !this.zKWT.get())) {
                resume = false;
            }
            if (resume) {
                mCt.Wl();
            } else if (visibility == 8) {
                mCt.zKWT();
            }
        }
    }

    public final com.facebook.ads.internal.G12.nzSzMu zKWT() {
        return mCt;
    }
}
