/*
 * Routes an ActionRegistry's handle call to one script function fixed at construction, passing the
 * object and then the FrameEntry. Errors from the host are printed and swallowed, including a
 * missing function, which the host reports as NoSuchMethodException.
 */
package com.fennorix.engine.script.bridge;

import com.fennorix.engine.script.JsScriptHost;
import com.fennorix.scene.action.ActionRegistry;
import com.fennorix.scene.action.FrameEntry;

public final class ScriptCallbackBridge
  extends ActionRegistry
{
  private JsScriptHost host;
  private String eventName;

  public ScriptCallbackBridge(JsScriptHost paramJsScriptHost, String paramString)
  {
    this.host = paramJsScriptHost;
    this.eventName = paramString;
  }

  @Override
  public final void handle(Object run, FrameEntry paramFrameEntry)
  {
    try
    {
      this.host.callFunction(this.eventName, new Object[] { run, paramFrameEntry });
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
