/*
 * Callback receiving an untyped result; ScanActivity passes it a DataInputStream over decoded scan
 * bytes.
 */
package com.fennorix.core.game;

public interface ResultHandler {
    void onResult(Object result);
}
