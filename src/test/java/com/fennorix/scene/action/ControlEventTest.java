package com.fennorix.scene.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.fennorix.core.render.DrawSurface;
import com.fennorix.engine.animation.ActorManagerTest;
import com.fennorix.engine.animation2.FrameSequence;
import com.fennorix.engine.animation2.SpriteBank;
import com.fennorix.engine.animation2.SpriteSheet;
import com.fennorix.engine.controls.Dialog2;
import com.fennorix.engine.controls.ThemedButton;
import com.fennorix.engine.controls.UiManager;
import com.fennorix.engine.script.JsScriptHost;

public class ControlEventTest {
    private final List<String> seen = new ArrayList<>();
    private final Hashtable pressed = new Hashtable();
    private UiManager ui;
    private JsScriptHost host;
    private Dialog2 form;
    private ThemedButton button;

    @Before
    public void setUp() throws Exception {
        // module wiring: the UI gets its sprite bank and the JS host
        ui = new UiManager();
        SpriteBank bank = new SpriteBank();
        bank.addListener(ui);
        bank.load(null);
        host = new JsScriptHost();
        ui.onValueChanged(host);
        host.callFunction("eval", "var log = [];"
                + "function onTap(c, e) { log.push(c.getWidth() + ':' + e.getX() + ',' + e.getY()); }"
                + "function read() { return log.join(';'); }");
        form = new Dialog2(200, 100);
        button = new ThemedButton(40, 20);
        button.setLeft(10);
        button.setTop(10);
        form.addControl(button);
    }

    @After
    public void tearDown() throws Exception {
        host.dispose();
        ui.dispose();
        Field instance = UiManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private boolean press(int x, int y, int pointer) {
        MouseEvent e = new MouseEvent();
        e.setPositionAndType(x, y, 0);
        return ((Control) form).dispatchPress(e, pointer, pressed);
    }

    private boolean release(int x, int y) {
        MouseEvent e = new MouseEvent();
        e.setPositionAndType(x, y, 1);
        return ((Control) form).dispatchRelease(e, 0, pressed);
    }

    private MouseHandler record(final String name) {
        return new MouseHandler() {
            @Override
            public void handle(Object source, MouseEvent event) {
                seen.add(name + (source == button ? "" : "?"));
            }
        };
    }

    @Test
    public void pressOnAControlReachesTheScriptListenerRegisteredForIt() throws Exception {
        button.addClickListener(ui.createReflectiveCallback("onTap"));
        // a Java method of the bridge's name on its target is called instead of the script function
        button.addClickListener(ui.createReflectiveCallback(new Object() {
            void onTap(Object source, MouseEvent e) {
                seen.add("java:" + e.getX() + "," + e.getY());
            }
        }, "onTap"));
        assertTrue(press(15, 17, 0));
        assertTrue(press(150, 80, 0)); // on the form, off the button
        assertEquals("40:5,7", host.callFunction("read"));
        assertEquals(List.of("java:5,7"), seen);
    }

    @Test
    public void pressReleaseAndDisabledControlsFireTheirOwnEvents() {
        MouseHandler click = record("click");
        button.addClickListener(click);
        button.addDragListener(record("drag"));
        button.addTouchStartListener(record("up"));
        button.addTouchEndListener(record("upDisabled"));
        assertFalse(press(15, 15, 1)); // a second pointer is not taken
        assertTrue(press(15, 15, 0));
        assertTrue(release(15, 15));
        button.setEnabled(false);
        press(15, 15, 0);
        release(15, 15);
        button.setEnabled(true);
        button.removeClickListener(click);
        press(15, 15, 0);
        assertEquals(List.of("click", "up", "drag", "upDisabled"), seen);
    }

    @Test
    public void aPainterOfAControlScaledOnOneAxisMovesWithIt() {
        button.addUIPainter(new ControlFactory() {
            public boolean isDisposed() { return false; }
            public FrameSequence createControl(DrawSurface g, ListEntry e, int x, int y, float w, float h) {
                seen.add(x + "," + y + " " + w + "x" + h);
                return null;
            }
            public SpriteSheet getContext() { return new SpriteSheet("none"); }
        }, 10, 20);
        button.addScale(200, 100, 200, 100, 1, null); // the script's scale: twice as wide
        RenderContext rc = new RenderContext();
        rc.setGraphics(ActorManagerTest.labels(new ArrayList<>()));
        ((Control) button).firePaint(rc);
        assertEquals(List.of("20,20 2.0x1.0"), seen);
    }
}
