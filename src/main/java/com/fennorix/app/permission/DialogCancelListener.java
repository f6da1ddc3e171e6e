/*
 * Negative-button handler for the permission rationale dialog: it only cancels the dialog, so the
 * permission callback hears nothing on that path.
 */
package com.fennorix.app.permission;

import android.content.DialogInterface;

/**
 * 对话框取消监听器
 */
final class DialogCancelListener implements DialogInterface.OnClickListener {
    
    final PermissionHelper owner;
    
    DialogCancelListener(PermissionHelper owner) 
    {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int which) 
    {
        dialog.cancel();
    }
}
