/*
 * Three start states: not started, started by the user, or started automatically.
 */
package com.facebook.ads.internal.view.player.plugin;

public enum StartMode {
   NOT_STARTED,
   USER_STARTED,
   AUTO_STARTED
}
