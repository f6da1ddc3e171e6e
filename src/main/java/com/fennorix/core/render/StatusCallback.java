/*
 * Callback reporting a finished operation with an active flag and a message.
 */
package com.fennorix.core.render;

public interface StatusCallback {
    void onFinished(boolean active, String message);
}
