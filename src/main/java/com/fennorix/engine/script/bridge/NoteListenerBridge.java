/*
 * Routes an ArgsHandler's handle call to one script function fixed at construction, passing the
 * source object and then the ActionUtils value. Errors from the host are printed and swallowed,
 * including a missing function, which the host reports as NoSuchMethodException.
 */
package com.fennorix.engine.script.bridge;

import com.fennorix.engine.script.JsScriptHost;
import com.fennorix.scene.action.ActionUtils;
import com.fennorix.scene.action.ArgsHandler;

public final class NoteListenerBridge extends ArgsHandler
{
  private JsScriptHost host;
  private String eventName;

  public NoteListenerBridge(JsScriptHost paramJsScriptHost, String paramString)
  {
    this.host = paramJsScriptHost;
    this.eventName = paramString;
  }

  @Override
  public final void handle(Object paramObject, ActionUtils paramATv)
  {
    try
    {
      this.host.callFunction(this.eventName, new Object[] { paramObject, paramATv });
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
