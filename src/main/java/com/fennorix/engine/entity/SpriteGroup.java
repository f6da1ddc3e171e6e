/*
 * Refreshable group whose entities are set and read as one array.
 */
package com.fennorix.engine.entity;

import com.fennorix.core.callback.Refreshable;

/**
 * Refreshable group of entities.
 */
public interface SpriteGroup extends Refreshable {

    void setMembers(Entity[] members);

    Entity[] getMembers();
}
