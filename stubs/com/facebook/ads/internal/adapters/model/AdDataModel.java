/*
 * Stand-in for the Audience Network SDK's ad data model that Pair holds: a type only.
 */
package com.facebook.ads.internal.adapters.model;

public class AdDataModel {
}
