/*
 * Stand-in for the Audience Network SDK's CacheFlag enum: only the constant the app uses.
 */
package com.facebook.ads;

public enum Ie25 {
    VIDEO
}
