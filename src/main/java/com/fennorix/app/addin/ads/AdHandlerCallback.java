/*
 * Handles the AdsAddIn's handler messages. A message with what 0 shows a fullscreen ad built from
 * the text of the message object. A message with what 1 shows the active AdManager's exit dialog,
 * if there is one. Every branch returns false, so the Handler still runs its own handleMessage
 * afterwards.
 */
package com.fennorix.app.addin.ads;

import android.os.Handler;
import android.os.Message;

final class AdHandlerCallback implements Handler.Callback {
    final AdsAddIn owner;

    AdHandlerCallback(AdsAddIn adsAddIn) {
        this.owner = adsAddIn;
    }

    @Override
    public final boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                this.owner.showFullscreenAd(msg.obj.toString());
                return false;
            case 1:
                AdManager controller = this.owner.getActiveController();
                if (controller != null) {
                    controller.showExitDialog();
                }
                return false;
            default:
                return false;
        }
    }
}
