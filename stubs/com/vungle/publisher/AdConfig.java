/*
 * Stand-in for the Vungle SDK's AdConfig (no registry serves the SDK as a jar). Only the setters the
 * app calls.
 */
package com.vungle.publisher;

public final class AdConfig {
    public void setSoundEnabled(boolean soundEnabled) {
    }

    public void setOrientation(Orientation orientation) {
    }
}
