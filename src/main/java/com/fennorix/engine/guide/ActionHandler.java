/*
 * A disposable callback that takes any number of arguments and answers whether it accepted them.
 */
package com.fennorix.engine.guide;

import com.fennorix.core.callback.Refreshable;

public interface ActionHandler extends Refreshable {

	boolean handle(Object... args);
}
