/*
 * Endpoint is an immutable serializable record of four strings, id, name, value and type, copied
 * once from an EndpointBuilder. Fields never set on the builder are null here.
 */
package com.facebook.ads.internal.adapters.model;

import java.io.Serializable;

public final class Endpoint implements Serializable {
    private final String id;
    private final String name;
    private final String value;
    private final String type;

    private Endpoint(EndpointBuilder builder) {
        this.id = builder.id;
        this.name = builder.name;
        this.value = builder.value;
        this.type = builder.type;
    }

    /**
     * Called by EndpointBuilder.build; delegates to the private constructor that reads the
     * builder's package-private fields.
     */
    Endpoint(EndpointBuilder builder, byte unused) {
        this(builder);
    }

    public final String getType() {
        return this.type;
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
