package com.fennorix.scene.script;

import org.mozilla.javascript.Scriptable;

/**
 * A script engine; its context is the global scope its scripts run in.
 */
public interface ScriptEngine {

    Scriptable getContext();
}
