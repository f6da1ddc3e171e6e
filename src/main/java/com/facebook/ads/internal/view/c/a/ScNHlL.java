/*
 * View holder for one carousel card. Binding sets the card's index tag, margins, caption or video,
 * and content from the item. Unless mCt is set, binding then replaces the per-card tracker Ki with
 * one whose callback Ie25 sends the item's params to the given URL. EM is passed in at
 * construction. The card listener fires EM only for index 0. Once Ie25 or access$5800 sets mCt,
 * later binds keep the existing tracker.
 */
package com.facebook.ads.internal.view.c.a;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.facebook.ads.internal.m3L.zwa.upu;

import java.util.Map;

final class ScNHlL extends RecyclerView.ViewHolder {
    private final com.facebook.ads.internal.view.zwa.zwa.zwa.zTAHvAufT Wl;
    com.facebook.ads.internal.G12.nzSzMu EM;
    com.facebook.ads.internal.G12.nzSzMu Ki;
    private com.facebook.ads.internal.G12.zTAHvAufT MF;
    private final int W5;
    private final int zKWT;
    private final int E;
    private final int M7p;
    boolean mCt = false;

    ScNHlL(com.facebook.ads.internal.view.zwa.zwa.zwa.zTAHvAufT cardView, com.facebook.ads.internal.G12.nzSzMu visibilityTracker, int itemWidth, int edgeMargin, int middleMargin, int itemCount) {
        super(cardView);
        this.Wl = cardView;
        this.EM = visibilityTracker;
        this.W5 = itemWidth;
        this.zKWT = edgeMargin;
        this.E = middleMargin;
        this.M7p = itemCount;
    }

    /**
     * Has the same effect as Ie25 on later binds: the tracker is no longer rebuilt.
     */
    static boolean access$5800(ScNHlL holder) {
        holder.mCt = true;
        return true;
    }

    final void Wl(qo item, com.facebook.ads.internal.uNKU.qS tracker, com.facebook.ads.internal.KaCF.zTAHvAufT valueProcessor, upu touchData, String impressionUrl) {
        String captionFinal = "";
        int index = item.W5();
        // OfySSrLyx reads this tag to pick out index 0.
        Wl.setTag(-1593835536, index);
        // Fixed item width. -2 is WRAP_CONTENT height.
        final ViewGroup.MarginLayoutParams margins = new ViewGroup.MarginLayoutParams(W5, -2);
        // Example with itemCount 3, edge 16 and middle 8: index 0 gets 16/8, index 1 gets 8/8, and
        // index 2 gets 8/16. With a single item, index 0 gets 16/16.
        int startMargin = index == 0 ? zKWT : E;
        int margin2 = (index < M7p - 1) ? E : zKWT;
        margins.setMargins(startMargin, 0, margin2, 0);
        String caption = item.zKWT().zKWT().mCt();
        String videoUrl = item.zKWT().zKWT().Wl();
        // Video mode is chosen only by a non-empty video URL.
        Wl.Wl(!TextUtils.isEmpty(videoUrl));
        if (Wl.mCt()) {
            Wl.zKWT(caption);
            if (valueProcessor != null && videoUrl != null)
            captionFinal = valueProcessor.W5(videoUrl);
            // An empty processed value, or none when the processor or URL is null, falls back to
            // the raw URL.
            Wl.W5(TextUtils.isEmpty(captionFinal) ? videoUrl : captionFinal);
        } else {
            Wl.Wl(caption);
        }
        Wl.setLayoutParams(margins);
        Wl.Wl(item.zKWT().Wl().Wl(), item.zKWT().Wl().zKWT());
        Wl.Wl(item.zKWT().W5().W5(), item.zKWT().W5().Wl(), item.Wl());
        Wl.Wl(item.Wl());
        if (!mCt) {
            if (Ki != null) {
                // The previous tracker is stopped before replacement, so an earlier binding stops
                // reporting.
                Ki.zKWT();
                Ki = null;
            }
            Map params = item.Wl();
            MF = new Ie25(this, impressionUrl, params, touchData, tracker);
            Ki = new com.facebook.ads.internal.G12.nzSzMu(Wl, 10, MF);
            Ki.Wl(100);
            Ki.W5(100);
            // The listener fires EM for index 0 and Ki for every card.
            Wl.Wl(new auW78E(this, item));
        }
    }
}
