/*
 * Adds to ControlFactory a method that builds a FrameSequence for a list entry on a draw surface
 * at x, y, with floats ax, ay and a copy flag.
 */
package com.fennorix.engine.animation.node;

import com.fennorix.engine.animation2.FrameSequence;
import com.fennorix.scene.action.ControlFactory;
import com.fennorix.scene.action.ListEntry;
import com.fennorix.core.render.DrawSurface;

public interface NodeFactory extends ControlFactory
{
    FrameSequence createNode(DrawSurface graph, ListEntry node, int x, int y, float ax, float ay, boolean copy);
}
