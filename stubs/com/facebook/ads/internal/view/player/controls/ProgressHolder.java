/*
 * Stand-in for the Audience Network SDK's owner of the progress bar animation: the progress plugin it
 * animates.
 */
package com.facebook.ads.internal.view.player.controls;

final class ProgressHolder {
   ProgressPlugin holder;
}
