/*
 * MediaAsset wraps raw bytes, a file name and a list of items, with a MIME type that is set later
 * through a package-private setter. Construction stores the given array and list references
 * directly.
 */
package com.facebook.ads.internal.adapters.model;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

public final class MediaAsset implements Serializable {
    /**
     * getData hands back this same array, so any change a caller makes to its bytes shows in this
     * object.
     */
    private final byte[] data;
    private final String fileName;
    /**
     * Null until setMimeType is called.
     */
    private String mimeType;
    private final List items;

    MediaAsset(byte[] data, String fileName, List items) {
        this.data = data;
        this.fileName = fileName;
        this.items = items;
    }

    public final byte[] getData() {
        return this.data;
    }

    public final String getMimeType() {
        return this.mimeType;
    }

    final void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /**
     * The returned view blocks changes through itself but still reflects changes made to the list
     * passed to the constructor; a null list makes this call throw NullPointerException.
     */
    public final List getItems() {
        return Collections.unmodifiableList(this.items);
    }
}
