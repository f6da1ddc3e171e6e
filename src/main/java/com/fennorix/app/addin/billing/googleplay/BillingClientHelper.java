package com.fennorix.app.addin.billing.googleplay;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.android.vending.billing.IInAppBillingService;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Drives the Play Store's in-app billing v3 service: setup, purchase, consume.
 */
public final class BillingClientHelper {
	static final int PURCHASE_REQUEST_CODE = 10001;

	IInAppBillingService billingService;
	Context context;
	boolean disposed;
	boolean subscriptionsAvailable;
	boolean subscriptionResignupAvailable;
	boolean setupDone;

	private final String signatureKey;
	private boolean asyncInProgress;
	private PurchaseListener purchaseListener;

	public BillingClientHelper(Context context, String base64PublicKey) {
		this.context = context.getApplicationContext();
		this.signatureKey = base64PublicKey;
	}

	void log(String msg) {
		Log.d("BillingClientHelper", msg);
	}

	public void startSetup(SetupCallback listener) {
		log("Starting in-app billing setup.");
		Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		serviceIntent.setPackage("com.android.vending");
		if (!context.getPackageManager().queryIntentServices(serviceIntent, 0).isEmpty()) {
			context.bindService(serviceIntent, new BillingServiceConnection(this, listener), Context.BIND_AUTO_CREATE);
		} else if (listener != null) {
			listener.onSetupFinished(new BillingResult(3, "Billing service unavailable on device."));
		}
	}

	public void launchPurchase(Activity activity, String sku, String itemType, PurchaseListener listener, String extraData) {
		checkSetupDone("launchPurchase");
		startAsync("launchPurchase");
		try {
			Bundle buyIntentBundle = billingService.getBuyIntent(3, context.getPackageName(), sku, itemType, extraData);
			int response = responseCode(buyIntentBundle);
			if (response != 0) {
				flushPending();
				listener.onPurchaseFinished(new BillingResult(response, "Unable to buy item"), null);
				return;
			}
			PendingIntent pendingIntent = buyIntentBundle.getParcelable("BUY_INTENT");
			purchaseListener = listener;
			activity.startIntentSenderForResult(pendingIntent.getIntentSender(), PURCHASE_REQUEST_CODE, new Intent(), 0, 0, 0);
		} catch (IntentSender.SendIntentException e) {
			flushPending();
			listener.onPurchaseFinished(new BillingResult(-1004, "Failed to send intent."), null);
		} catch (RemoteException e) {
			flushPending();
			listener.onPurchaseFinished(new BillingResult(-1001, "Remote exception while starting purchase flow"), null);
		}
	}

	// Takes the result of the purchase screen; false if the result is not the purchase's.
	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != PURCHASE_REQUEST_CODE || purchaseListener == null) {
			return false;
		}
		PurchaseListener listener = purchaseListener;
		purchaseListener = null;
		flushPending();
		if (data == null) {
			listener.onPurchaseFinished(new BillingResult(-1002, "Null data in IAB result"), null);
			return true;
		}
		int response = responseCode(data.getExtras());
		String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
		String dataSignature = data.getStringExtra("INAPP_DATA_SIGNATURE");
		if (resultCode == Activity.RESULT_OK && response == 0) {
			if (purchaseData == null || dataSignature == null) {
				listener.onPurchaseFinished(new BillingResult(-1008, "IAB returned null purchaseData or dataSignature"), null);
			} else if (!verifyPurchase(purchaseData, dataSignature)) {
				listener.onPurchaseFinished(new BillingResult(-1003, "Signature verification failed"), null);
			} else {
				try {
					listener.onPurchaseFinished(new BillingResult(0, "Success"), new Purchase(purchaseData));
				} catch (Exception e) {
					listener.onPurchaseFinished(new BillingResult(-1002, "Failed to parse purchase data."), null);
				}
			}
		} else if (resultCode == Activity.RESULT_OK) {
			listener.onPurchaseFinished(new BillingResult(response, "Problem purchasing item."), null);
		} else if (resultCode == Activity.RESULT_CANCELED) {
			listener.onPurchaseFinished(new BillingResult(-1005, "User canceled."), null);
		} else {
			listener.onPurchaseFinished(new BillingResult(-1006, "Unknown purchase response."), null);
		}
		return true;
	}

	// The owned, not yet consumed in-app items the store reports.
	List queryPurchases() throws BillingException {
		checkSetupDone("queryPurchases");
		List purchases = new ArrayList();
		try {
			String continueToken = null;
			do {
				Bundle owned = billingService.getPurchases(3, context.getPackageName(), "inapp", continueToken);
				int response = responseCode(owned);
				if (response != 0) {
					throw new BillingException(response, "Error refreshing inventory.");
				}
				ArrayList<String> dataList = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
				ArrayList<String> signatureList = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
				for (int i = 0; dataList != null && i < dataList.size(); i++) {
					if (verifyPurchase(dataList.get(i), signatureList.get(i))) {
						purchases.add(new Purchase(dataList.get(i)));
					}
				}
				continueToken = owned.getString("INAPP_CONTINUATION_TOKEN");
			} while (!TextUtils.isEmpty(continueToken));
		} catch (RemoteException e) {
			throw new BillingException(-1001, "Remote exception while refreshing inventory.");
		} catch (org.json.JSONException e) {
			throw new BillingException(-1002, "Error parsing JSON response while refreshing inventory.");
		}
		return purchases;
	}

	void consume(Purchase purchase) throws BillingException {
		checkSetupDone("consume");
		if (TextUtils.isEmpty(purchase.token)) {
			throw new BillingException(-1007, "PurchaseInfo is missing token for sku: " + purchase.sku);
		}
		try {
			int response = billingService.consumePurchase(3, context.getPackageName(), purchase.token);
			if (response != 0) {
				throw new BillingException(response, "Error consuming sku " + purchase.sku);
			}
		} catch (RemoteException e) {
			throw new BillingException(-1001, "Remote exception while consuming. PurchaseInfo: " + purchase.sku);
		}
	}

	// Ends the running asynchronous operation.
	void flushPending() {
		asyncInProgress = false;
	}

	public void consumeAsync(Purchase purchase, ConsumeResultListener listener) {
		consumeAsync(Arrays.asList(purchase), listener);
	}

	void consumeAsync(List purchases, ConsumeResultListener listener) {
		checkSetupDone("consume");
		startAsync("consume");
		new Thread(new ConsumePurchasesTask(this, purchases, listener, new Handler())).start();
	}

	private void checkSetupDone(String operation) {
		if (!setupDone) {
			throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
		}
	}

	private void startAsync(String operation) {
		if (asyncInProgress) {
			throw new IllegalStateException("Can't start async operation (" + operation + ") because another async operation is in progress.");
		}
		asyncInProgress = true;
	}

	private static int responseCode(Bundle b) {
		Object o = (b == null) ? null : b.get("RESPONSE_CODE");
		return (o instanceof Number) ? ((Number) o).intValue() : (o == null ? 0 : -1002);
	}

	// Checks the store's signature of the purchase data against the app's public key.
	private boolean verifyPurchase(String signedData, String signature) {
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.decode(signatureKey, Base64.DEFAULT)));
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			sig.update(signedData.getBytes());
			return sig.verify(Base64.decode(signature, Base64.DEFAULT));
		} catch (Exception e) {
			log("Signature verification failed: " + e);
			return false;
		}
	}
}
