/*
 * Routes each PlainEventListener event to one script function fixed at construction, passing the
 * source object and then the PlainEvent. Errors from the host are printed and swallowed, including
 * a missing function, which the host reports as NoSuchMethodException, so the event source never
 * sees them.
 */
package com.fennorix.engine.script.bridge;

import com.fennorix.engine.script.JsScriptHost;
import com.fennorix.scene.action.PlainEvent;
import com.fennorix.scene.action.PlainEventListener;

public final class ObjectListenerBridge extends PlainEventListener
{
    private JsScriptHost host;
    private String eventName;

    public ObjectListenerBridge(JsScriptHost paramJsScriptHost, String paramString) {
        this.host = paramJsScriptHost;
        this.eventName = paramString;
    }

    @Override
    public final void handle(Object paramObject, PlainEvent paramStartTouchEvent) {
        try {
            this.host.callFunction(this.eventName, new Object[]{paramObject, paramStartTouchEvent});
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }
}
