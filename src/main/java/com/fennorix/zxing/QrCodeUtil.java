/*
 * Turns data into a QR code image that can be shown to the user, and starts scanning. saveQrCode
 * Base64-encodes the bytes and prefixes them with "HsGame". It stores the encoding in
 * SharedPreferences and rewrites the 400x400 JPEG only when the stored value differs or the file
 * is missing. It then passes the activity and image path to QrDialogTask through static fields and
 * posts that task to the UI thread. startScan delegates to ScanActivity, which strips the same
 * prefix and decodes the Base64 back to bytes.
 */
package com.fennorix.zxing;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.util.Base64;

import com.fennorix.core.game.ResultHandler;
import com.fennorix.zxing.scan.ScanActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Hashtable;

public final class QrCodeUtil {
    /**
     * These static fields hand values to QrDialogTask; they are set just before the task is
     * posted, and the task reads them when it runs.
     */
    static String imagePath;
    static Activity activity;
    private static Runnable showDialogTask = new QrDialogTask();

    public static boolean saveQrCode(Activity mainActivity, byte[] data) {
        Hashtable hint;
        boolean isSuccess = false;
        String imageFilePath = mainActivity.getFilesDir().getAbsolutePath() + "/record/QRcode.jpg";
        // Flag 0 is Base64.DEFAULT, which wraps longer output with line breaks; this one string
        // serves both as the cache key and as the QR payload.
        String user = Base64.encodeToString(data, 0);
        SharedPreferences prefs = mainActivity.getSharedPreferences("QRcode.dat", Context.MODE_PRIVATE);
        String str = prefs.getString("qrcode", "");
         try {
            // regenerate the image only when the data changed or the file is missing
            if (!str.equals(user) || new File(imageFilePath).exists() == false) {
                hint = new Hashtable();
                hint.put(EncodeHintType.CHARACTER_SET, "utf-8");
                // Level H is the highest QR error-correction level and recovers about 30% of
                // damaged codewords.
                hint.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
                QRCodeWriter qrWriter = new QRCodeWriter();
                int qrWidth = 400;
                int qrHeight = 400;
                BitMatrix bitMatrix = qrWriter.encode("HsGame" + user,
                        BarcodeFormat.QR_CODE, qrWidth, qrHeight, hint);
                int[] pixels = new int[qrWidth * qrHeight];
                // The pixels are filled row by row, so pixel (5, 2) lands at index 2*400+5 = 805;
                // set modules become opaque black and all others opaque white.
                for (int y = 0; y < qrHeight; y++) {
                    for (int x = 0; x < qrWidth; x++) {
                        if (bitMatrix.get(x, y)) {
                            pixels[y * qrWidth + x] = 0xff000000;
                        } else {
                            pixels[y * qrWidth + x] = 0xffffffff;
                        }
                    }
                }
                Bitmap qrPic = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
                qrPic.setPixels(pixels, 0, qrWidth, 0, 0, qrWidth, qrHeight);
                // Success is reported only when compress returns true; a quality of 100 is the
                // highest JPEG setting.
                if (qrPic != null && qrPic.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(imageFilePath))) {
                    isSuccess = true;
                }
                if (qrPic != null) {
                    qrPic.recycle();
                }

                // commit writes synchronously, so the new value is stored before the dialog is
                // posted.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("qrcode", user);
                editor.commit();
            } else {
                // The cached image already matches the data, so nothing is written.
                isSuccess = true;
            }
            // The static fields are set in both branches, so the dialog always shows the image for
            // the current data.
            activity = mainActivity;
            imagePath = imageFilePath;
            mainActivity.runOnUiThread(showDialogTask);
        } catch (Exception e) {
            e.printStackTrace();
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * Forwards to ScanActivity.launch, which keeps readResult in a static field for the scan
     * screen.
     */
    public static void startScan(Activity activity, ResultHandler readResult) {
        ScanActivity.launch(activity, readResult);
    }
}
