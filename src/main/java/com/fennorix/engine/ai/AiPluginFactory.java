/*
 * Creates condition and terminal plugins from the ids read in a script.
 */
package com.fennorix.engine.ai;

import com.fennorix.core.callback.Refreshable;

public abstract interface AiPluginFactory
  extends Refreshable
{
  public abstract AiTerminal createTerminal(int id);
  
  public abstract AiCondition createCondition(int id);
}
