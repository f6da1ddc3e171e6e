/*
 * Stand-in for the Audience Network SDK's ad click action.
 */
package com.facebook.ads.internal.action;

public abstract class AdClickHandler {
    public abstract void handle();
}
