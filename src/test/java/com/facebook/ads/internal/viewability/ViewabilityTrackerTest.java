package com.facebook.ads.internal.viewability;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.facebook.ads.internal.G12.nzSzMu;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewabilityTrackerTest {
    private final View view = new View(RuntimeEnvironment.getApplication());
    private final List<String> finished = new ArrayList<>();

    private ViewabilityConfig config(String name, double requiredSeconds, boolean continuous) {
        return new ViewabilityConfig(0.5, requiredSeconds, continuous) {
            @Override
            protected void onFinished(boolean passed) {
                finished.add(name + ":" + passed);
            }
        };
    }

    private void update(ViewabilityTracker tracker, float visibleRatio, double seconds, double value) {
        nzSzMu.visibleRatio = visibleRatio;
        tracker.update(seconds, value);
    }

    @After
    public void tearDown() {
        nzSzMu.visibleRatio = 0f;
    }

    @Test
    public void trackerPassesAConfigOnceItsViewWasSeenLongEnoughAndKeepsItsStateInABundle() {
        List<ViewabilityConfig> configs = Collections.singletonList(config("two seconds", 2.0, true));
        ViewabilityTracker tracker = new ViewabilityTracker(view, configs);

        update(tracker, 1f, 1.0, 0.8);
        assertTrue(finished.isEmpty());
        update(tracker, 1f, 1.0, 0.3);
        assertEquals(Collections.singletonList("two seconds:true"), finished);

        RunningStats half = tracker.getStatistics().getHalfStats();
        assertEquals(1.0, half.getViewableTime(), 1e-9);
        assertEquals(0.55, half.getMean(), 1e-9);
        assertEquals(0.3, half.getMinValue(), 1e-9);
        assertEquals(0.8, half.getMaxValue(), 1e-9);
        assertEquals(2.0, tracker.getStatistics().getFullStats().getMaxStreak(), 1e-9);

        ViewabilityTracker restored = new ViewabilityTracker(view, configs, tracker.toBundle());
        update(restored, 1f, 1.0, 0.9);
        assertEquals(3.0, restored.getStatistics().getFullStats().getTotalWeight(), 1e-9);
        assertEquals(Collections.singletonList("two seconds:true"), finished);
    }

    @Test
    public void continuousConfigNeedsAnUnbrokenStreakWhileTotalConfigAddsUp() {
        ViewabilityTracker tracker = new ViewabilityTracker(view,
                Arrays.asList(config("continuous", 2.0, true), config("total", 2.0, false)));

        update(tracker, 0f, 1.0, -1.0);
        update(tracker, 1f, 1.0, -1.0);
        tracker.resetStreaks();
        update(tracker, 1f, 1.0, -1.0);

        assertEquals(Collections.singletonList("total:true"), finished);
        assertEquals(1.0, tracker.getStatistics().getFullStats().getMaxStreak(), 1e-9);
        assertEquals(2.0, tracker.getStatistics().getFullStats().getViewableTime(), 1e-9);
        // a negative value is no sample of the half-visible statistics
        assertEquals(0.0, tracker.getStatistics().getHalfStats().getTotalWeight(), 0.0);
        assertEquals(0.0, tracker.getStatistics().getHalfStats().getMinValue(), 0.0);
    }
}
