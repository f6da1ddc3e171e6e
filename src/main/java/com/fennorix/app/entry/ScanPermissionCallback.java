package com.fennorix.app.entry;

import com.fennorix.app.permission.PermissionCallback;
import com.fennorix.core.game.ResultHandler;
import com.fennorix.zxing.QrCodeUtil;

/**
 * Starts the QR scan once the camera permission is granted.
 */
final class ScanPermissionCallback implements PermissionCallback {
    final Entry entry;
    final ResultHandler callback;

    ScanPermissionCallback(final Entry entry, final ResultHandler callback) {
        this.entry = entry;
        this.callback = callback;
    }

    @Override
    public final void onResult(final int requestId) {
        QrCodeUtil.startScan(entry, callback);
    }
}
