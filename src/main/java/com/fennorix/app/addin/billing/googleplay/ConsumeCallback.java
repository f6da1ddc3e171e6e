package com.fennorix.app.addin.billing.googleplay;

import java.util.List;

public interface ConsumeCallback {

	public abstract void onConsumeMultiFinished(List purchases, List results);
}
