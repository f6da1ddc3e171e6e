/*
 * Event callback that casts the event source to a Control and calls its relayoutChildren.
 */
package com.fennorix.scene.action;

final class LayoutCallback extends EventCallback
{
    final Control owner;

    LayoutCallback(Control owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void handle(Object obj, Marker event)
    {
        Control c = (Control) obj;
        c.relayoutChildren();
    }
}
