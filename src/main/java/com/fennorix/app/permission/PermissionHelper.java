/*
 * Checks runtime permissions and reports to a PermissionCallback once all of them are held.
 * requestPermissions either calls back at once or asks the system for the missing ones.
 * onRequestPermissionsResult then takes the returned arrays and either calls back or shows a
 * dialog listing the denied permissions. That dialog's positive button opens system settings
 * through SettingsClickListener, and its negative button only cancels.
 */
package com.fennorix.app.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;

import java.util.ArrayList;

/**
 * 权限辅助类
 */
public final class PermissionHelper {

	Activity activity;
	private PermissionCallback callback;
	
	public PermissionHelper(Activity activity, PermissionCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}
	
	/**
	 * 申请权限
	 */
	public final void requestPermissions(String[] permissions) {
		Context context = activity;
		String[] permissionsNotGranted = null;
		// Below API 23 permissions are granted at install, so the array stays null and the
		// callback fires at once with 0.
		if (Build.VERSION.SDK_INT >= 23) {
		    ArrayList<String> permissionsList = new ArrayList<>();
		    for (String permission : permissions) {
		        if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
		        	permissionsList.add(permission);
		        }
		    }
		    if (permissionsList.size() > 0) {
		        permissionsNotGranted = permissionsList.toArray(new String[permissionsList.size()]);
		    } else {
		        permissionsNotGranted = null;
		    }
		}
		if (permissionsNotGranted != null && permissionsNotGranted.length > 0) {
			Activity activity = this.activity;
			if (Build.VERSION.SDK_INT >= 23) {
				// Request code 0; the system delivers the answer to the activity's own result
				// method.
				activity.requestPermissions(permissionsNotGranted, 0);
			}
		} else {
			callback.onResult(0);
		}
	}
	
	/**
	 * 处理请求权限的结果
	 */
	public final boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		ArrayList<String> deniedPermissions = new ArrayList<>();
		// permissions and grantResults are parallel arrays; an empty grantResults counts as no
		// denials and reports success.
		for (int i = 0; i < grantResults.length; i++) {
			if (grantResults[i] == PackageManager.PERMISSION_DENIED)
				deniedPermissions.add(permissions[i]);
		}
		
		if (deniedPermissions.size() == 0) {
			// The request code is passed through unchanged, so a request made by
			// requestPermissions reports 0 here too.
			callback.onResult(requestCode);
			return true;
		}
		
		showRationaleDialog(deniedPermissions);
		return false;
	}
	
	private void showRationaleDialog(ArrayList<String> deniedPermissions) {
		Context context = activity.getBaseContext();
		Resources resources = context.getResources();
		String packageName = activity.getBaseContext().getPackageName();
		
		// Strings are looked up by name at run time; a missing name yields id 0, and getString
		// then throws Resources.NotFoundException.
		int resId = resources.getIdentifier("need_permission", "string", packageName);
		String request = resources.getString(resId);
		resId = resources.getIdentifier("allow_permission", "string", packageName);
        String allow = resources.getString(resId);
        resId = resources.getIdentifier("cancel", "string", packageName);
        String cancel = resources.getString(resId);
        
        StringBuilder sb = new StringBuilder();
        // One permission name per line, with no newline after the last.
        for (int i = 0; i < deniedPermissions.size(); i++) {
        	String permission = deniedPermissions.get(i);
        	sb.append(permission);
        	if (i != deniedPermissions.size() - 1) {
        		sb.append("\n");
        	}
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        AlertDialog dialog = 
        		builder.setTitle(request)
        				.setMessage(sb.toString())
        				.setPositiveButton(allow, new SettingsClickListener(this))
        				.setNegativeButton(cancel, new DialogCancelListener(this))
        				.create();
        
        dialog.show();
	}
}
