package com.fennorix.scene.script;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.ImporterTopLevel;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.Wrapper;

/**
 * JavaScript engine over Rhino: one global scope, where scripts are compiled and run and whose
 * functions are called with Java objects as arguments.
 */
public class JsEngine implements ScriptEngine, Compilable {
    private Scriptable scope;

    public JsEngine() {
        Context cx = enter();
        try {
            scope = new ImporterTopLevel(cx);
        } finally {
            Context.exit();
        }
    }

    // interpreted mode: no class generation (Android)
    Context enter() {
        Context cx = Context.enter();
        cx.setOptimizationLevel(-1);
        return cx;
    }

    static Object unwrap(Object value) {
        if (value instanceof Wrapper) {
            return ((Wrapper) value).unwrap();
        }
        if (value instanceof Undefined) {
            return null;
        }
        if (value instanceof CharSequence) {
            return value.toString();
        }
        return value;
    }

    @Override
    public Scriptable getContext() {
        return scope;
    }

    @Override
    public CompiledScript compile(String script) throws ScriptException {
        Context cx = enter();
        try {
            return new CompiledScript(this, cx.compileString(script, "ui.js", 1, null));
        } catch (RhinoException e) {
            throw new ScriptException(e);
        } finally {
            Context.exit();
        }
    }

    // calls the global function of that name
    public Object invokeFunction(String name, Object... args) throws ScriptException, NoSuchMethodException {
        Context cx = enter();
        try {
            Object fn = ScriptableObject.getProperty(scope, name);
            if (!(fn instanceof Function)) {
                throw new NoSuchMethodException(name);
            }
            Object[] jsArgs = new Object[args == null ? 0 : args.length];
            for (int i = 0; i < jsArgs.length; i++) {
                jsArgs[i] = Context.javaToJS(args[i], scope);
            }
            return unwrap(((Function) fn).call(cx, scope, scope, jsArgs));
        } catch (RhinoException e) {
            throw new ScriptException(e);
        } finally {
            Context.exit();
        }
    }

    public void dispose() {
        scope = null;
    }
}
