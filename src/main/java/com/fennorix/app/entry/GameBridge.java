package com.fennorix.app.entry;

/**
 * Interface for bridges from an entry to the game logic.
 */
public interface GameBridge {
    /**
     * Empty parameter list.
     */
    Object[] EMPTY_ARGS = new Object[0];

    /**
     * Transforms an object passed through the entry.
     *
     * @param input The object to transform.
     * @return The transformed object.
     */
    Object transform(Object input);

    /**
     * Notifies the game logic about an event.
     *
     * @param event The event.
     * @param data  The data associated with the event.
     */
    void sendEvent(String event, Object... data);

    /**
     * Handle the onResume method.
     */
    void onResume();

    /**
     * Handle the onPause method.
     */
    void onPause();

    /**
     * Called before the entry releases its resources.
     */
    void onGameStop();
}
