/*
 * Routes each MouseCallback event to one script function fixed at construction, passing the source
 * object and then the MouseEvent. Errors from the host are printed and swallowed, including a
 * missing function, which the host reports as NoSuchMethodException.
 */
package com.fennorix.engine.script.bridge;

import com.fennorix.engine.script.JsScriptHost;
import com.fennorix.scene.action.MouseCallback;
import com.fennorix.scene.action.MouseEvent;

public final class MouseCallbackBridge extends MouseCallback
{
  private JsScriptHost host;
  private String eventName;

  public MouseCallbackBridge(JsScriptHost paramJsScriptHost, String paramString)
  {
    this.host = paramJsScriptHost;
    this.eventName = paramString;
  }

  @Override
  public final void handle(Object paramObject, MouseEvent paramAnalogThumbEvent)
  {
    try
    {
      this.host.callFunction(this.eventName, new Object[] { paramObject, paramAnalogThumbEvent });
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
