/*
 * AdConfigBuilder collects the values for an AdConfig through chained setters, each returning the
 * same builder, and build turns them into an AdConfig. The fields are package-private so the
 * AdConfig constructor can read them directly. Setters may be called in any order and repeated;
 * the last value wins.
 */
package com.facebook.ads.internal.adapters.model;

final class AdConfigBuilder {
    /**
     * All fields start at Java defaults (false, null, 0) and keep them if no setter is called, so
     * an unset retries count builds as 0.
     */
    boolean enabled;
    Descriptor descriptor;
    int maxSize;
    boolean verbose;
    int retries;
    int width;
    String url;
    String label;
    int height;

    final AdConfigBuilder setRetries(int retries) {
        this.retries = retries;
        return this;
    }

    final AdConfigBuilder setHeight(int height) {
        this.height = height;
        return this;
    }

    final AdConfigBuilder setLabel(String label) {
        this.label = label;
        return this;
    }

    final AdConfigBuilder setVerbose(boolean verbose) {
        this.verbose = verbose;
        return this;
    }

    final AdConfigBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    final AdConfigBuilder setDescriptor(Descriptor descriptor) {
        this.descriptor = descriptor;
        return this;
    }

    final AdConfigBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    final AdConfigBuilder setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    /**
     * Each call makes a new AdConfig from the current values, so one builder can produce several
     * configs.
     */
    final AdConfig build() {
        return new AdConfig(this, (byte) 0);
    }

    final AdConfigBuilder setMaxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }
}
