/*
 * Delivers mouse events either to a Java method on a target object or to a script function, both
 * found by the same name. The constructor looks the method up once, with parameters (Object,
 * MouseEvent), and makes it accessible. handle then takes whichever path the constructor settled.
 * With a null target or no matching method, events go to the script. A failure on either path,
 * reflective or scripted, is printed and swallowed.
 */
package com.fennorix.engine.script.bridge;

import com.fennorix.engine.script.JsScriptHost;
import com.fennorix.scene.action.MouseEvent;
import com.fennorix.scene.action.MouseHandler;
import com.fennorix.mathutil.Numbers;

import java.lang.reflect.Method;

public final class ReflectiveCallbackBridge extends MouseHandler
{
  private JsScriptHost host;
  private String eventName;
  private Object target;
  private Method handlerMethod;

  public ReflectiveCallbackBridge(JsScriptHost paramJsScriptHost, Object paramObject, String paramString)
  {
    this.host = paramJsScriptHost;
    this.eventName = paramString;
    this.target = paramObject;
    if (paramObject != null)
    {
      // a Java method of that name on the target takes precedence over the script function
      this.handlerMethod = Numbers.findMethod(paramObject, paramString, new Class[] { Object.class, MouseEvent.class });
      if (this.handlerMethod != null)
        this.handlerMethod.setAccessible(true);
    }
  }

  @Override
  public final void handle(Object paramObject, MouseEvent paramMouseLeftEvent)
  {
    try
    {
      if (this.handlerMethod != null)
        this.handlerMethod.invoke(this.target, new Object[] { paramObject, paramMouseLeftEvent });
      else
        this.host.callFunction(this.eventName, new Object[] { paramObject, paramMouseLeftEvent });
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
