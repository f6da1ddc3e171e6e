/*
 * Sends each (int, String) message to the named script function, boxing the int. A script error is
 * printed, and otherwise the message is dropped.
 */
package com.fennorix.engine.script.bridge;

import com.fennorix.util.logging.MessageSink;
import com.fennorix.engine.script.JsScriptHost;

public final class IntStringBridge extends BridgeBase implements MessageSink
{
  public IntStringBridge(JsScriptHost paramJsScriptHost, String paramString)
  {
    super(paramJsScriptHost, paramString);
  }

  @Override
  public final void onMessage(int paramInt, String paramString)
  {
    super.invoke(new Object[] { Integer.valueOf(paramInt), paramString });
  }
}
