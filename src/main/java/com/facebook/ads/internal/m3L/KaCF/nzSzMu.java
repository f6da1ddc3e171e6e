/*
 * Randomly decides whether to report an exception and, if so, sends it together with a parameter
 * map that gains the subtype and its numeric code.
 */
package com.facebook.ads.internal.m3L.KaCF;

import android.content.Context;

import com.facebook.ads.internal.a4v.OfySSrLyx;
import com.facebook.ads.internal.bGI.DqrGSa;

import java.util.Map;

public final class nzSzMu {
    // Reports the exception only for a sampled share of calls; listed subtypes use a boosted rate.
    public static void Wl(Context context, String subType, int subTypeCode, Exception exception) {
        // Reports when random() >= 1 - p; unlisted keys use p = XFu/100, so XFu 5 gives 5%, while
        // a listed "subType:code" key uses XFu*ah/10000.
        boolean logError = Math.random() >= 1.0d - (com.facebook.ads.internal.wIR.nzSzMu.EM(context).contains(new StringBuilder().append(subType).append(":").append(subTypeCode).toString()) ? (com.facebook.ads.internal.wIR.nzSzMu.XFu(context) * com.facebook.ads.internal.wIR.nzSzMu.ah(context)) / 10000.0d : com.facebook.ads.internal.wIR.nzSzMu.XFu(context) / 100.0d);
        if (logError) {
            Map params = new OfySSrLyx(context, false).W5();
            params.put("subtype", subType);
            params.put("subtype_code", String.valueOf(subTypeCode));
            DqrGSa.Wl(exception, context, params);
        }
    }
}
