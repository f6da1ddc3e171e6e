/*
 * PayloadBuilder collects a Payload's id, name and value through chained setters returning this
 * builder, and build creates the Payload from whatever values are set at that moment.
 */
package com.facebook.ads.internal.adapters.model;

public final class PayloadBuilder {
    String name;
    String id;
    String value;

    final PayloadBuilder setName(String name) {
        this.name = name;
        return this;
    }

    final PayloadBuilder setId(String id) {
        this.id = id;
        return this;
    }

    /**
     * A new Payload on each call; the builder may be reused afterwards.
     */
    final Payload build() {
        return new Payload(this, (byte) 0);
    }

    final PayloadBuilder setValue(String value) {
        this.value = value;
        return this;
    }
}
