/*
 * Owns the JavaScript engine that the bridges in this package call into. Construction runs init,
 * which asks a new ScriptManager for the engine registered as "javascript" and keeps it only if it
 * can compile. When the engine loads this entity, ui/ui.js is read, compiled and run, and only
 * then are listeners notified, so script functions exist before they are called. callFunction
 * invokes a top-level script function by name and lets script errors and missing functions reach
 * the caller.
 */
package com.fennorix.engine.script;

import com.fennorix.engine.runtime.GameEngine;
import com.fennorix.engine.entity.Entity;
import com.fennorix.platform.media.ResourceLoader;
import com.fennorix.scene.script.Compilable;
import com.fennorix.scene.script.CompiledScript;
import com.fennorix.scene.script.JsEngine;
import com.fennorix.scene.script.ScriptEngine;
import com.fennorix.scene.script.ScriptException;
import com.fennorix.scene.script.ScriptManager;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class JsScriptHost
        extends Entity {
    private ScriptManager engine;
    private JsEngine scriptObject;

    public JsScriptHost() {
        init();
    }

    public final void init() {
        engine = new ScriptManager();
        // If the engine is not Compilable, scriptObject stays null.
        ScriptEngine localScriptEngine = engine.getEngine("javascript");
        if (localScriptEngine instanceof Compilable) {
            this.scriptObject = ((JsEngine) localScriptEngine);
        }
    }

    @Override
    public final void load(GameEngine engine) {
        loadUiScript();
        super.notifyListeners(this);
    }

    public final void loadUiScript() {
        try {
            InputStream fileInputStream = ResourceLoader.openStream("ui/ui.js");
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            // Copies the stream in 4096-byte chunks until read returns -1, so the whole script is
            // buffered before it is decoded as UTF-8.
            byte[] chunk = new byte[4096];
            int count;
            while ((count = fileInputStream.read(chunk)) != -1) {
                buffer.write(chunk, 0, count);
            }
            fileInputStream.close();
            String script = buffer.toString("UTF-8");
            CompiledScript compiled = ((Compilable) this.scriptObject).compile(script);
            // run the compiled UI script in its engine's own context
            compiled.eval(compiled.getEngine().getContext());
        } catch (Exception localException) {
            // Any read, compile or run error is printed and swallowed, and load still goes on to
            // notify listeners.
            localException.printStackTrace();
        }
    }

    @Override
    public final void onValueChanged(Object paramObject) {
    }

    @Override
    public final void dispose() {
        this.engine.dispose();
        this.engine = null;
        this.scriptObject.dispose();
        this.scriptObject = null;
        System.gc();
    }

    public final Object callFunction(String paramString, Object... paramVarArgs) throws ScriptException, NoSuchMethodException {
        return this.scriptObject.invokeFunction(paramString, paramVarArgs);
    }
}
