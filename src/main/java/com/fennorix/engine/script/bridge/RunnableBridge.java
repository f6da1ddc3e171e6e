/*
 * Runs the named script function with no arguments each time run is called, reusing one shared
 * empty array. Errors are printed, not thrown.
 */
package com.fennorix.engine.script.bridge;

import com.fennorix.engine.script.JsScriptHost;

public final class RunnableBridge extends BridgeBase
        implements Runnable {
    private static final Object[] NO_ARGS = new Object[0];
    public boolean enabled;

    public RunnableBridge(JsScriptHost paramJsScriptHost, String paramString) {
        super(paramJsScriptHost, paramString);
    }

    @Override
    public final void run() {
        super.invoke(NO_ARGS);
    }
}
