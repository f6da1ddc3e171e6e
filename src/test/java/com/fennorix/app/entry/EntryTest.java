package com.fennorix.app.entry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.StandInGraphics;
import com.fennorix.app.addin.gameservice.GameServiceAddin;
import com.fennorix.app.addin.signature.SignatureChecker;
import com.fennorix.core.net.HttpHelper;
import com.fennorix.zxing.scan.ScanActivity;
import com.game.GameActivity;
import com.game.R;
import com.google.android.gms.common.ConnectionResult;

@RunWith(RobolectricTestRunner.class)
public class EntryTest {
    private final String server = HttpHelper.server;
    private final PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
    private final List<Object> results = new ArrayList<>();
    private ActivityController<GameActivity> controller;
    private GameActivity entry;

    private void start() {
        StandInGraphics.enabled = true;
        HttpHelper.server = "http://127.0.0.1:9";
        controller = Robolectric.buildActivity(GameActivity.class).setup();
        entry = controller.get();
    }

    @After
    public void stop() {
        SignatureChecker.killOnMismatch = false;
        HttpHelper.server = server;
        if (!entry.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void invokeFunctionGoesToTheAddinWithTheNamePrefix() throws Exception {
        PackageInfo play = new PackageInfo();
        play.packageName = "com.android.vending";
        shadowOf(packages).installPackage(play);
        update("ads.config.xml", "admob_banner_ad_unit_id=banner-1\n");
        start();
        View banner = ((ViewGroup) entry.findViewById(R.id.addin_layout)).getChildAt(0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        entry.invokeFunction("Ad_bannerVisible", false);
        idle();
        assertEquals(View.GONE, banner.getVisibility());
        assertNull(entry.invokeFunction("GameService_displayingLeaderboards", "weekly"));
        assertEquals(1001, shadowOf(entry).getNextStartedActivityForResult().requestCode);
        entry.invokeFunction("GameService_displayingAchievements");
        assertEquals(1000, shadowOf(entry).getNextStartedActivityForResult().requestCode);
        assertNull(entry.invokeFunction("Shop_open", "x"));
        assertNull(shadowOf(entry).getNextStartedActivityForResult());
    }

    @Test
    public void signInFailureIsExplainedOnce() {
        start();
        GameServiceAddin games = (GameServiceAddin) entry.findAddin(GameServiceAddin.class);
        games.onConnectionFailed(new ConnectionResult());
        AlertDialog shown = dialog();
        assertEquals("Could not sign in to the game service.", shadowOf(shown).getMessage().toString());
        games.onConnectionFailed(new ConnectionResult());
        assertSame(shown, dialog());
    }

    @Test
    public void messageBoxButtonsAnswerTheScriptCallback() {
        start();
        entry.fetchAsync("Buy it?", "Shop", results::add);
        idle();
        assertEquals("Shop", shadowOf(dialog()).getTitle().toString());
        assertEquals("Buy it?", shadowOf(dialog()).getMessage().toString());
        click(AlertDialog.BUTTON_POSITIVE);
        assertEquals(List.of(0), results);
        entry.fetchAsync("Buy it?", "Shop", results::add);
        idle();
        click(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(List.of(0, 1), results);
    }

    @Test
    public void exitGoesToTheScriptsCallbackElseAsksAndQuits() {
        start();
        entry.setListener(results::add);
        entry.dispose();
        idle();
        assertEquals(1, results.size());
        assertNull(results.get(0));
        assertNull(ShadowAlertDialog.getLatestDialog());

        entry.setListener(null);
        entry.dispose();
        idle();
        assertEquals("Exit the game?", shadowOf(dialog()).getMessage().toString());
        click(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(entry.isFinishing());
        entry.dispose();
        idle();
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void quitShowsTheErrorDialogThenQuits() {
        start();
        entry.close();
        idle();
        assertEquals("Something went wrong.", shadowOf(dialog()).getMessage().toString());
        click(AlertDialog.BUTTON_POSITIVE);
        assertTrue(entry.isFinishing());
    }

    @Test
    public void urlsAndShareOpenTheirScreens() {
        start();
        ShadowActivity shadow = shadowOf(entry);
        entry.openUrl("http://game.studio.example/news");
        assertEquals("http://game.studio.example/news", shadow.getNextStartedActivity().getDataString());
        entry.openUrl("[rate]");
        assertEquals("https://play.google.com/store/apps/details?id=com.game", shadow.getNextStartedActivity().getDataString());
        entry.openUrl("[systemBrowser]https://studio.example/");
        Intent view = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://studio.example/", view.getDataString());

        entry.onNotify("My score: 12");
        Intent send = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("My score: 12 \nGame - https://play.google.com/store/apps/details?id=com.game",
                send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void scanWaitsForTheCameraPermission() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        start();
        entry.requestQrCode(results::add);
        String[] camera = shadowOf(entry).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.CAMERA, camera[0]);
        shadowOf(entry).clearNextStartedActivities();

        entry.onRequestPermissionsResult(0, camera, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("This needs the following permissions", shadowOf(dialog()).getTitle().toString());
        assertEquals(Manifest.permission.CAMERA, shadowOf(dialog()).getMessage().toString());
        assertNull(shadowOf(entry).getNextStartedActivity());
        entry.onRequestPermissionsResult(0, camera, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(ScanActivity.class.getName(), shadowOf(entry).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signatureMismatchMarksTheEntryInactiveAndKillsOnlyWhenAsked() throws Exception {
        update("anti_cheating.config.xml", "<Apps><App><PackageName>0a0b0c</PackageName></App></Apps>");
        signWith("0a0b0c");
        start();
        // the first frame starts the add-ins; the check runs in a thread
        ((StandInGraphics) Gdx.graphics).drawFrame();
        for (int i = 0; i < 250 && !isActive(); i++) {
            Thread.sleep(20);
        }
        assertTrue(isActive());

        signWith("0d0e0f");
        SignatureChecker checker = (SignatureChecker) entry.findAddin(SignatureChecker.class);
        checker.run();
        assertFalse(isActive());
        assertFalse(entry.isFinishing());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        SignatureChecker.killOnMismatch = true;
        checker.run();
        assertTrue(entry.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    // a config update in the files folder takes the bundled config's place
    private static void update(String config, String text) throws Exception {
        Files.writeString(new File(RuntimeEnvironment.getApplication().getFilesDir(), config).toPath(), text);
    }

    private void signWith(String certificate) {
        shadowOf(packages).getInternalMutablePackageInfo("com.game").signatures = new Signature[]{new Signature(certificate)};
    }

    private boolean isActive() throws Exception {
        Field active = Entry.class.getDeclaredField("active");
        active.setAccessible(true);
        return active.getBoolean(entry);
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    private static void click(int button) {
        dialog().getButton(button).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
