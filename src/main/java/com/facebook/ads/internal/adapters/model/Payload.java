/*
 * Payload is an immutable serializable holder of an id, a name and a value, copied once from a
 * PayloadBuilder; any of them left unset on the builder is null.
 */
package com.facebook.ads.internal.adapters.model;

import java.io.Serializable;

public final class Payload implements Serializable {
    private final String id;
    private final String name;
    private final String value;

    private Payload(PayloadBuilder builder) {
        this.id = builder.id;
        this.name = builder.name;
        this.value = builder.value;
    }

    /**
     * Called by PayloadBuilder.build; delegates to the private constructor.
     */
    Payload(PayloadBuilder builder, byte unused) {
        this(builder);
    }

    public final String getName() {
        return this.name;
    }

    public final String getId() {
        return this.id;
    }

    public final String getValue() {
        return this.value;
    }
}
