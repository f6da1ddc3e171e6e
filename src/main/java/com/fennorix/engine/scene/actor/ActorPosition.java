/*
 * Position contract: subclasses give x and y, and isFlipped defaults to false.
 */
package com.fennorix.engine.scene.actor;

public abstract class ActorPosition {
    public abstract short getX();

    public abstract short getY();

    public boolean isFlipped() {
        return false;
    }
}
