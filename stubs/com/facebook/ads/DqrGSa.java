/*
 * Stand-in for the Audience Network SDK's integration-mode enum that AdSettings (qo) keeps.
 */
package com.facebook.ads;

public enum DqrGSa {
    DEFAULT
}
