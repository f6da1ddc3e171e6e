/*
 * Descriptor holds a name, a version number and a checksum, all fixed at construction and exposed
 * through getters. The constructor checks nothing, so null strings or any int version are stored
 * as given.
 */
package com.facebook.ads.internal.adapters.model;

import java.io.Serializable;

public final class Descriptor implements Serializable {
    private final String name;
    private final int version;
    private final String checksum;

    Descriptor(String name, int version, String checksum) {
        this.name = name;
        this.version = version;
        this.checksum = checksum;
    }

    public final int getVersion() {
        return this.version;
    }

    public final String getName() {
        return this.name;
    }

    public final String getChecksum() {
        return this.checksum;
    }
}
