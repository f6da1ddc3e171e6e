package com.fennorix.scene.script;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;

/**
 * A compiled script and the engine that compiled it.
 */
public class CompiledScript {
    private final JsEngine engine;
    private final Script script;

    CompiledScript(JsEngine engine, Script script) {
        this.engine = engine;
        this.script = script;
    }

    public ScriptEngine getEngine() {
        return engine;
    }

    // runs the script in the given scope and returns its last value
    public Object eval(Scriptable scope) throws ScriptException {
        Context cx = engine.enter();
        try {
            return JsEngine.unwrap(script.exec(cx, scope));
        } catch (RhinoException e) {
            throw new ScriptException(e);
        } finally {
            Context.exit();
        }
    }
}
