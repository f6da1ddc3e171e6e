/*
 * Runs on the UI handler's thread and turns the owner's messages into UI actions. What 1 starts a
 * store purchase for dialogData.orderId, what 2 shows a non-cancelable Yes/No dialog built from
 * dialogData, and any other code is ignored.
 */
package com.fennorix.app.addin.billing.googleplay;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class UiMessageHandler implements Handler.Callback {
	final GooglePlayBillingAddin owner;

	UiMessageHandler(GooglePlayBillingAddin owner) {
		this.owner = owner;
	}

	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		default:
			break;

		case 1:
			try {
				// The activity-result listener is installed before the launch, so it is already in
				// place when the purchase screen returns.
				owner.entry.setActivityResultListener(owner.entryListener);
				owner.billingHelper.launchPurchase(owner.entry, owner.dialogData.orderId, "inapp", owner.purchaseListener, "");
				owner.entry.notifyEvent("showChargeDialog", new Object[] { owner.dialogData.orderId });
			} catch (Exception ex) {
				// Any failure posts the cancel task and shows the exception text in a short toast.
				owner.entry.postRunnable(owner.cancelTask);
				Toast.makeText(owner.entry, ex.toString(), Toast.LENGTH_SHORT).show();
			}
			break;

		case 2:
			Dialog dialog = new AlertDialog.Builder(owner.entry).setTitle(owner.dialogData.productId).setMessage(owner.dialogData.signature).setPositiveButton("Yes", new PositiveClickListener(owner)).setNegativeButton("No", new NegativeClickListener(owner)).create();
			// Together these keep the dialog open until Yes or No is pressed.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			break;
		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}
}
