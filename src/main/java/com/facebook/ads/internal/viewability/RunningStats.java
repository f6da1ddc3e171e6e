/*
 * Accumulates weighted samples of a value, keeping a weighted mean, the min and the max, the total
 * weight at or above a threshold, and the longest unbroken run of such weight. Each addSample
 * updates every figure at once. resetCurrentStreak breaks the run without losing any totals.
 */
package com.facebook.ads.internal.viewability;

import java.io.Serializable;

public final class RunningStats implements Serializable {
    private double viewableTime;
    private double minValue;
    private double currentStreak;
    private double weightedSum;
    private int sampleCount;
    private double lastValue;
    private double totalWeight;
    private double threshold;
    private double maxValue;
    private double mean;
    private double maxStreak;

    /**
     * Leaves the other fields at zero; reset is what gives minValue its starting 1.0.
     */
    public RunningStats(double d) {
        this.threshold = d;
    }

    public final double getMean() {
        return this.mean;
    }

    public final double getViewableTime() {
        return this.viewableTime;
    }

    public final double getMaxValue() {
        return this.maxValue;
    }

    public final double getMaxStreak() {
        return this.maxStreak;
    }

    public final void resetCurrentStreak() {
        this.currentStreak = 0.0d;
    }

    public final void reset() {
        this.mean = 0.0d;
        this.lastValue = 0.0d;
        this.viewableTime = 0.0d;
        this.maxValue = 0.0d;
        this.sampleCount = 0;
        this.totalWeight = 0.0d;
        this.minValue = 1.0d;
        this.weightedSum = 0.0d;
        this.currentStreak = 0.0d;
        this.maxStreak = 0.0d;
    }

    /**
     * d is the sample's weight and d2 its value. With threshold 0.5, the samples (1, 0.6), (2,
     * 0.4), (1, 0.8) give mean 2.2/4 = 0.55, viewable time 2 and max streak 1, because the 0.4
     * sample zeroes the run.
     */
    public final void addSample(double d, double d2) {
        this.sampleCount++;
        this.totalWeight += d;
        this.lastValue = d2;
        this.weightedSum += d2 * d;
        this.mean = this.weightedSum / this.totalWeight;
        this.minValue = Math.min(this.minValue, d2);
        this.maxValue = Math.max(this.maxValue, d2);
        if (d2 >= this.threshold) {
            this.viewableTime += d;
            this.currentStreak += d;
            this.maxStreak = Math.max(this.maxStreak, this.currentStreak);
            return;
        }
        this.currentStreak = 0.0d;
    }

    public final double getTotalWeight() {
        return this.totalWeight;
    }

    public final double getMinValue() {
        // After reset, this hides the 1.0 starting value until a sample arrives.
        return this.sampleCount == 0 ? 0.0d : this.minValue;
    }
}
