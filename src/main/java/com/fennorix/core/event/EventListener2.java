/*
 * Listener contract receiving an event as a handle, a scene index and an arbitrary payload object.
 */
package com.fennorix.core.event;

public interface EventListener2 {
    public void onEvent(int handle,int sceneIndex,Object object);
}
