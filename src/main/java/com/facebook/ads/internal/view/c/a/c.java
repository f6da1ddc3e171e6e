/*
 * Horizontal RecyclerView with a fixed layout manager. The constructor installs a non-reversed
 * horizontal LinearLayoutManager with auto-measure. The override of setLayoutManager ignores every
 * later replacement.
 */
package com.facebook.ads.internal.view.c.a;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public final class c extends RecyclerView {
    public c(Context context) {
        super(context);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, 0, false);
        layoutManager.setAutoMeasureEnabled(true);
        // Calls super directly, because this class's own override discards the call.
        super.setLayoutManager(layoutManager);
    }

    /**
     * The cast holds because the manager can never be replaced.
     */
    public final LinearLayoutManager Wl() {
        return (LinearLayoutManager) super.getLayoutManager();
    }

    @Override
    public final void setLayoutManager(LayoutManager layout) {
        // The horizontal layout manager set in the constructor cannot be replaced.
    }
}
