/*
 * Base for ad panels that hold an image view and a video view in one RelativeLayout, show one or
 * the other, and forward video events and viewability to listeners. The constructor builds both
 * media views and the container, then calls the subclass Wl(Context) to place the container and
 * action views. W5(String) switches to video and registers five event handlers, each an inner
 * class reading this panel's fields; Wl(String) switches to the image and loads it. XFu gates the
 * video methods and picks whether lS (set by qS) or o5nb (set by LyHhHV) fires Ccj.
 */
package com.facebook.ads.internal.view.zwa.zwa.zwa;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.ads.internal.m3L.zwa.IrKXNte;
import com.facebook.ads.internal.view.c.a.a;
import com.facebook.ads.internal.view.f.zwa.c4m0Kj;
import com.facebook.ads.internal.view.iMOdEY2w12;

import java.util.Map;

public abstract class zTAHvAufT extends com.facebook.ads.internal.view.zwa.zwa.zTAHvAufT {
    /**
     * Inset of 1 times IrKXNte.W5, used as side and bottom padding and as the inset of the second
     * rectangle in onDraw.
     */
    private static final int zKWT = (int) (1.0f * IrKXNte.W5);
    private final String EM;
    private final Paint ah;
    private final Path OWrd = new Path();
    private RelativeLayout MF;
    private iMOdEY2w12 mCt;
    private com.facebook.ads.internal.view.c.a.cIV Ki;
    private final RectF RVx = new RectF();
    /**
     * Handler objects are created once per panel and passed to Ki each time W5(String) runs.
     */
    private final c4m0Kj qS1 = new OfySSrLyx(this);
    private final com.facebook.ads.internal.view.f.zwa.OfySSrLyx tP = new qo(this);
    private final com.facebook.ads.internal.view.f.zwa.ScNHlL KBB = new DqrGSa(this);
    private final com.facebook.ads.internal.view.f.zwa.LyHhHV a = new cIV(this);
    private final com.facebook.ads.internal.view.f.zwa.auW78E xhtp = new qS(this);
    private static final int E = (int) (4.0f * IrKXNte.W5);
    private static final int M7p = (int) (6.0f * IrKXNte.W5);
    /**
     * Listener supplied by the caller; the handler classes and ah() read it directly, so it must
     * be non-null before video events or ah() run.
     */
    a aeM;
    /**
     * Assigned through Wl(boolean); while false, EM(), MF(), ah() and the second call in Wl(Map)
     * do nothing to the video view.
     */
    boolean XFu;
    /**
     * Set to true by the qS handler when its video event arrives and never cleared in this class.
     */
    boolean lS;
    /**
     * Viewable listener; while null, both the image result and the video event are recorded but
     * fire nothing.
     */
    nv3VgcKhQ Ccj;
    /**
     * Last value passed to LyHhHV for the image load.
     */
    boolean o5nb;

    zTAHvAufT(com.facebook.ads.internal.view.zwa.zwa.qo adViewHost, com.facebook.ads.internal.adapters.zwa.cIV adDataModel, boolean autoStart, String str, a adEventListener) {
        super(adViewHost, adDataModel, autoStart);
        aeM = adEventListener;
        EM = str;
        setGravity(17);
        setPadding(zKWT, 0, zKWT, zKWT);
        IrKXNte.Wl(this, 0);
        Context context = getContext();
        mCt = new iMOdEY2w12(context);
        // Wl(View) gives each view match-parent width and wrap-content height before it joins the
        // container.
        Wl(mCt);
        Ki = new com.facebook.ads.internal.view.c.a.cIV(context, aeM());
        Wl(Ki);
        MF = new RelativeLayout(context);
        Wl(MF);
        MF.addView(mCt);
        MF.addView(Ki);
        // The subclass layout runs here, before ah is assigned, so an override must not rely on
        // the paint.
        Wl(context);
        ah = new Paint();
        ah.setColor(-16777216);
        ah.setStyle(Paint.Style.FILL);
        // Alpha 16 of 255 turns the black fill into a faint shade.
        ah.setAlpha(16);
        ah.setAntiAlias(true);
        // Below API 18 a software layer is used, since Canvas.clipPath in onDraw is not supported
        // with hardware acceleration there.
        if (Build.VERSION.SDK_INT < 18) {
            setLayerType(1, null);
        }
    }

