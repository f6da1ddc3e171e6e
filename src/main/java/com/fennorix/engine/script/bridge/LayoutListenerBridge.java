/*
 * Routes an EventCallback's handle call to one script function fixed at construction, passing the
 * source object and then the Marker. Errors from the host are printed and swallowed, including a
 * missing function, which the host reports as NoSuchMethodException.
 */
package com.fennorix.engine.script.bridge;

import com.fennorix.engine.script.JsScriptHost;
import com.fennorix.scene.action.EventCallback;
import com.fennorix.scene.action.Marker;

public final class LayoutListenerBridge extends EventCallback
{
  private JsScriptHost host;
  private String eventName;

  public LayoutListenerBridge(JsScriptHost paramJsScriptHost, String paramString)
  {
    this.host = paramJsScriptHost;
    this.eventName = paramString;
  }

  @Override
  public final void handle(Object paramObject, Marker paramCustomLayout)
  {
    try
    {
      this.host.callFunction(this.eventName, new Object[] { paramObject, paramCustomLayout });
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
