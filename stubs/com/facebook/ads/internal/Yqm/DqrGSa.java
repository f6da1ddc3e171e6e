/*
 * Stand-in for the Audience Network SDK's event bus event.
 */
package com.facebook.ads.internal.Yqm;

public abstract class DqrGSa {
}
