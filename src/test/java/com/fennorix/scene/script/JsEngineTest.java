package com.fennorix.scene.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class JsEngineTest {
    // as JsScriptHost does: an engine by name, compiled source run in the engine's own scope
    private static JsEngine engineWith(String source) throws ScriptException {
        ScriptEngine engine = new ScriptManager().getEngine("javascript");
        CompiledScript script = ((Compilable) engine).compile(source);
        script.eval(script.getEngine().getContext());
        return (JsEngine) engine;
    }

    @Test
    public void scriptFunctionGetsAJavaObjectAndGivesJavaValuesBack() throws Exception {
        JsEngine js = engineWith("var calls = 0;"
                + "function greet(list, name) { calls++; list.add('hi ' + name); return list.size() + ':' + calls; }"
                + "function same(o) { return o; } function nothing() {} function half(n) { return n / 2; }");
        List<Object> list = new ArrayList<>();
        assertEquals("1:1", js.invokeFunction("greet", list, "Ann"));
        assertEquals("2:2", js.invokeFunction("greet", list, 7));
        assertEquals(List.of("hi Ann", "hi 7"), list);
        assertSame(list, js.invokeFunction("same", list));
        assertNull(js.invokeFunction("nothing"));
        assertEquals(2.5, (Double) js.invokeFunction("half", 5), 0);
    }

    @Test
    public void missingFunctionsAndScriptErrorsTakeTheirErrorPaths() throws Exception {
        assertNull(new ScriptManager().getEngine("lua"));
        JsEngine js = engineWith("var notAFunction = 1; function fail() { throw new Error('boom'); }"
                + "function outOfRange(list) { return list.get(3); }");
        for (String name : new String[]{"absent", "notAFunction"}) {
            try {
                js.invokeFunction(name);
                fail(name);
            } catch (NoSuchMethodException expected) {
                assertEquals(name, expected.getMessage());
            }
        }
        try {
            js.invokeFunction("fail");
            fail();
        } catch (ScriptException expected) {
            assertTrue(expected.getMessage(), expected.getMessage().contains("boom"));
        }
        try {
            js.invokeFunction("outOfRange", new ArrayList<>());
            fail();
        } catch (ScriptException expected) {
        }
        try {
            ((Compilable) js).compile("function (");
            fail();
        } catch (ScriptException expected) {
        }
        try {
            engineWith("undefinedName.x = 1;");
            fail();
        } catch (ScriptException expected) {
        }
    }
}
