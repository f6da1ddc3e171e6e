/*
 * Value source whose test gives a boolean for a script context.
 */
package com.fennorix.engine.script2;

public abstract class Condition extends ValueSource {
    public abstract boolean test(ScriptContext scriptContext);
}
