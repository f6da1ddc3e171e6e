/*
 * Stand-in for the Vungle SDK's Orientation (no registry serves the SDK as a jar).
 */
package com.vungle.publisher;

public enum Orientation {
    autoRotate
}
