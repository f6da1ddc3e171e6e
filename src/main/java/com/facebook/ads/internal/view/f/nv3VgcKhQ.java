/*
 * Handler for zwa.u89a events, the class its Wl() reports; it casts each event and passes the
 * payload's two values, Wl() then W5(), to the controller's Wl.
 */
package com.facebook.ads.internal.view.f;

final class nv3VgcKhQ extends com.facebook.ads.internal.Yqm.qS {
    final cIV Wl;

    nv3VgcKhQ(cIV controller) {
        this.Wl = controller;
    }

    @Override
    public final Class Wl() {
        return com.facebook.ads.internal.view.f.zwa.u89a.class;
    }

    @Override
    public final void Wl(com.facebook.ads.internal.Yqm.DqrGSa event) {
        com.facebook.ads.internal.view.f.zwa.u89a payload = (com.facebook.ads.internal.view.f.zwa.u89a) event;
        this.Wl.Wl(payload.Wl(), payload.W5());
    }
}
