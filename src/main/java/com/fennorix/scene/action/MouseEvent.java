package com.fennorix.scene.action;

/** 
 * Mouse position, type and delta passed to mouse listeners.
 */
public class MouseEvent
{
    /**
     * Deltas start at 0 and change only through setDelta, so they keep their last values across
     * later position updates.
     */
    private   int   deltaX;
    private   int   deltaY;
    /**
     * Position and type stay at -1 until set.
     */
    private   int   x         = -1;
    private   int   y         = -1;
    private   int   mouseType = -1;

    /**
     * Assigns the mouse position.
     * 
     * @param x The mouse x coordinate.
     * @param y The mouse y coordinate.
     */
    public final void setPosition(int x, int y) 
    {
        // Leaves the type and the deltas as they were.
        this.x = x;
        this.y = y;
    }

    /**
     * Assigns the mouse position and type.
     * 
     * @param x The mouse x coordinate.
     * @param y The mouse y coordinate.
     * @param type The mouse type.
     */
    public final void setPositionAndType(int x, int y, int type) 
    {
        this.x = x;
        this.y = y;
        this.mouseType = type;
    }

    /**
     * Assigns the mouse position with type 2 and the coordinate deltas.
     * 
     * @param x The mouse x coordinate.
     * @param y The mouse y coordinate.
     * @param deltaX The change in x.  
     * @param deltaY The change in y.  
     */
    public final void setDelta(int x, int y, int deltaX, int deltaY) 
    {
        // Always sets type 2, whatever type was set before.
        this.setPositionAndType(x, y, 2);
        this.deltaX = deltaX;
        this.deltaY = deltaY;
    }
    
    /**
     * Returns the change in x coordinate.
     * 
     * @return The change in x coordinate.
     */
    public int getDeltaX()
    {
        return this.deltaX;
    }

    /**
     * Returns the change in y coordinate.
     * 
     * @return The change in y coordinate.
     */
    public int getDeltaY()
    {
        return this.deltaY;
    }

    /**
     * Returns the x coordinate of the mouse event.
     * 
     * @return The x coordinate of the mouse event.
     */
    public int getX()
    {
        return this.x;
    }
    
    /**
     * Returns the y coordinate of the mouse event.
     * 
     * @return The y coordinate of the mouse event.
     */
    public int getY()
    {
        return this.y;
    }
    
    /**
     * Returns the type of the mouse event.
     * 
     * @return The mouse event type.
     */
    public int getMouseType() 
    { 
        return this.mouseType; 
    }

    /** Sets the mouse-event type to 1. */
    public final void markDragged()
    {
        // Changes only the type, and the position and deltas stay as they are.
        this.mouseType = 1;
    }

}
