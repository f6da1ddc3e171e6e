/*
 * Carries a title, message and callback from fetchAsync, on any thread, to message case 1 of
 * EntryMessageHandler. The button listeners read callback later.
 */
package com.fennorix.app.entry;

import com.fennorix.core.game.ResultHandler;

/**
 * Represents a dialog request.
 */
public final class DialogRequest {
    final Entry owner;
    public String title;
    public String message;
    public ResultHandler callback;

    public DialogRequest(final Entry owner, final String title, final String message,
                         final ResultHandler callback) {
        this.owner = owner;
        this.title = title;
        this.message = message;
        this.callback = callback;
    }
}
