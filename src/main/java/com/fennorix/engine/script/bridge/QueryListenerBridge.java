package com.fennorix.engine.script.bridge;

import com.fennorix.engine.controls.GestureHandler;
import com.fennorix.engine.controls.SwipeGesture;
import com.fennorix.engine.script.JsScriptHost;

/**
 * Routes each gesture to one script function fixed at construction, passing the source object and
 * then the SwipeGesture. Errors from the host are printed and swallowed, including a missing
 * function, which the host reports as NoSuchMethodException, so the gesture source never sees
 * them.
 */
public final class QueryListenerBridge extends GestureHandler
{
  private JsScriptHost host;
  private String eventName;

  public QueryListenerBridge(JsScriptHost paramJsScriptHost, String paramString)
  {
    this.host = paramJsScriptHost;
    this.eventName = paramString;
  }

  @Override
  public final void onGesture(Object paramObject, SwipeGesture paramGestureControl)
  {
    try
    {
      this.host.callFunction(this.eventName, new Object[] { paramObject, paramGestureControl });
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
