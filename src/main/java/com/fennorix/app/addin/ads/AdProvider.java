/*
 * Contract for an ad source: a name, a view to display, setup from an Entry and Properties, and an
 * availability test on a string; disposal comes from Refreshable.
 */
package com.fennorix.app.addin.ads;

import android.view.View;

import com.fennorix.app.entry.Entry;
import com.fennorix.core.callback.Refreshable;

import java.util.Properties;

public abstract class AdProvider implements Refreshable {
    public abstract String getName();

    public abstract View getView();

    public abstract void init(Entry entry, Properties properties);

    public abstract boolean isAvailable(String str);
}
