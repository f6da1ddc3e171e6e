/*
 * Stand-in for the Audience Network SDK's AudienceNetworkActivity, the activity that shows a full-screen
 * ad: nothing starts it. Only the members its view listener (nv3VgcKhQ) calls; they do nothing.
 */
package com.facebook.ads;

import android.app.Activity;
import android.view.ViewGroup;

public class AudienceNetworkActivity extends Activity {
    ViewGroup W5;

    static void access$5800(AudienceNetworkActivity activity, String event) {
    }

    static void access$6600(AudienceNetworkActivity activity, String event, com.facebook.ads.internal.Yqm.DqrGSa adEvent) {
    }
}
