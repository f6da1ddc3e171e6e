/*
 * EndpointBuilder gathers the four Endpoint strings through chained setters that each return this
 * builder, then build creates an Endpoint from the current values. Setters can be called in any
 * order; unset fields stay null.
 */
package com.facebook.ads.internal.adapters.model;

public final class EndpointBuilder {
    String type;
    String name;
    String id;
    String value;

    final EndpointBuilder setType(String type) {
        this.type = type;
        return this;
    }

    final EndpointBuilder setName(String name) {
        this.name = name;
        return this;
    }

    final EndpointBuilder setId(String id) {
        this.id = id;
        return this;
    }

    /**
     * Each call yields a separate Endpoint; later setter calls do not change endpoints already
     * built.
     */
    final Endpoint build() {
        return new Endpoint(this, (byte) 0);
    }

    final EndpointBuilder setValue(String value) {
        this.value = value;
        return this;
    }
}
