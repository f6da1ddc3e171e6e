/*
 * Positive-button handler for the permission rationale dialog: it opens the system app-details
 * screen for the owning activity's package, where the user can grant permissions by hand.
 */
package com.fennorix.app.permission;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 设置点击监听器
 */
final class SettingsClickListener implements DialogInterface.OnClickListener {
    
    final PermissionHelper owner;
    
    SettingsClickListener(PermissionHelper owner) 
    {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int i) 
    {
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", owner.activity.getPackageName(), null);
        intent.setData(uri);
        // Request code 123 marks the return in the activity's onActivityResult.
        owner.activity.startActivityForResult(intent, 123);
    }
}
