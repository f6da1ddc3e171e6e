/*
 * Lets a script fill a matrix: the index and the caller's float array go to the named function, so
 * the script can write into that same array. The return value is ignored.
 */
package com.fennorix.engine.script.bridge;

import com.fennorix.core.render.MatrixProvider;
import com.fennorix.engine.script.JsScriptHost;

public final class FloatArrayBridge extends BridgeBase
  implements MatrixProvider
{
  public FloatArrayBridge(JsScriptHost paramJsScriptHost, String paramString)
  {
    super(paramJsScriptHost, paramString);
  }

  @Override
  public final void fillMatrix(int paramInt, float[] paramArrayOfFloat)
  {
    super.invoke(new Object[] { Integer.valueOf(paramInt), paramArrayOfFloat });
  }
}
