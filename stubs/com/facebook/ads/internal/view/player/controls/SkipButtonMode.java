/*
 * Stand-in for the Audience Network SDK's skip button modes.
 */
package com.facebook.ads.internal.view.player.controls;

public enum SkipButtonMode {
   SKIP_BUTTON_MODE,
   CLOSE_BUTTON_MODE
}
