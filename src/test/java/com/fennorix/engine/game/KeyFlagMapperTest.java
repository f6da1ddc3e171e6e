package com.fennorix.engine.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.fennorix.engine.input.InputManager;
import com.fennorix.engine.input.KeyState;

public class KeyFlagMapperTest {
    @Before
    public void keys() {
        KeyState.setMapper(new KeyFlagMapper());
        KeyState.setDoubleTapInterval(10);
        InputManager.initAll();
    }

    @After
    public void release() {
        InputManager.resetAll();
    }

    @Test
    public void everyScriptKeyReachesItsBitThroughTheMapper() {
        for (byte k = 0; k < 32; k++) {
            InputManager.pressKey(InputManager.toKeyCode(k));
            InputManager.updateAll();
            assertTrue("key " + k, InputManager.checkCondition(k, (byte) 0, true));
            assertTrue("key " + k, InputManager.checkCondition(k, (byte) 2, true));
            InputManager.releaseKey(InputManager.toKeyCode(k));
            InputManager.updateAll();
            assertFalse("key " + k, InputManager.checkCondition(k, (byte) 2, true));
        }
        KeyFlagMapper mapper = new KeyFlagMapper();
        assertEquals(mapper.keyToBit(144), mapper.keyToBit(7));
        assertEquals(mapper.keyToBit(153), mapper.keyToBit(16));
        assertEquals(0, mapper.keyToBit(4));
    }

    @Test
    public void keysHeldTogetherAreReleasedByTheirOwnCodeAndTapsTwiceCount() {
        InputManager.pressKey(21);
        InputManager.pressKey(66);
        InputManager.updateAll();
        assertTrue(InputManager.checkCondition((byte) 2, (byte) 2, true));
        assertTrue(InputManager.checkCondition((byte) 4, (byte) 2, true));
        InputManager.releaseKey(21);
        InputManager.updateAll();
        assertFalse(InputManager.checkCondition((byte) 2, (byte) 2, true));
        assertTrue(InputManager.checkCondition((byte) 4, (byte) 2, true));
        InputManager.releaseKey(66);
        InputManager.updateAll();
        assertTrue(InputManager.checkCondition((byte) 0, (byte) 3, true));

        InputManager.pressKey(19);
        InputManager.updateAll();
        assertFalse(InputManager.checkCondition((byte) 0, (byte) 1, true));
        InputManager.releaseKey(19);
        InputManager.updateAll();
        InputManager.pressKey(19);
        InputManager.updateAll();
        assertTrue(InputManager.checkCondition((byte) 0, (byte) 1, true));
        InputManager.updateAll();
        assertFalse(InputManager.checkCondition((byte) 0, (byte) 1, true));
    }
}
