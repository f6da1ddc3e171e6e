/*
 * Billing add-in that combines Google Play in-app purchases with rewarded ads. setEntry loads a
 * properties config, builds the ad hub and a BillingClientHelper from it, and starts billing
 * setup. purchase and verifyPurchase fill the single shared dialogData object and post message 1
 * (launch a purchase) or 2 (show a Yes/No dialog) to a UI handler. The listener objects created as
 * fields read this object's fields back, so a second request made before the first is handled
 * overwrites it. Lifecycle calls are forwarded to the ad hub while it exists.
 */
package com.fennorix.app.addin.billing.googleplay;

import android.os.Handler;
import android.os.Message;

import com.fennorix.app.addin.billing.BillingAddIn;
import com.fennorix.app.addin.billing.PurchaseInfo;
import com.fennorix.app.addin.billing.rewarded.AdHost;
import com.fennorix.app.addin.billing.rewarded.AdNetworkHub;
import com.fennorix.app.entry.ActivityResultListener;
import com.fennorix.app.entry.Entry;
import com.fennorix.core.callback.Refreshable;
import com.fennorix.core.event.EventListener2;
import com.fennorix.platform.media.ResourceLoader;

import java.io.InputStream;
import java.util.Properties;

public class GooglePlayBillingAddin extends BillingAddIn implements Refreshable {
    private Properties billingConfig;
    PurchaseInfo dialogData;
    BillingClientHelper billingHelper;
    boolean receiverRegistered = false;
    IabBroadcastReceiver broadcastReceiver;

    /**
     * Handler(Callback) binds to the looper of the thread that creates this add-in, and
     * UiMessageHandler processes the messages there.
     */
    private Handler uiHandler = new Handler(new UiMessageHandler(this));

    PurchaseListener purchaseListener = new PurchaseFinishedListener(this);
    
    ConsumeResultListener consumeListener = new ConsumeResultAdapter(this);

    Runnable watchAdTask = new WatchAdTask(this);
    
    Runnable cancelTask = new CancelTask(this);

    ActivityResultListener entryListener = new EntryCallback(this);

    private AdNetworkHub adManager;

    private AdHost rewardListener = new RewardAdHost(this);

    @Override
    public void setEntry(Entry e) {
        super.setEntry(e);
        this.billingConfig = new Properties();
        this.dialogData = new PurchaseInfo();
        try {
            // If opening or parsing the config throws, adManager and billingHelper stay null and
            // the exception is only printed.
            InputStream in = ResourceLoader.openStreamFrom("configs/", "googleplaybillings.config.xml");
            billingConfig.load(in);
            in.close();
            this.adManager = new AdNetworkHub(e, rewardListener, billingConfig);
            // getProperty returns null when KEY is absent, and that null is passed on to the
            // helper.
            String base64EncodedPublicKey = billingConfig.getProperty("KEY");
            this.billingHelper = new BillingClientHelper(e, base64EncodedPublicKey);
            this.billingHelper.startSetup(new SetupFinishedListener(this));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void reconnect() {
        super.reconnect();
        if (adManager != null)
            adManager.reconnectNetworks();
    }

    @Override
    public void disconnect() {
        super.disconnect();
        if (adManager != null)
            adManager.disconnectNetworks();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adManager != null)
            adManager.pauseNetworks();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (adManager != null)
            adManager.resumeNetworks();
    }

    @Override
    public void connect(Entry e) {
        super.connect(e);
    }

    @Override
    public void onResume() {
    }

    @Override
    public String getPrefix() {
        return null;
    }

    @Override
    public void purchase(String code, String desc, String name, EventListener2 callback, int amount, Object data, boolean skipDialog) {
        try {
            dialogData.payload = data;
            dialogData.productId = code;
            dialogData.signature = desc;
            dialogData.code = amount;
            dialogData.callback = callback;
            // Properties.load reads streams as ISO-8859-1, so the value for name is turned back
            // into bytes and re-decoded as UTF-8. A missing key throws here, and the catch leaves
            // orderId holding the previous request's value.
            dialogData.orderId = new String(billingConfig.getProperty(name).getBytes("ISO-8859-1"), "utf8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Example: enabled true with skipDialog false posts message 1 and goes to the purchase
        // flow. Any request with enabled false or skipDialog true posts message 2 and gets the
        // confirmation dialog.
        if (!skipDialog && enabled) {
            Message m = uiHandler.obtainMessage();
            m.what = 1;
            m.obj = dialogData;
            uiHandler.sendMessage(m);
        } else {
            Message m = uiHandler.obtainMessage();
            m.what = 2;
            m.obj = dialogData;
            uiHandler.sendMessage(m);
        }
    }

    @Override
    public boolean isSupported() {
        // With enabled false this returns true without touching adManager. With enabled true it
        // asks the hub whether a network is ready, which needs adManager to be non-null.
        return !enabled || adManager.isReady();
    }

    @Override
    public boolean verifyPurchase(String sku, int amount, Object data, EventListener2 callback) {
        try {
            dialogData.payload = data;
            dialogData.orderId = sku;
            dialogData.code = amount;
            dialogData.callback = callback;
            // When disabled, the request becomes a "Watch Ad?" dialog and true is returned before
            // any ad plays. When enabled, the hub shows an ad at once and its answer is returned.
            if (!enabled) {
                dialogData.productId = "watch";
                dialogData.signature = "Watch Ad?";
                Message m = uiHandler.obtainMessage();
                m.what = 2;
                m.obj = dialogData;
                uiHandler.sendMessage(m);
                return true;
            } else {
                return adManager.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void dispose() {
        dialogData = null;
        // billingConfig is dereferenced here, so dispose expects setEntry to have run first.
        billingConfig.clear();
        billingConfig = null;
        billingHelper = null;
        broadcastReceiver = null;
        uiHandler = null;
        watchAdTask = null;
        cancelTask = null;
        entryListener = null;
        consumeListener = null;
        purchaseListener = null;
        if (adManager != null)
            adManager.dispose();
        adManager = null;
        rewardListener = null;
    }
}
