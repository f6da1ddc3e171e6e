/*
 * Callback that receives one item position, as forwarded by LwJUnKXt.
 */
package com.facebook.ads.internal.view.c.a;

public interface DqrGSa {
    void Wl(int position);
}
