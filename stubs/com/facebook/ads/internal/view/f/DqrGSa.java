/*
 * Stand-in for the Audience Network SDK's runnable that the video view (a_2) posts when it stops: it does nothing.
 */
package com.facebook.ads.internal.view.f;

final class DqrGSa implements Runnable {
    DqrGSa(a_2 videoView) {
    }

    @Override
    public void run() {
    }
}
