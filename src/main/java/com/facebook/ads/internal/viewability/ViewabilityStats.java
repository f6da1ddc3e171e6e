/*
 * Pairs two RunningStats that are fed separately: full uses the given threshold, and half always
 * uses 0.5. Callers pick which one a sample goes to with updateFull or updateHalf, while reset and
 * resetStreaks act on both.
 */
package com.facebook.ads.internal.viewability;

import java.io.Serializable;

public final class ViewabilityStats implements Serializable {

    private RunningStats fullStats;
    private RunningStats halfStats;

    public ViewabilityStats() {
        this(0.5);
    }

    public ViewabilityStats(double d) {
        this.fullStats = new RunningStats(d);
        this.halfStats = new RunningStats(0.5);
        // Needed so that each minValue starts at 1.0.
        reset();
    }

    public final RunningStats getHalfStats() {
        return this.halfStats;
    }

    void resetStreaks() {
        this.fullStats.resetCurrentStreak();
        this.halfStats.resetCurrentStreak();
    }

    void updateHalf(double ts, double value) {
        this.halfStats.addSample(ts, value);
    }

    void reset() {
        this.fullStats.reset();
        this.halfStats.reset();
    }

    void updateFull(double ts, double value) {
        this.fullStats.addSample(ts, value);
    }

    public final RunningStats getFullStats() {
        return this.fullStats;
    }
}
