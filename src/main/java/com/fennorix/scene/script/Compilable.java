package com.fennorix.scene.script;

/**
 * An engine that can compile a script's source once, to run it later.
 */
public interface Compilable {

    CompiledScript compile(String script) throws ScriptException;
}
