/*
 * Passes each direction event to a script function whose name is set at construction. The name is
 * kept in a public field, so it can be reassigned later. The source object and the
 * DirectionControl go in that order, and script errors are printed rather than thrown.
 */
package com.fennorix.engine.script.bridge;

import com.fennorix.engine.controls.DirectionControl;
import com.fennorix.engine.controls.DirectionHandler;
import com.fennorix.engine.script.JsScriptHost;

public final class ComponentListenerBridge extends DirectionHandler
{

    private JsScriptHost host;
    public String eventName;

    public ComponentListenerBridge(JsScriptHost paramJsScriptHost, String paramString)
    {
        this.host = paramJsScriptHost;
        this.eventName = paramString;
    }

    @Override
    public final void onDirection(Object paramObject, DirectionControl paramDirectionControl)
    {
        try
        {
            this.host.callFunction(this.eventName, new Object[]{paramObject, paramDirectionControl});
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }
}
