/*
 * Reads four signed shorts in stream order and, when evaluated, widens or shifts the Bounds object
 * returned by the context actor's world getScrollBounds. It returns 0. The context passed to
 * evaluate must be a SpriteActor, or the cast throws ClassCastException.
 */
package com.fennorix.engine.script.command;

import com.fennorix.engine.animation.ActorManager;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.script2.Conduct;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.util.math.geom.Bounds;
import java.io.DataInputStream;
import java.io.IOException;

public class AdjustPositionAction extends Conduct {
    private short deltaX;
    private short deltaY;
    private short offsetX;
    private short offsetY;

    @Override
    public final byte evaluate(ScriptContext context) {
        SpriteActor actor = (SpriteActor)context;
        ActorManager layer = actor.getLayer();
        // moves the origin back and grows the size so the far edge shifts by the offset
        Bounds bounds = layer.getWorld().getScrollBounds();
        // With x 100, width 50, deltaX 10 and offsetX 5, x becomes 90 and width becomes 65. The
        // right edge moves from 150 to 155, so it shifts by offsetX alone.
        bounds.x -= this.deltaX;
        bounds.y -= this.deltaY;
        bounds.width += this.deltaX + this.offsetX;
        bounds.height += this.deltaY + this.offsetY;
        return 0;
    }

    @Override
    public final void readFrom(DataInputStream in) throws IOException {
        // The four shorts take 8 bytes and are read in field order.
        this.deltaX = in.readShort();
        this.deltaY = in.readShort();
        this.offsetX = in.readShort();
        this.offsetY = in.readShort();
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
