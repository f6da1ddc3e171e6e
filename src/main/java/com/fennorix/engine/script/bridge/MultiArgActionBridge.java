/*
 * Maps the three MessageCallback events onto three script functions whose names are fixed at
 * construction. Text events carry four ints and a string, completion carries no arguments, and
 * plain messages carry one string. Each call is wrapped so that a script error is printed and the
 * caller continues. dispose clears the host and all three names, after which any further event
 * fails inside its try and is only printed.
 */
package com.fennorix.engine.script.bridge;

import com.fennorix.engine.tween.MessageCallback;
import com.fennorix.engine.script.JsScriptHost;

public final class MultiArgActionBridge extends MessageCallback
{
  private JsScriptHost host;
  public String intEvent;
  public String noArgEvent;
  public String stringEvent;

  public MultiArgActionBridge(JsScriptHost paramJsScriptHost, String paramString1, String paramString2, String paramString3)
  {
    this.host = paramJsScriptHost;
    this.intEvent = paramString1;
    this.noArgEvent = paramString2;
    this.stringEvent = paramString3;
  }

  @Override
  public final void onText(int paramInt1, int paramInt2, int paramInt3, int paramInt4, String paramString)
  {
    try {
      // The four ints are boxed in the order received, ahead of the string; for example onText(1,
      // 2, 3, 4, "hi") calls the intEvent function with 1, 2, 3, 4, "hi".
      this.host.callFunction(this.intEvent, new Object[] { Integer.valueOf(paramInt1), Integer.valueOf(paramInt2), Integer.valueOf(paramInt3), Integer.valueOf(paramInt4), paramString });
    } catch (Exception localException) {
      localException.printStackTrace();
    }
  }

  @Override
  public final void onDone() {
    try {
      this.host.callFunction(this.noArgEvent, new Object[0]);
    } catch (Exception localException) {
      localException.printStackTrace();
    }
  }

  @Override
  public final void onMessage(String paramString) {
    try {
      this.host.callFunction(this.stringEvent, new Object[] { paramString });
    } catch (Exception localException) {
      localException.printStackTrace();
    }
  }

  @Override
  public final void dispose() {
    this.host = null;
    this.intEvent = null;
    this.noArgEvent = null;
    this.stringEvent = null;
  }
}
