package com.fennorix.core.util;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class ListenerListTest {
    @Test
    public void eachListenerIsAddedOnceAndNotifiedInOrder() {
        ListenerList list = new ListenerList();
        final List<String> seen = new ArrayList<>();
        ValueListener a = val -> seen.add("a:" + val);
        ValueListener b = val -> seen.add("b:" + val);
        list.addListener(a);
        list.addListener(b);
        list.addListener(a);
        list.notifyListeners("module");
        assertEquals(List.of("a:module", "b:module"), seen);
    }

    @Test(expected = NullPointerException.class)
    public void nullListenerIsRefused() {
        new ListenerList().addListener(null);
    }

    @Test
    public void md5KeyIsUpperCaseHex() {
        assertEquals("5D41402ABC4B2A76B9719D911017C592", Md5Hasher.hashString("hello"));
    }
}
