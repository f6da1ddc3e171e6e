/*
 * Declares no fields or methods, so instances carry nothing.
 */
package com.fennorix.app.entry;

public final class EmptyHolder {
}
