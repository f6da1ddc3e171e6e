/*
 * Stand-in for the Audience Network SDK's visibility modes of the visibility plugin (the real enum spells
 * INVSIBLE so).
 */
package com.facebook.ads.internal.view.player.controls;

public enum VisibilityState {
   INVSIBLE,
   FADE_OUT_ON_PLAY
}
