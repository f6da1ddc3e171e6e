/*
 * Passes a single result object to the named script function as its only argument. Nothing is
 * returned, and a failing call is only printed.
 */
package com.fennorix.engine.script.bridge;

import com.fennorix.core.game.ResultHandler;
import com.fennorix.engine.script.JsScriptHost;

public final class SingleArgBridge extends BridgeBase
        implements ResultHandler {
    public SingleArgBridge(JsScriptHost paramJsScriptHost, String paramString) {
        super(paramJsScriptHost, paramString);
    }

    @Override
    public final void onResult(Object paramObject) {
        super.invoke(new Object[]{paramObject});
    }
}
