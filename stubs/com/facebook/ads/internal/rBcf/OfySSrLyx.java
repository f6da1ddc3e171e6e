/*
 * Stand-in for the Audience Network SDK's internal ad error: a type only.
 */
package com.facebook.ads.internal.rBcf;

public class OfySSrLyx {
}