    private static void Wl(View view) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -2);
        view.setLayoutParams(layoutParams);
        IrKXNte.Wl(view);
    }

    protected final com.facebook.ads.internal.view.c.a.cIV E() {
        return Ki;
    }

    public final void EM() {
        if (XFu) {
            Ki.Wl();
        }
    }

    public final boolean Ki() {
        // False for panels without auto-start, whatever the video view reports.
        return XFu && Ki.zKWT();
    }

    protected final RelativeLayout M7p() {
        return MF;
    }

    /**
     * Syncs the stored float into the video view through ah() before starting playback in
     * AUTO_STARTED mode.
     */
    public final void MF() {
        if (XFu) {
            ah();
            Ki.Wl(com.facebook.ads.internal.view.player.plugin.StartMode.AUTO_STARTED);
        }
    }

    /**
     * Hides the image view (GONE), shows the video view and gives it the url; a second call passes
     * the same five handler objects again.
     */
    public final void W5(String url) {
        mCt.setVisibility(8);
        Ki.setVisibility(0);
        Ki.Wl(url);
        Ki.Wl(qS1);
        Ki.Wl(tP);
        Ki.Wl(KBB);
        Ki.Wl(a);
        Ki.Wl(xhtp);
    }

    protected abstract void Wl(Context context);

    public final void Wl(nv3VgcKhQ viewableListener) {
        this.Ccj = viewableListener;
    }

    /**
     * Shows the image view, hides the video view and starts a load whose result reaches LyHhHV,
     * which updates o5nb.
     */
    public final void Wl(String url) {
        mCt.setVisibility(0);
        Ki.setVisibility(8);
        new com.facebook.ads.internal.view.b.auW78E(mCt).Wl().Wl(new LyHhHV(this)).Wl(url);
    }

    public final void Wl(String url, String text) {
        OWrd().Wl(url, text, true, false);
    }

    public final void Wl(String eventType, String value, Map map) {
        RVx().Wl(eventType, value, EM, map);
    }

    /**
     * Ki.E() runs for every panel; the follow-up call with aeM(), EM and the map runs just for
     * auto-start panels.
     */
    public final void Wl(Map map) {
        Ki.E();
        if (XFu) {
            Ki.Wl(aeM(), EM, map);
        }
    }

    public final void Wl(boolean autoStart) {
        this.XFu = autoStart;
    }

    @Override
    protected boolean zKWT() {
        return false;
    }

    @Override
    public final boolean Wl() {
        return false;
    }

    /**
     * aeM.Wl() is read even when XFu is false. With a stored 0.0 and a current 1.0 from Ki.W5(),
     * Ki.Wl(0.0f) is called; equal values skip the call.
     */
    public final void ah() {
        float value = aeM.Wl().Wl();
        if (XFu && value != Ki.W5()) {
            Ki.Wl(value);
        }
    }

    public final boolean mCt() {
        return XFu;
    }

    // Draws a faint rounded background, then clips the content to an inset rounded rectangle
    @Override
    protected void onDraw(Canvas canvas) {
        // Reset first because the same path object gets two rectangles added on every draw.
        OWrd.reset();
        RVx.set(0.0f, 0.0f, getWidth(), getHeight());
        OWrd.addRoundRect(RVx, M7p, M7p, Path.Direction.CW);
        canvas.drawPath(OWrd, ah);
        // The second rectangle is inset by zKWT on the left, right and bottom, the sides padded in
        // the constructor, and uses the smaller corner radius E.
        RVx.set(zKWT, 0.0f, getWidth() - zKWT, getHeight() - zKWT);
        OWrd.addRoundRect(RVx, E, E, Path.Direction.CW);
        canvas.clipPath(OWrd);
        super.onDraw(canvas);
    }

    public final void zKWT(String str) {
        Ki.W5(str);
    }
}
