package com.fennorix.app.addin.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.StandInGraphics;
import com.fennorix.app.addin.billing.ads.AdMobAdNetwork;
import com.fennorix.app.addin.billing.googleplay.GooglePlayBillingAddin;
import com.fennorix.app.addin.billing.rewarded.AdNetworkHub;
import com.fennorix.core.net.HttpHelper;
import com.game.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    private static final String FARM = "https://play.google.com/store/apps/details?id=com.farm";
    private final String saved = HttpHelper.server;
    private HttpServer server;
    private ActivityController<GameActivity> controller;
    private GameActivity entry;
    private AdsAddIn ads;

    @Before
    public void start() throws Exception {
        // the ad server answers the house-ad list (one ad per "|"-separated value) and the pictures
        String list = list("com.farm", "http://www.studio.example/pics/farm.png", "true").replace("market://com.farm", FARM);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = (exchange.getRequestURI().getPath().equals("/admob/ad.php") ? list : "picture").getBytes();
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        HttpHelper.server = "http://127.0.0.1:" + server.getAddress().getPort();
        StandInGraphics.enabled = true;
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        entry = controller.get();
        ads = (AdsAddIn) entry.findAddin(AdsAddIn.class);
    }

    @After
    public void stop() {
        controller.pause().stop().destroy();
        HttpHelper.server = saved;
        server.stop(0);
    }

    @Test
    public void gameCommandShowsTheDownloadedHouseAdOnce() throws Exception {
        File picture = awaitPicture();
        // none in the first five seconds after the start
        ads.lastShowTime = System.currentTimeMillis();
        entry.onEvent("levelEnd");
        idle();
        assertNull(shadowOf(entry).getNextStartedActivity());
        // later: none for "gamePlus", one for another command
        for (String command : new String[]{"gamePlus", "levelEnd"}) {
            ads.lastShowTime = 0;
            entry.onEvent(command);
            shadowOf(Looper.getMainLooper()).runOneTask();
            ads.lastShowTime = System.currentTimeMillis();
        }
        idle();
        Intent shown = shadowOf(entry).getNextStartedActivity();
        assertEquals(HsFullscreenAd.class.getName(), shown.getComponent().getClassName());
        assertEquals(FARM, shown.getStringExtra("adURL"));
        assertEquals(picture.getAbsolutePath(), shown.getStringExtra("adPic"));
        assertNull(shadowOf(entry).getNextStartedActivity());
    }

    @Test
    public void exitDialogAndMoreGamesOfferTheAd() throws Exception {
        awaitPicture();
        entry.onEvent("moreGame");
        assertEquals(FARM, shadowOf(entry).getNextStartedActivity().getDataString());

        entry.onEvent("gameExit");
        idle();
        assertEquals("Exit", dialog().getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals("http://game.studio.example", shadowOf(entry).getNextStartedActivity().getDataString());
        entry.onEvent("gameExit");
        idle();
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(entry.isFinishing());
    }

    @Test
    public void houseAdListTurnsAdsOffForThisPackageAndSkipsUnusableAds() {
        assertFalse(new AdManager(ads, entry, list("com.farm|com.game", "x|x", "true|FALSE")).isEnabled());
        assertFalse(ads.bannerVisible);
        assertTrue(new AdManager(ads, entry, list("com.game", "x", "True")).isEnabled());

        // an installed game and an ad without picture are skipped, the others come in turn
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.b";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        AdManager manager = new AdManager(ads, entry, list("com.a|com.b|com.c|com.d", "x|x|false|x", "true|true|true|true"));
        StringBuilder opened = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            manager.showMoreGame();
            opened.append(shadowOf(entry).getNextStartedActivity().getDataString()).append(' ');
        }
        assertEquals("market://com.a market://com.d market://com.a ", opened.toString());
        // a list that lacks a field is no list: more games opens the studio's site
        new AdManager(ads, entry, "{\"adName\":\"com.a\"}").showMoreGame();
        assertEquals("http://game.studio.example", shadowOf(entry).getNextStartedActivity().getDataString());
    }

    @Test
    public void rewardedVideoComesFromTheNetworksTheAdListPrefers() throws Exception {
        List<String> events = new ArrayList<>();
        awaitPicture();
        assertFalse(entry.isEnabled());
        // AdMob's SDK reports a loaded video
        AdMobAdNetwork admob = (AdMobAdNetwork) network(1);
        admob.onRewardedVideoAdLoaded();
        ads.remoteController = new AdManager(ads, entry, list("com.a", "false", "true").replace("AdMobAds", "UnityAds"));
        assertFalse(entry.isEnabled());
        ads.remoteController = new AdManager(ads, entry, list("com.a", "false", "true").replace("AdMobAds", "VungleAds|AdMobAds"));
        assertTrue(entry.isEnabled());

        // what GameEngine.watchIncentivizedAds("coins", 5, payload) asks of the entry; the answer comes in the next frame
        assertTrue(entry.onAction("coins", 5, "p", (code, request, payload) -> events.add(code + " " + request + " " + payload)));
        admob.onRewarded(null);
        admob.onRewardedVideoAdClosed();
        ((StandInGraphics) Gdx.graphics).drawFrame();
        assertFalse(entry.isEnabled());
        admob.onRewardedVideoAdLoaded();
        assertTrue(entry.onAction("coins", 6, "q", (code, request, payload) -> events.add(code + " " + request + " " + payload)));
        admob.onRewardedVideoAdClosed();
        ((StandInGraphics) Gdx.graphics).drawFrame();
        assertEquals(List.of("0 5 p", "1 6 q"), events);
    }

    private Object network(int index) throws Exception {
        Field hub = GooglePlayBillingAddin.class.getDeclaredField("adManager");
        Field networks = AdNetworkHub.class.getDeclaredField("networks");
        hub.setAccessible(true);
        networks.setAccessible(true);
        return ((Object[]) networks.get(hub.get(entry.findAddin(GooglePlayBillingAddin.class))))[index];
    }

    private static String list(String packages, String pictures, String enabled) {
        String urls = ("|" + packages).replace("|", "|market://").substring(1);
        return "{\"adName\":\"" + packages + "\",\"adLargePicUrl\":\"" + pictures + "\",\"targetUrl\":\"" + urls
                + "\",\"adPackageName\":\"" + packages + "\",\"incentivizedAdName\":\"AdMobAds\",\"adEnabled\":\"" + enabled + "\"}";
    }

    private File awaitPicture() throws InterruptedException {
        for (int i = 0; i < 250 && (ads.getActiveController() == null || !new File(ads.getActiveController().cacheDir, "farm.png").exists()); i++) {
            Thread.sleep(20);
        }
        return new File(ads.getActiveController().cacheDir, "farm.png");
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
