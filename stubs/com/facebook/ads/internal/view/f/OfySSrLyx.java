/*
 * Stand-in for the Audience Network SDK's video-size-changed runnable of the video view (a_2): it does nothing.
 */
package com.facebook.ads.internal.view.f;

final class OfySSrLyx implements Runnable {
    OfySSrLyx(a_2 videoView, int width, int height) {
    }

    @Override
    public void run() {
    }
}
