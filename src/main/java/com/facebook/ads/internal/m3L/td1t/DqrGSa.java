/*
 * Requests a URL on a background thread and passes the outcome to a listener. doInBackground skips
 * empty or placeholder URLs, appends an analog parameter and then each extra parameter, and tries
 * the request at most twice. An HTTP 200 yields a result wrapping the response, and anything else
 * yields null. The listener is read in onPostExecute and onCancelled, so it gets callbacks only if
 * it is set by then.
 */
package com.facebook.ads.internal.m3L.td1t;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.ads.internal.hrI.zwa.qE4T9lvoX;
import com.facebook.ads.internal.hrI.zwa.xEMT;
import com.facebook.ads.internal.m3L.zwa.u89a;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class DqrGSa extends AsyncTask {
    private static final String Wl = DqrGSa.class.getSimpleName();
    // URLs that are never fetched
    private static final Set W5 = new HashSet();
    private Context zKWT;
    private Map E;
    private Map M7p;
    private cIV Ki;
    private qE4T9lvoX mCt;

    static {
        W5.add("#");
        W5.add("null");
    }

    public DqrGSa(Context context, Map extraParams) {
        this(context, extraParams, (byte) 0);
    }

    private DqrGSa(Context context, Map extraParams, byte b) {
        this.zKWT = context;
        // The map is copied, so later changes by the caller don't alter the query; null means no
        // extra parameters.
        this.E = extraParams != null ? new HashMap(extraParams) : null;
        // Nothing here assigns headers, so every request takes the branch without headers.
        this.M7p = null;
    }

    private static String W5(String url) {
        try {
            // Any failure while building the analog value leaves the URL unchanged.
            url = Wl(url, "analog", u89a.Wl(com.facebook.ads.internal.DND.nzSzMu.Wl()));
        } catch (Exception e) {
        }
        return url;
    }

    private static String Wl(String url, String key, String value) {
        // Returns url unchanged if any part is empty; otherwise the separator depends on an
        // existing query, so "a?x=1" with k and v becomes "a?x=1&k=v". Only the value is encoded.
        return (TextUtils.isEmpty(url) || TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) ? url : url + (url.contains("?") ? "&" : "?") + key + "=" + URLEncoder.encode(value);
    }

    private boolean Wl(String url) {
        boolean z = false;
        com.facebook.ads.internal.hrI.zwa.nzSzMu client = qo.Wl(this.zKWT);
        try {
            if (this.M7p == null || this.M7p.size() == 0) {
                this.mCt = client.Wl(url);
            } else {
                xEMT httpHeaders = new xEMT();
                httpHeaders.Wl(this.M7p);
                this.mCt = client.Wl(url, httpHeaders);
            }
            // Only status 200 counts; another code, a null response or an exception returns false.
            if (this.mCt != null && this.mCt.Wl() == 200) {
                z = true;
            }
        } catch (Exception e) {
            Log.e(Wl, "Error opening url: " + url, e);
        }
        return z;
    }

    public final void Wl(cIV listener) {
        this.Ki = listener;
    }

    @Override // android.os.AsyncTask
    protected Object doInBackground(Object[] params) {
        String url = ((String[]) params)[0];
        if (TextUtils.isEmpty(url) || W5.contains(url)) {
            // The null still reaches onPostExecute, so the listener is called with null.
            return null;
        }
        String fullUrl = W5(url);
        if (this.E != null && !this.E.isEmpty()) {
            Iterator it = this.E.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                fullUrl = Wl(fullUrl, (String) entry.getKey(), (String) entry.getValue());
            }
        }
        // Up to two attempts
        int i = 1;
        while (true) {
            int attempt = i;
            // attempt takes the values 1 and 2; if the second fails, the method returns null.
            if (attempt > 2) {
                return null;
            }
            if (Wl(fullUrl)) {
                // mCt holds the response from the call that just succeeded.
                return new qS(this.mCt);
            }
            i = attempt + 1;
        }
    }

    @Override // android.os.AsyncTask
    protected void onCancelled() {
        if (this.Ki != null) {
            this.Ki.Wl();
        }
    }

    @Override // android.os.AsyncTask
    protected void onPostExecute(Object obj) {
        // Null means the URL was skipped or both attempts failed.
        qS pingResult = (qS) obj;
        if (this.Ki != null) {
            this.Ki.Wl(pingResult);
        }
    }
}
