package com.fennorix.mathutil;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class MathutilTest {
    @Test
    public void listenerRemovedDuringDispatchDoesNotHideTheNextOne() {
        final EventDispatcher dispatcher = new EventDispatcher();
        final List<String> seen = new ArrayList<>();
        final Listener[] first = new Listener[1];
        first[0] = args -> {
            seen.add("first");
            dispatcher.getRegistry().unsubscribe("tap", first[0]);
        };
        dispatcher.getRegistry().subscribe("tap", first[0]);
        dispatcher.getRegistry().subscribe("tap", args -> seen.add("second:" + args[0]));
        assertTrue(dispatcher.publish("tap", 7));
        assertTrue(dispatcher.publish("tap", 8));
        assertFalse(dispatcher.publish("none"));
        assertEquals(List.of("first", "second:7", "second:8"), seen);
        assertEquals(1, dispatcher.getRegistry().getGroup("tap").listenerCount());
    }

    @Test
    public void compareAndCalculateFollowTheirOperatorCodes() {
        assertTrue(Numbers.compare(3, 0, 2));
        assertTrue(Numbers.compare(2, 3, 2));
        assertFalse(Numbers.compare(2, 5, 2));
        assertFalse(Numbers.compare(2, 9, 2));
        assertEquals(25, Numbers.calculate(50, 5, 50));
        assertEquals(7, Numbers.calculate(3, 8, 10));
        assertEquals(2, Numbers.calculate(5, 16, 10));
        int r = Numbers.calculate(4, 14, 2);
        assertTrue(r >= 2 && r <= 4);
    }

    @Test
    public void fixedPointAnglesCoverAllQuadrants() {
        assertEquals(0, Numbers.atan2Angle(10, 0));
        assertEquals(64, Numbers.atan2Angle(0, 10));
        assertEquals(128, Numbers.atan2Angle(-10, 0));
        assertEquals(192, Numbers.atan2Angle(0, -10));
        assertEquals(32, Numbers.atan2Angle(10, 10));
        assertEquals(100, Numbers.cosScaled(100, 0));
        assertEquals(-100, Numbers.cosScaled(100, 128));
        assertEquals(100, Numbers.sinScaled(100, 64));
        assertEquals(-100, Numbers.sinScaled(100, 192));
    }

    @Test
    public void packingAndArraysRoundTrip() throws Exception {
        long v = Numbers.packLong(-5, 9);
        assertEquals(-5, Numbers.lowInt(v));
        assertEquals(9, Numbers.highInt(v));
        int s = Numbers.packShorts((short) -2, (short) 3);
        assertEquals(-2, Numbers.lowShort(s));
        assertEquals(3, Numbers.highShort(s));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        Numbers.writeShorts(new short[]{1, -1}, out);
        Numbers.writeInts(null, out);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        assertArrayEquals(new short[]{1, -1}, Numbers.readShorts(in));
        assertNull(Numbers.readInts(in));
    }
}
