/*
 * Declares an empty final class with no fields or methods.
 */
package com.fennorix.scene.action;

public final class ActionUtils
{
}
