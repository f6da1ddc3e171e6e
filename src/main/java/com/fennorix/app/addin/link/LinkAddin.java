package com.fennorix.app.addin.link;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens links for the entry: the command "browser <url>" shows the url in the browser.
 */
public final class LinkAddin {
    private static LinkAddin instance;
    private Activity activity;

    public static LinkAddin getInstance() {
        if (instance == null) {
            instance = new LinkAddin();
        }

        return instance;
    }

    public void attach(final Activity activity) {
        this.activity = activity;
    }

    public void detach() {
        activity = null;
    }

    public void launch(final Activity activity, final String command) {
        final Activity target = (activity != null) ? activity : this.activity;

        if (target != null && command.startsWith("browser ")) {
            target.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(command.substring(8).trim())));
        }
    }
}
