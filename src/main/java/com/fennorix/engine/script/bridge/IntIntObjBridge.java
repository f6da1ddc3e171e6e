/*
 * Forwards a two-int-plus-object event to the named script function and then calls
 * InputManager.resetAll. The reset runs even when the script call fails, because invoke catches
 * its errors.
 */
package com.fennorix.engine.script.bridge;

import com.fennorix.core.event.EventListener2;
import com.fennorix.engine.input.InputManager;
import com.fennorix.engine.script.JsScriptHost;

public final class IntIntObjBridge extends BridgeBase
        implements EventListener2
{
    public IntIntObjBridge(JsScriptHost paramJsScriptHost, String paramString)
    {
        super(paramJsScriptHost, paramString);
    }

    @Override
    public final void onEvent(int paramInt1, int paramInt2, Object paramObject)
    {
        super.invoke(new Object[] { Integer.valueOf(paramInt1), Integer.valueOf(paramInt2), paramObject });
        InputManager.resetAll();
    }
}
