/*
 * Stand-in for one of the Audience Network SDK's video view events (a_2 publishes it).
 */
package com.facebook.ads.internal.view.f.zwa;

public final class Ie25 extends com.facebook.ads.internal.Yqm.DqrGSa {
}
