/*
 * Adapts ActionCallback events to three script functions, one per event kind, whose names are
 * fixed at construction. Progress, progress with an actor, and finish each call their own function
 * through the host. Script errors are printed and not propagated to the caller. After dispose
 * nulls the host and the names, a further event fails inside the try and is only printed.
 */
package com.fennorix.engine.script.bridge;

import com.fennorix.engine.tween.ActionCallback;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.script.JsScriptHost;

public final class ActionBridge extends ActionCallback
{
  private JsScriptHost host;
  public String intEvent;
  public String intEventWithData;
  public String simpleEvent;

  public ActionBridge(JsScriptHost paramJsScriptHost, String paramString1, String paramString2, String paramString3)
  {
    this.host = paramJsScriptHost;
    this.intEvent = paramString1;
    this.intEventWithData = paramString2;
    this.simpleEvent = paramString3;
  }

  @Override
  public final void onProgress(int paramInt)
  {
    try
    {
      // The int is boxed for the varargs call; for example onProgress(3) calls the intEvent
      // function with 3.
      this.host.callFunction(this.intEvent, new Object[] { Integer.valueOf(paramInt) });
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  @Override
  public final void onProgressWith(int paramInt, SpriteActor paramActor)
  {
    try
    {
      this.host.callFunction(this.intEventWithData, new Object[] { Integer.valueOf(paramInt), paramActor });
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  @Override
  public final void onFinish()
  {
    try
    {
      this.host.callFunction(this.simpleEvent, new Object[0]);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }

  @Override
  public final void dispose()
  {
    this.host = null;
    this.intEvent = null;
    this.intEventWithData = null;
    this.simpleEvent = null;
  }
}
