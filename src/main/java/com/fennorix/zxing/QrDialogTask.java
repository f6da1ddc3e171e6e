/*
 * Runnable that QrCodeUtil.saveQrCode posts to the UI thread to show the saved QR image in an
 * alert dialog; it reads the activity and path from QrCodeUtil's static fields.
 */
package com.fennorix.zxing;

import android.app.AlertDialog;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

final class QrDialogTask implements Runnable {
    @Override
    public final void run() {
        // Looks up the app_name string resource by name at runtime and uses it as the dialog
        // title.
        String appName = ((Resources) QrCodeUtil.activity.getBaseContext().getResources()).getString(((Resources) QrCodeUtil.activity.getBaseContext().getResources()).getIdentifier("app_name", "string", QrCodeUtil.activity.getBaseContext().getPackageName()));
        ImageView view = new ImageView(QrCodeUtil.activity);
        view.setImageBitmap(BitmapFactory.decodeFile(QrCodeUtil.imagePath));
        new AlertDialog.Builder(QrCodeUtil.activity).setTitle(appName).setView(view).show();
    }
}
