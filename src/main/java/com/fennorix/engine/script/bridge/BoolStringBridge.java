/*
 * Forwards a status callback's (boolean, String) result to the script function named at
 * construction, boxing the flag. A failed call is printed and ignored by invoke.
 */
package com.fennorix.engine.script.bridge;

import com.fennorix.core.render.StatusCallback;
import com.fennorix.engine.script.JsScriptHost;

public final class BoolStringBridge extends BridgeBase
  implements StatusCallback
{
  public BoolStringBridge(JsScriptHost paramJsScriptHost, String paramString)
  {
    super(paramJsScriptHost, paramString);
  }

  @Override
  public final void onFinished(boolean paramBoolean, String paramString)
  {
    super.invoke(new Object[] { Boolean.valueOf(paramBoolean), paramString });
  }
}
