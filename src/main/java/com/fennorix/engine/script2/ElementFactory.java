/*
 * Creates condition and conduct instances from numeric ids read from scripts.
 */
package com.fennorix.engine.script2;

import com.fennorix.core.callback.Refreshable;

public interface ElementFactory extends Refreshable {
    public Condition getCondition(int id);

    public Conduct getConduct(int id);
}
