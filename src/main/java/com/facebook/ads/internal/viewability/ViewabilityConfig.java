/*
 * Holds one viewability test's settings and receives its outcome through onFinished, which the
 * test calls once with whether it passed.
 */
package com.facebook.ads.internal.viewability;

public abstract class ViewabilityConfig {
    public final double requiredRatio;
    public final double maxDuration;
    public final boolean useFullStats;
    public final double threshold;

    protected abstract void onFinished(boolean z);

    public ViewabilityConfig(double threshold, double requiredRatio, boolean useFullStats) {
        this.threshold = threshold;
        // Negative, so ViewabilityTest never ends a test for running too long.
        this.maxDuration = -1.0d;
        this.requiredRatio = requiredRatio;
        this.useFullStats = useFullStats;
    }
}
