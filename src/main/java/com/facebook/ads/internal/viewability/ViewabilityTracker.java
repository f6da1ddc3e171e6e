/*
 * Feeds timed samples to a set of ViewabilityTest objects, one per config in list order, and to
 * its own ViewabilityStats with both thresholds at 0.5. On each update the caller's value goes to
 * the half stats, while a ratio measured from the view goes to the full stats and to every test.
 * The whole state can be saved to and restored from a Bundle.
 */
package com.facebook.ads.internal.viewability;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public final class ViewabilityTracker {
    private final View view;
    private ViewabilityStats statistics;
    private final List<com.facebook.ads.internal.viewability.ViewabilityTest> tests;

    public ViewabilityTracker(View view, List<ViewabilityConfig> list) {
        this.view = view;
        this.tests = new ArrayList(list.size());
        for (ViewabilityConfig viewabilityTest : list) {
            this.tests.add(new com.facebook.ads.internal.viewability.ViewabilityTest(viewabilityTest));
        }
        this.statistics = new ViewabilityStats();
    }

    /**
     * The configs must match, in count and order, those of the tracker that wrote the bundle,
     * because the i-th config is paired with the i-th saved test.
     */
    public ViewabilityTracker(View view, List<ViewabilityConfig> list, Bundle bundle) {
        this.view = view;
        this.tests = new ArrayList(list.size());
        ArrayList parcelableArrayList = bundle.getParcelableArrayList("TESTS");
        for (int i = 0; i < list.size(); i++) {
            this.tests.add(new com.facebook.ads.internal.viewability.ViewabilityTest((ViewabilityConfig) list.get(i), (Bundle) parcelableArrayList.get(i)));
        }
        this.statistics = (ViewabilityStats) bundle.getSerializable("STATISTICS");
    }

    public final Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("STATISTICS", this.statistics);
        ArrayList arrayList = new ArrayList(this.tests.size());
        for (com.facebook.ads.internal.viewability.ViewabilityTest test : this.tests) {
            arrayList.add(test.toBundle());
        }
        bundle.putParcelableArrayList("TESTS", arrayList);
        return bundle;
    }

    public final void resetStreaks() {
        this.statistics.resetStreaks();
        for (com.facebook.ads.internal.viewability.ViewabilityTest test : this.tests) {
            test.resetStreaks();
        }
    }

    /**
     * Clears only the tracker's own statistics; the tests keep their state.
     */
    public final void reset() {
        this.statistics.reset();
    }

    public final void update(double d, double d2) {
        // A negative value skips the half stats but still counts for the full stats and the tests.
        if (d2 >= 0.0d) {
            this.statistics.updateHalf(d, d2);
        }
        double visibleRatio = com.facebook.ads.internal.G12.nzSzMu.Wl(this.view, 0).zKWT();
        this.statistics.updateFull(d, visibleRatio);
        for (com.facebook.ads.internal.viewability.ViewabilityTest test : this.tests) {
            test.update(d, visibleRatio);
        }
    }

    public final ViewabilityStats getStatistics() {
        return this.statistics;
    }
}
