/*
 * Delivers task events either to a Java method on a target object or to a script function, both
 * found by the same name. The constructor looks the method up once, with parameters (Object,
 * RenderContext), and makes it accessible. handle then takes whichever path the constructor
 * settled. With a null target or no matching method, events go to the script. A failure on either
 * path, reflective or scripted, is printed and swallowed.
 */
package com.fennorix.engine.script.bridge;

import com.fennorix.engine.script.JsScriptHost;
import com.fennorix.scene.action.RenderContext;
import com.fennorix.scene.action.TaskBase;
import com.fennorix.mathutil.Numbers;

import java.lang.reflect.Method;

public final class ReflectiveListenerBridge extends TaskBase
{
  private JsScriptHost host;
  private String eventName;
  private Object target;
  private Method handlerMethod;

  public ReflectiveListenerBridge(JsScriptHost paramJsScriptHost, Object paramObject, String paramString)
  {
    this.host = paramJsScriptHost;
    this.eventName = paramString;
    this.target = paramObject;
    if (paramObject != null)
    {
      // a Java method of that name on the target takes precedence over the script function
      this.handlerMethod = Numbers.findMethod(paramObject, paramString, new Class[] { Object.class, RenderContext.class });
      if (this.handlerMethod != null)
        this.handlerMethod.setAccessible(true);
    }
  }

  @Override
  public final void handle(Object run, RenderContext paramBaseSceneManager)
  {
    try
    {
      if (this.handlerMethod != null)
        this.handlerMethod.invoke(this.target, new Object[] { run, paramBaseSceneManager });
      else
        this.host.callFunction(this.eventName, new Object[] { run, paramBaseSceneManager });
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
