/*
 * Decides whether a block's condition kind applies to a given context.
 */
package com.fennorix.engine.script2;

public interface ConditionChecker {
    public boolean check(int kind, ScriptContext context);
}
