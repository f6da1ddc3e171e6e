/*
 * Routes each TypedCallback event to a script function named at construction and kept in a public
 * field. It passes the source object and then the ListItemHolder. Errors from the host are printed
 * and swallowed, including a missing function, which the host reports as NoSuchMethodException.
 */
package com.fennorix.engine.script.bridge;

import com.fennorix.engine.script.JsScriptHost;
import com.fennorix.scene.action.ListItemHolder;
import com.fennorix.scene.action.TypedCallback;

public final class UpdateListenerBridge extends TypedCallback
{
    private JsScriptHost host;
    public String eventName;

    public UpdateListenerBridge(JsScriptHost paramJsScriptHost, String paramString)
    {
        this.host = paramJsScriptHost;
        this.eventName = paramString;
    }

    @Override
    public final void handle(Object paramObject, ListItemHolder paramFrameManager)
    {
        try {
            this.host.callFunction(this.eventName, new Object[]{paramObject, paramFrameManager});
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }
}
