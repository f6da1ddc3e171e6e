/*
 * Decides pass or fail for one ViewabilityConfig from weighted visibility samples. Every sample
 * goes to both testStats and viewableStats, but only viewableStats has its streaks broken by
 * resetStreaks, and testStats's total weight measures elapsed time. Once the test passes or fails,
 * finish marks it ended and every later call is ignored. toBundle and the Bundle constructor save
 * and restore this state under matching keys.
 */
package com.facebook.ads.internal.viewability;

import android.os.Bundle;

public final class ViewabilityTest {
    private final ViewabilityConfig config;
    private final ViewabilityStats testStats;
    private ViewabilityStats viewableStats;
    private boolean ended = false;
    private boolean passed = false;
    private boolean complete = false;

    public ViewabilityTest(ViewabilityConfig viewabilityConfig) {
        this.config = viewabilityConfig;
        this.testStats = new ViewabilityStats(viewabilityConfig.threshold);
        this.viewableStats = new ViewabilityStats(viewabilityConfig.threshold);
    }

    /**
     * Expects a Bundle made by toBundle; the config itself is not saved, so the caller must pass
     * the same one.
     */
    public ViewabilityTest(ViewabilityConfig viewabilityConfig, Bundle bundle) {
        this.config = viewabilityConfig;
        this.testStats = (ViewabilityStats) bundle.getSerializable("testStats");
        this.viewableStats = (ViewabilityStats) bundle.getSerializable("viewableStats");
        this.ended = bundle.getBoolean("ended");
        this.passed = bundle.getBoolean("passed");
        this.complete = bundle.getBoolean("complete");
    }

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("viewableStats", this.viewableStats);
        bundle.putSerializable("testStats", this.testStats);
        bundle.putBoolean("ended", this.ended);
        bundle.putBoolean("passed", this.passed);
        bundle.putBoolean("complete", this.complete);
        return bundle;
    }

    public final void resetStreaks() {
        if (!this.ended) {
            this.viewableStats.resetStreaks();
        }
    }

    public final void update(double d, double d2) {
        if (!this.ended) {
            this.testStats.updateFull(d, d2);
            this.viewableStats.updateFull(d, d2);
            double maxStreak;
            // With useFullStats the longest unbroken viewable run counts; otherwise the total
            // viewable time counts. For example, requiredRatio 1.0 with samples (0.5, 0.7) and
            // (0.5, 0.6) at threshold 0.5 passes on the second sample.
            if (this.config.useFullStats) {
                maxStreak = this.viewableStats.getFullStats().getMaxStreak();
            } else {
                maxStreak = this.viewableStats.getFullStats().getViewableTime();
            }
            // Ends the test early once it ran past its maximum duration without any viewable time.
            if (this.config.maxDuration < 0.0d || this.testStats.getFullStats().getTotalWeight() <= this.config.maxDuration || maxStreak != 0.0d) {
                if (maxStreak >= this.config.requiredRatio) {
                    this.passed = true;
                    finish();
                    return;
                }
                return;
            }
            finish();
        }
    }

    /**
     * Sets ended before the callback, so any update or resetStreaks made from inside onFinished is
     * ignored.
     */
    private void finish() {
        this.complete = true;
        this.ended = true;
        ViewabilityStats resultStats = this.passed ? this.viewableStats : this.testStats;
        this.config.onFinished(this.passed);
    }
}
