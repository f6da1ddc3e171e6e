/*
 * AdConfig is an immutable serializable ad configuration filled from an AdConfigBuilder, with one
 * mutable field, the title, set afterwards. A caller chains the builder's setters, then calls
 * build, which passes the builder to the package-private constructor here; that constructor copies
 * every builder field once. Later changes to the builder do not reach an AdConfig already built.
 * Any value never set on the builder arrives as the Java default: zero, false or null.
 */
package com.facebook.ads.internal.adapters.model;

import java.io.Serializable;

public final class AdConfig implements Serializable {
    private final String url;
    private final int width;
    private final int height;
    private final boolean enabled;
    private final boolean verbose;
    private final String label;
    private final int maxSize;
    private final int retries;
    private final Descriptor descriptor;
    /**
     * Not filled by the builder, so it stays null until setTitle is called from inside this
     * package.
     */
    private String title;

    private AdConfig(AdConfigBuilder builder) {
        this.url = builder.url;
        this.width = builder.width;
        this.height = builder.height;
        this.enabled = builder.enabled;
        this.verbose = builder.verbose;
        this.label = builder.label;
        this.maxSize = builder.maxSize;
        this.retries = builder.retries;
        this.descriptor = builder.descriptor;
    }

    /**
     * Entry point used by AdConfigBuilder.build; it simply delegates to the private constructor.
     */
    AdConfig(AdConfigBuilder builder, byte unused) {
        this(builder);
    }

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final Descriptor getDescriptor() {
        return this.descriptor;
    }

    public final int getMaxSize() {
        return this.maxSize;
    }

    public final boolean getVerbose() {
        return this.verbose;
    }

    public final int getRetries() {
        return this.retries;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getUrl() {
        return this.url;
    }

    /**
     * Package-private, so only code in this package can change the title after construction.
     */
    final void setTitle(String title) {
        this.title = title;
    }

    public final String getLabel() {
        return this.label;
    }

    public final int getWidth() {
        return this.width;
    }
}
