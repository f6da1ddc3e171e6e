/*
 * Answers an ActionHandler query by calling the named script function with the given arguments,
 * then unboxing its result as the boolean answer.
 */
package com.fennorix.engine.script.bridge;

import com.fennorix.engine.guide.ActionHandler;
import com.fennorix.engine.script.JsScriptHost;

public final class PredicateBridge extends BridgeBase
        implements ActionHandler {
    public PredicateBridge(JsScriptHost paramJsScriptHost, String paramString) {
        super(paramJsScriptHost, paramString);
    }

    @Override
    public final boolean handle(Object... paramVarArgs) {
        return (Boolean) super.invoke(paramVarArgs);
    }
}
