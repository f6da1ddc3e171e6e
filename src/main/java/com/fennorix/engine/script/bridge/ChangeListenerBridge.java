/*
 * Turns a UI change notification into a call of the named script function, passing both UI objects
 * in the order received. The return value is dropped, and invoke only prints failures.
 */
package com.fennorix.engine.script.bridge;

import com.fennorix.ui.events.ChangeListener;
import com.fennorix.ui.events.ComponentNode;
import com.fennorix.ui.events.ShortProvider;
import com.fennorix.engine.script.JsScriptHost;

public final class ChangeListenerBridge extends BridgeBase
        implements ChangeListener {
    public ChangeListenerBridge(JsScriptHost paramJsScriptHost, String paramString) {
        super(paramJsScriptHost, paramString);
    }

    @Override
    public final void onChange(ShortProvider paramUIProxy, ComponentNode paramUIProxy2) {
        super.invoke(new Object[]{paramUIProxy, paramUIProxy2});
    }
}
