/*
 * Stand-in for the Audience Network SDK's owner of the repeating animation: a type only.
 */
package com.facebook.ads.internal.view.player.controls;

final class AnimationOwner {
}
