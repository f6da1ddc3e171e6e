package com.fennorix.engine.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.script.bridge.PredicateBridge;

public class JsScriptHostTest {
    private JsScriptHost host;

    @Before
    public void setUp() throws Exception {
        EngineFacade.getInstance();
        host = new JsScriptHost();
        // ui.js is read through ResourceLoader (the Android app): the test hands its source to the global eval
        host.callFunction("eval", "var log = [];"
                + "function onResult(v) { log.push('result:' + v); }"
                + "function onCharge(code, count, item) { log.push('charge:' + code + ',' + count + ',' + item); }"
                + "function isPositive(n) { return n > 0; } function read() { return log.join(';'); }");
    }

    @After
    public void tearDown() {
        host.dispose();
        EngineFacade.getInstance().dispose();
    }

    @Test
    public void bridgesCallTheScriptFunctionOfTheirName() throws Exception {
        BridgeRegistry bridges = new BridgeRegistry(host);
        bridges.getValueBridge("onResult").onResult("paid");
        bridges.getEventBridge("onCharge").onEvent(3, 4, "sword");
        // a failing call is reported, not thrown at the platform
        bridges.getValueBridge("missing").onResult("x");
        assertEquals("result:paid;charge:3,4,sword", host.callFunction("read"));
        assertTrue(new PredicateBridge(host, "isPositive").handle(5));
        assertFalse(new PredicateBridge(host, "isPositive").handle(-5));
        assertNull(host.callFunction("onResult", "again"));
    }
}
