/*
 * More-games button of the exit dialog: closes the dialog, opens the game site through
 * AdManager.openGameSite (which also sends an openUrl event), reports clickGameExitMoreGame, then
 * asks for garbage collection.
 */
package com.fennorix.app.addin.ads;

import android.content.DialogInterface;

import com.fennorix.app.entry.GameBridge;

final class MoreGameClickListener implements DialogInterface.OnClickListener {
    final AdManager owner;

    MoreGameClickListener(AdManager manager) {
        this.owner = manager;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.owner.openGameSite();
        this.owner.entry.notifyEvent("clickGameExitMoreGame", GameBridge.EMPTY_ARGS);
        System.gc();
    }
}
