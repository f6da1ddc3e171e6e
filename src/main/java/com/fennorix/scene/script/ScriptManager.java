package com.fennorix.scene.script;

import java.util.ArrayList;

/**
 * Gives script engines by language name ("javascript" or "js").
 */
public class ScriptManager {
    private final ArrayList<JsEngine> engines = new ArrayList<JsEngine>();

    public ScriptEngine getEngine(String name) {
        if (!"javascript".equalsIgnoreCase(name) && !"js".equalsIgnoreCase(name)) {
            return null;
        }
        JsEngine engine = new JsEngine();
        engines.add(engine);
        return engine;
    }

    public void dispose() {
        for (JsEngine engine : engines) {
            engine.dispose();
        }
        engines.clear();
    }
}
