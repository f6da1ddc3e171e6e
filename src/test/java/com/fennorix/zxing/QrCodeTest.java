package com.fennorix.zxing;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Looper;
import android.util.Base64;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.fennorix.zxing.scan.ScanActivity;
import com.fennorix.zxing.scan.camera.CameraManager;
import com.game.R;

@RunWith(RobolectricTestRunner.class)
public class QrCodeTest {
    private final List<Object> results = new ArrayList<>();
    private Activity game;
    private ActivityController<ScanActivity> scanScreen;
    private File image;

    @Before
    public void start() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        // the record folder, which the game's start makes
        new File(game.getFilesDir(), "record").mkdirs();
        image = new File(game.getFilesDir(), "record/QRcode.jpg");
    }

    @After
    public void stop() {
        if (scanScreen != null) {
            scanScreen.pause().stop().destroy();
        }
    }

    @Test
    public void savedCodeImageDecodesBackToTheRecord() throws Exception {
        byte[] record = record("Ann", 1200);
        assertTrue(QrCodeUtil.saveQrCode(game, record));
        assertArrayEquals(record, payload(decodeImage()));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Game", shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getTitle().toString());

        // new data makes a new image; a lost image is made again
        assertTrue(QrCodeUtil.saveQrCode(game, record("Bob", 7)));
        assertArrayEquals(record("Bob", 7), payload(decodeImage()));
        image.delete();
        assertTrue(QrCodeUtil.saveQrCode(game, record("Bob", 7)));
        assertArrayEquals(record("Bob", 7), payload(decodeImage()));
    }

    @Test
    public void scanScreenDecodesACameraFrameAndHandsTheRecordToTheGame() throws Exception {
        QrCodeUtil.saveQrCode(game, record("Ann", 1200));
        ScanActivity scan = openScanScreen();
        scan.surfaceCreated(((SurfaceView) scan.findViewById(R.id.scan_preview)).getHolder());
        Field field = CameraManager.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(CameraManager.get());
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(640, 480);
        camera.setParameters(parameters);

        // frames without a code, then ones showing the saved image; each is YUV with its luminance first
        byte[] blank = new byte[640 * 480 * 3 / 2];
        Arrays.fill(blank, (byte) 200);
        byte[] frame = blank.clone();
        Bitmap code = BitmapFactory.decodeFile(image.getPath());
        for (int y = 0; y < 400; y++) {
            for (int x = 0; x < 400; x++) {
                frame[(y + 40) * 640 + x + 120] = (byte) (code.getPixel(x, y) & 0xff);
            }
        }
        for (int i = 0; i < 250 && results.isEmpty(); i++) {
            assertFalse(scan.isFinishing());
            shadowOf(camera).invokePreviewCallback(i < 10 ? blank : frame);
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        DataInputStream in = (DataInputStream) results.get(0);
        assertEquals("Ann", in.readUTF());
        assertEquals(1200, in.readInt());
        assertTrue(scan.isFinishing());
    }

    @Test
    public void otherCodesOpenTheirLinkOrAreShown() {
        ScanActivity scan = openScanScreen();
        scan.onScanResult(new Result("Hello", null, null, BarcodeFormat.QR_CODE));
        assertEquals("Hello", ShadowToast.getTextOfLatestToast());
        scan.onScanResult(new Result("", null, null, BarcodeFormat.QR_CODE));
        assertEquals("The code holds nothing to read.", ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());
        scan.onScanResult(new Result("https://studio.example/", null, null, BarcodeFormat.QR_CODE));
        Intent view = shadowOf(scan).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://studio.example/", view.getDataString());
        assertTrue(scan.isFinishing());
        assertTrue(results.isEmpty());
    }

    private ScanActivity openScanScreen() {
        // no beep in silent mode
        ((AudioManager) game.getSystemService(Context.AUDIO_SERVICE)).setRingerMode(AudioManager.RINGER_MODE_SILENT);
        QrCodeUtil.startScan(game, results::add);
        Intent launch = shadowOf(game).getNextStartedActivity();
        scanScreen = Robolectric.buildActivity(ScanActivity.class, launch).setup();
        return scanScreen.get();
    }

    private String decodeImage() throws Exception {
        Bitmap bitmap = BitmapFactory.decodeFile(image.getPath());
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    private static byte[] payload(String text) {
        assertTrue(text.startsWith("HsGame"));
        return Base64.decode(text.substring(6), Base64.DEFAULT);
    }

    private static byte[] record(String name, int score) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeUTF(name);
        out.writeInt(score);
        return bytes.toByteArray();
    }
}
