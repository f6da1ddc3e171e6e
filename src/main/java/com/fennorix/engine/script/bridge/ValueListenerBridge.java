/*
 * Routes each pointer event to one script function fixed at construction, passing the source
 * object and then the PointerEvent. Errors from the host are printed and swallowed, including a
 * missing function, which the host reports as NoSuchMethodException.
 */
package com.fennorix.engine.script.bridge;

import com.fennorix.engine.script.JsScriptHost;
import com.fennorix.scene.action.PointerEvent;
import com.fennorix.scene.action.PointerEventListener;

public final class ValueListenerBridge extends PointerEventListener
{
  private JsScriptHost host;
  private String eventName;

  public ValueListenerBridge(JsScriptHost paramJsScriptHost, String paramString)
  {
    this.host = paramJsScriptHost;
    this.eventName = paramString;
  }

  @Override
  public final void handle(Object paramObject, PointerEvent paramThumbEvent)
  {
    try
    {
      this.host.callFunction(this.eventName, new Object[] { paramObject, paramThumbEvent });
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
