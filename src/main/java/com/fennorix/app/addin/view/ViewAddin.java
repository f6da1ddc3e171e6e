package com.fennorix.app.addin.view;

import android.view.View;

import com.fennorix.app.addin.AddinBase;

/**
 * Add-in that requires an additional view to be inserted.
 */
public abstract class ViewAddin extends AddinBase {
    /**
     * Create the view to be inserted into the game layout.
     *
     * @return The inserted view.
     */
    public abstract View createView();

    /**
     * Receives the commands that Entry.onEvent forwards to the first view add-in.
     */
    public abstract void handleCommand(String command);
}
