/*
 * Shows a short toast (duration 0) with GameActivity's game-service-unavailable text, using the
 * add-in's entry as context; GameServiceAddin.invoke posts it to the UI thread.
 */
package com.fennorix.app.addin.gameservice;

import android.widget.Toast;

import com.game.GameActivity;

final class ToastRunnable implements Runnable {
    final GameServiceAddin owner;

    ToastRunnable(GameServiceAddin gameServiceAddin) {
        this.owner = gameServiceAddin;
    }

    @Override
    public final void run() {
        Toast.makeText(this.owner.entry, GameActivity.gameServiceUnavailableText, 0).show();
    }
}
