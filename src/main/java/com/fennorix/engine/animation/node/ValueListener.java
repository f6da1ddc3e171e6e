/*
 * A callback that receives a single int amount, as OwnerCallback does.
 */
package com.fennorix.engine.animation.node;

public interface ValueListener
{
    void onValue(int amount);
}
