/*
 * On each timer timeout, calls the named script function with the Timer and then the boxed int.
 * The script's return value is discarded, and errors are only printed.
 */
package com.fennorix.engine.script.bridge;

import com.fennorix.engine.script.JsScriptHost;
import com.fennorix.engine.zwa.timer.Timer;
import com.fennorix.engine.zwa.timer.TimerListener;

public final class IntViewBridge extends BridgeBase
        implements TimerListener {
    public IntViewBridge(JsScriptHost paramJsScriptHost, String paramString) {
        super(paramJsScriptHost, paramString);
    }

    @Override
    public final void onTimeout(Timer paramTimerUtil, int paramInt) {
        super.invoke(new Object[]{paramTimerUtil, Integer.valueOf(paramInt)});
    }
}
