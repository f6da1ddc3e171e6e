/*
 * Pair holds two AdDataModel references fixed at construction and returns them through getFirst
 * and getSecond. Either may be null, since the constructor stores its arguments without checks.
 */
package com.facebook.ads.internal.adapters.model;

import java.io.Serializable;

public final class Pair implements Serializable {
    private final AdDataModel first;
    private final AdDataModel second;

    Pair(AdDataModel first, AdDataModel second) {
        this.first = first;
        this.second = second;
    }

    public final AdDataModel getSecond() {
        return this.second;
    }

    public final AdDataModel getFirst() {
        return this.first;
    }
}
