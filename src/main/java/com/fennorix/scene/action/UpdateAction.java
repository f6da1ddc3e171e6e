package com.fennorix.scene.action;

/** Paints the source control and refreshes its attached view, if any. */ 
final class UpdateAction extends TaskBase
{
    final Control owner;

    UpdateAction(Control owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void handle(Object obj, RenderContext ua)
    {
        // Paints the event source, which must be a Control, and the view is reset only after
        // painting.
        Control child = (Control) obj;
        child.paint(ua);
        
        if (child.webView != null)
        {
            child.webView.reset(); 
        }
    }
}
