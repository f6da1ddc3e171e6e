/*
 * Shared base for single-function bridges: it holds the host and one script function name.
 * Subclasses implement an engine interface by packing their arguments into an array for invoke.
 * matchesName compares against that name. dispose drops both fields, after which invoke's
 * NullPointerException is caught and printed, giving null.
 */
package com.fennorix.engine.script.bridge;

import com.fennorix.core.callback.Refreshable;
import com.fennorix.engine.script.JsScriptHost;

public abstract class BridgeBase
  implements Refreshable
{
    private JsScriptHost host;
    protected String name;

    public BridgeBase(JsScriptHost paramJsScriptHost,String typedName) {
        this.host = paramJsScriptHost;
        this.name = typedName;
    }

    // calls the script function of this bridge's name; null if the call fails
    public final Object invoke(Object... paramVarArgs) {
        Object localObject = null;
        try {
            localObject = this.host.callFunction(this.name, paramVarArgs);
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        return localObject;
    }

    public final boolean matchesName(String paramString) {
        return this.name.equals(paramString);
    }

    @Override
    public void dispose() {
        this.host = null;
        this.name = null;
    }
}
