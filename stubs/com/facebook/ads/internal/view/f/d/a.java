/*
 * Stand-in for the Audience Network SDK's ExoPlayer video view: it plays nothing and stays IDLE.
 */
package com.facebook.ads.internal.view.f.d;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.ads.internal.view.player.plugin.StartMode;

public class a extends View implements qS {
    public a(Context context) {
        super(context);
    }

    public a(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public a(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void W5(boolean value) {
    }

    @Override
    public void Wl(float volume) {
    }

    @Override
    public void Wl(LyHhHV listener) {
    }

    @Override
    public int Wl() {
        return 0;
    }

    @Override
    public long E() {
        return 0;
    }

    @Override
    public StartMode Ki() {
        return StartMode.NOT_STARTED;
    }

    @Override
    public nv3VgcKhQ mCt() {
        return nv3VgcKhQ.IDLE;
    }

    @Override
    public void MF() {
    }

    @Override
    public void Wl(int position) {
    }

    @Override
    public void Wl(String path) {
    }

    @Override
    public void Wl(Uri uri) {
    }

    @Override
    public void Wl(View view) {
    }

    @Override
    public void Wl(StartMode mode) {
    }

    @Override
    public void Wl(boolean userInitiated) {
    }

    @Override
    public void o5nb() {
    }

    @Override
    public float RVx() {
        return 0;
    }

    @Override
    public void zKWT() {
    }

    @Override
    public boolean ah() {
        return false;
    }

    @Override
    public int M7p() {
        return 0;
    }

    @Override
    public int aeM() {
        return 0;
    }

    @Override
    public int XFu() {
        return 0;
    }

    @Override
    public void W5() {
    }
}
