/*
 * Abstract base that adds nothing to SpriteHolder; SpriteFrame extends it.
 */
package com.fennorix.engine.animation2;

public abstract class DrawTarget extends SpriteHolder {
}
