/*
 * Places one map object at a position and draws it through a selected MapLayer, with horizontal
 * and vertical parallax given as a percent of the view offset. selectLayer must be called before
 * intersects or draw, since both read currentLayer. Each draw first advances the object's own
 * cursor, so every draw call is one animation tick. dispose drops the layer references, after
 * which those calls fail.
 */
package com.fennorix.engine.entity.map;

import com.fennorix.core.callback.Refreshable;
import com.fennorix.core.render.DrawSurface;
import com.fennorix.engine.scene.actor.ActorPosition;
import com.fennorix.mathutil.Numbers;

/**
 * An object placed at a map position with a parallax factor (in percent),
 * drawn with one of the map's layers.
 */
public final class MapObject extends ActorPosition implements Refreshable {

    private MapLayer[] layers;

    public MapObject(MapLayer[] layers) {
        this.layers = layers;
    }

    private short x;
    private short y;
    private short layer;
    private short parallaxX;
    private short parallaxY;

    // cursor[0] = slot index, cursor[1] = counter within that slot
    private short[] cursor = new short[2];

    private MapLayer currentLayer;

    /**
     * Public and defaults to -1; nothing in this class reads it.
     */
    public int handle = -1;

    public final void setPosition(int x, int y) {
        this.x = (short) x;
        this.y = (short) y;
    }

    @Override
    public final short getX() {
        return x;
    }

    @Override
    public final short getY() {
        return y;
    }

    /**
     * Only stored here; selectLayer takes its own index and does not read this field.
     */
    public final void setLayer(short layer) {
        this.layer = layer;
    }

    public final short getLayer() {
        return layer;

    }

    public final void setParallax(short layerOffsetX, short layerOffsetY) {
        this.parallaxX = layerOffsetX;
        this.parallaxY = layerOffsetY;
    }

    public final void selectLayer(short layer) {
        currentLayer = layers[layer];
    }

    /**
     * The object box starts at its position plus the layer offset, and the view box at the
     * parallax-scaled offset; for example, parallaxX 50 with offsetX 200 gives a view x of 100.
     */
    public final boolean intersects(int offsetX, int offsetY, int screenWidth, int screenHeight) {
        short width = currentLayer.getWidth();
        short height = currentLayer.getHeight();

        // the view offset is scaled by the parallax percentages
        return Numbers.intersects(x + currentLayer.getOffsetX(), y + currentLayer.getOffsetY(),
                width, height,
                parallaxX * offsetX / 100, parallaxY * offsetY / 100,
                screenWidth, screenHeight);
    }

    /**
     * The draw x is this.x minus the scaled view x, truncated toward zero; for example, this.x
     * 300, parallaxX 50 and x 200 give 200.
     */
    public final void draw(DrawSurface graphics, int x, int y) {
        currentLayer.advanceCursor(cursor);
        currentLayer.draw(graphics,
                this.x - parallaxX * x / 100,
                this.y - parallaxY * y / 100,
                cursor);
    }

    @Override
    public final void dispose() {
        cursor = null;
        currentLayer = null;
        layers = null;
    }

}
