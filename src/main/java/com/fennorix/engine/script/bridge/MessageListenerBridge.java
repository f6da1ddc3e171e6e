/*
 * Routes an XEventCallback's handle call to one script function fixed at construction, passing the
 * source object and then the ControlHolder. Errors from the host are printed and swallowed,
 * including a missing function, which the host reports as NoSuchMethodException.
 */
package com.fennorix.engine.script.bridge;

import com.fennorix.engine.script.JsScriptHost;
import com.fennorix.scene.action.ControlHolder;
import com.fennorix.scene.action.XEventCallback;

public final class MessageListenerBridge extends XEventCallback
{
  private JsScriptHost host;
  private String eventName;

  public MessageListenerBridge(JsScriptHost paramJsScriptHost, String paramString)
  {
    this.host = paramJsScriptHost;
    this.eventName = paramString;
  }

  @Override
  public final void handle(Object paramObject, ControlHolder paramWindowFrame)
  {
    try
    {
      this.host.callFunction(this.eventName, new Object[] { paramObject, paramWindowFrame });
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
