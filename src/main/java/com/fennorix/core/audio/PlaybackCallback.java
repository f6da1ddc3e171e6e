/*
 * Callback pair reporting that playback has started and, later, its progress as a float.
 */
package com.fennorix.core.audio;

public interface PlaybackCallback {
    public void onStart();
    public void onProgress(float pct);
}
