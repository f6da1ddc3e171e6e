/*
 * Stand-in for the Audience Network SDK's video implementation interface: the members the video view (a_2) calls.
 */
package com.facebook.ads.internal.view.f.d;

import android.net.Uri;
import android.view.View;

import com.facebook.ads.internal.view.player.plugin.StartMode;

public interface qS {
    void Wl(float volume);

    void Wl(LyHhHV listener);

    int Wl();

    long E();

    StartMode Ki();

    nv3VgcKhQ mCt();

    void MF();

    void Wl(int position);

    void Wl(String path);

    void Wl(Uri uri);

    void Wl(View view);

    void Wl(StartMode mode);

    void Wl(boolean userInitiated);

    void o5nb();

    float RVx();

    void zKWT();

    boolean ah();

    int M7p();

    int aeM();

    int XFu();

    void W5();
}
