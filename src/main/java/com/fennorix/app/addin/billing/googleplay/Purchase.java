package com.fennorix.app.addin.billing.googleplay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A purchase as the store reports it (INAPP_PURCHASE_DATA).
 */
public final class Purchase {
	final String sku;
	final String token;

	Purchase(String json) throws JSONException {
		JSONObject o = new JSONObject(json);
		this.sku = o.optString("productId");
		this.token = o.optString("token", o.optString("purchaseToken"));
	}
}
