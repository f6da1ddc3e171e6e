/*
 * Callback that ListenerList.notifyListeners invokes with each broadcast value.
 */
package com.fennorix.core.util;

public interface ValueListener {
   public void onValueChanged(Object val);

}
