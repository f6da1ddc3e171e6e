/*
 * Keeps ValueListener objects and forwards each value passed to notifyListeners to them in
 * insertion order. addListener rejects null and, under the list's own monitor, skips any listener
 * already present by equals. notifyListeners walks the list by index without taking that lock.
 */
package com.fennorix.core.util;

import java.util.ArrayList;
import java.util.List;

public class ListenerList {
    List listeners = new ArrayList();
    boolean active = false;

    public final void addListener(ValueListener listener) {
        if (listener == null)
            throw new NullPointerException();
        synchronized (this) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public final void notifyListeners(Object val) {
        for (int i = 0; i < listeners.size(); i++) {
            ValueListener l = (ValueListener) listeners.get(i);
            if (l != null) {
                l.onValueChanged(val);
            }
        }
    }

}
