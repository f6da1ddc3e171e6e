package com.fennorix.app.addin.billing.googleplay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Looper;

import com.android.vending.billing.IInAppBillingService;

import java.io.File;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.StandInGraphics;
import com.fennorix.core.net.HttpHelper;
import com.game.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
    private static final String GEMS = "{\"productId\":\"com.game.gems\",\"purchaseToken\":\"token-1\"}";
    private final String saved = HttpHelper.server;
    private final List<String> events = Collections.synchronizedList(new ArrayList<>());
    private final Store store = new Store();
    private KeyPair keys;
    private ActivityController<GameActivity> controller;
    private GameActivity entry;

    // the Play Store's billing service: it sells anything and notes what is consumed
    static final class Store extends IInAppBillingService.Stub {
        final List<String> bought = Collections.synchronizedList(new ArrayList<>());
        final List<String> consumed = Collections.synchronizedList(new ArrayList<>());
        final List<Bundle> pages = new ArrayList<>();

        public int isBillingSupported(int apiVersion, String packageName, String type) {
            return 0;
        }

        public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String payload) {
            bought.add(sku);
            Bundle answer = new Bundle();
            answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), 0,
                    new Intent("buy"), PendingIntent.FLAG_IMMUTABLE));
            return answer;
        }

        public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
            return pages.get(continuationToken == null ? 0 : 1);
        }

        public int consumePurchase(int apiVersion, String packageName, String token) {
            consumed.add(token);
            return 0;
        }
    }

    private void start(boolean withStore, String config) throws Exception {
        keys = KeyPairGenerator.getInstance("RSA").generateKeyPair();
        if (config != null) {
            // the billing config as an update in the files folder, which takes the bundled one's place
            Files.writeString(new File(RuntimeEnvironment.getApplication().getFilesDir(), "googleplaybillings.config.xml").toPath(),
                    config.replace("$KEY", Base64.getEncoder().encodeToString(keys.getPublic().getEncoded())));
        }
        if (withStore) {
            Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
            ResolveInfo service = new ResolveInfo();
            service.serviceInfo = new ServiceInfo();
            service.serviceInfo.packageName = "com.android.vending";
            service.serviceInfo.name = "BillingService";
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(bind, service);
            shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
                    new ComponentName("com.android.vending", "BillingService"), store);
        }
        StandInGraphics.enabled = true;
        HttpHelper.server = "http://127.0.0.1:9";
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        entry = controller.get();
        idle();
    }

    @After
    public void stop() {
        HttpHelper.server = saved;
        controller.pause().stop().destroy();
    }

    @Test
    public void withoutAStoreAPurchaseAnswersUnpaid() throws Exception {
        start(false, null);
        buyGems();
        assertEquals(List.of("1 7 order-9"), awaitEvents(1));
    }

    @Test
    public void storePurchaseSignedForTheConfiguredKeyIsConsumedAndPaid() throws Exception {
        start(true, "KEY=$KEY\ngem_pack=com.game.gems\n");
        buyGems();
        assertEquals(List.of("com.game.gems"), store.bought);
        finishPurchase(Activity.RESULT_OK, GEMS, sign(GEMS));
        assertEquals(List.of("0 7 order-9"), awaitEvents(1));
        assertEquals(List.of("token-1"), store.consumed);
    }

    @Test
    public void forgedOrCancelledPurchasesAreNotPaid() throws Exception {
        start(true, "KEY=$KEY\ngem_pack=com.game.gems\n");
        buyGems();
        String forged = GEMS.replace("token-1", "token-2");
        finishPurchase(Activity.RESULT_OK, forged, sign(GEMS));
        assertEquals(List.of("1 7 order-9"), awaitEvents(1));
        buyGems();
        finishPurchase(Activity.RESULT_CANCELED, null, null);
        assertEquals(List.of("1 7 order-9", "1 7 order-9"), awaitEvents(2));
        assertEquals(List.of(), store.consumed);
    }

    @Test
    public void shippedConfigHasNoKeySoNoPurchaseIsTrusted() throws Exception {
        start(true, null);
        buyGems();
        finishPurchase(Activity.RESULT_OK, GEMS, sign(GEMS));
        assertEquals(List.of("1 7 order-9"), awaitEvents(1));
        assertEquals(List.of(), store.consumed);
    }

    @Test
    public void purchasesUpdatedBroadcastConsumesTheVerifiedPendingOnes() throws Exception {
        start(true, "KEY=$KEY\n");
        String other = GEMS.replace("token-1", "token-3");
        store.pages.add(page("next", GEMS, sign(GEMS)));
        store.pages.add(page(null, other, sign(GEMS)));
        entry.sendBroadcast(new Intent("com.android.vending.billing.PURCHASES_UPDATED"));
        for (int i = 0; i < 250 && store.consumed.isEmpty(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertEquals(List.of("token-1"), store.consumed);
    }

    private void buyGems() {
        // what GameEngine.doCharge("gems", "100 gems", "gem_pack", 7, payload) asks of the entry
        entry.onRequest("gems", "100 gems", "gem_pack", (code, request, payload) -> events.add(code + " " + request + " " + payload),
                7, "order-9", false);
        idle();
    }

    private void finishPurchase(int resultCode, String data, String signature) {
        Intent result = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", data)
                .putExtra("INAPP_DATA_SIGNATURE", signature);
        shadowOf(entry).callOnActivityResult(BillingClientHelper.PURCHASE_REQUEST_CODE, resultCode, result);
    }

    private String sign(String data) throws Exception {
        Signature signer = Signature.getInstance("SHA1withRSA");
        signer.initSign(keys.getPrivate());
        signer.update(data.getBytes());
        return Base64.getEncoder().encodeToString(signer.sign());
    }

    private static Bundle page(String continuation, String data, String signature) {
        Bundle page = new Bundle();
        page.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(List.of(data)));
        page.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(List.of(signature)));
        page.putString("INAPP_CONTINUATION_TOKEN", continuation);
        return page;
    }

    // the answers reach the game on its own thread, in the next frames
    private List<String> awaitEvents(int count) throws InterruptedException {
        for (int i = 0; i < 250 && events.size() < count; i++) {
            idle();
            ((StandInGraphics) Gdx.graphics).drawFrame();
            Thread.sleep(20);
        }
        return new ArrayList<>(events);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
