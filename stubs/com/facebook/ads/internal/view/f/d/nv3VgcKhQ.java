/*
 * Stand-in for the Audience Network SDK's video player state enum.
 */
package com.facebook.ads.internal.view.f.d;

public enum nv3VgcKhQ {
    PREPARED,
    ERROR,
    PLAYBACK_COMPLETED,
    STARTED,
    PAUSED,
    IDLE
}
