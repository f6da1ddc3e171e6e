/*
 * A callback that receives two sprite actors in one call.
 */
package com.fennorix.engine.animation.node;

public interface PairApplier
{
    void accept(SpriteActor first, SpriteActor second);
}
