/*
 * Reports device and app facts from an application context: model, manufacturer, OS release, app
 * label, version name and code, installer, own package name, carrier name and one permission
 * check. E, Ki, MF and M7p all look up the app through mCt(), so each depends on its package-name
 * result. Most methods return "" or 0 when data is missing or the lookup fails, not null.
 */
package com.facebook.ads.internal.DND;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.facebook.ads.internal.m3L.zwa.DqrGSa;

public final class qo {
    private final Context W5;
    public static final String Wl = Build.VERSION.RELEASE;

    public static String W5() {
        return (Build.MODEL == null || Build.MODEL.length() <= 0) ? "" : Build.MODEL;
    }

    public static String Wl() {
        return (Build.MANUFACTURER == null || Build.MANUFACTURER.length() <= 0) ? "" : Build.MANUFACTURER;
    }

    public qo(Context context) {
        // Keeping the application context avoids holding a reference to a shorter-lived context
        // such as an Activity.
        this.W5 = context.getApplicationContext();
    }

    public final String E() {
        String str = "";
        try {
            // An unknown package gives NameNotFoundException, which yields "", as does a null or
            // empty label.
            ApplicationInfo applicationInfo = this.W5.getPackageManager().getApplicationInfo(mCt(), 0);
            CharSequence applicationLabel = this.W5.getPackageManager().getApplicationLabel(applicationInfo);
            if (applicationLabel != null && applicationLabel.length() > 0) {
                return applicationLabel.toString();
            }
            return "";
        } catch (PackageManager.NameNotFoundException e) {
            return str;
        }
    }

    public final String Ki() {
        String str = "";
        try {
            // A package with no versionName returns null here, not "".
            return this.W5.getPackageManager().getPackageInfo(mCt(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return str;
        }
    }

    public final int MF() {
        try {
            // A failed lookup gives 0, the same value as an unset version code.
            return this.W5.getPackageManager().getPackageInfo(mCt(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public final String M7p() {
        try {
            String callingPackageName = mCt();
            // Only a null package name skips the installer lookup, since the length test passes
            // for any string.
            if (callingPackageName != null && callingPackageName.length() >= 0) {
                String installerPackageName = this.W5.getPackageManager().getInstallerPackageName(callingPackageName);
                if (installerPackageName != null && installerPackageName.length() > 0) {
                    return installerPackageName;
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    public final int ah() {
        return DqrGSa.Wl(this.W5);
    }

    // Resolves the app's own package name through an empty PendingIntent.
    public final String mCt() {
        // FLAG_IMMUTABLE is only passed from API 23 up; older versions get 0. getCreatorPackage
        // needs API 17, so older devices use getTargetPackage.
        PendingIntent activity = PendingIntent.getActivity(this.W5, 0, new Intent(), Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
        if (Build.VERSION.SDK_INT >= 17) {
            return activity.getCreatorPackage();
        }
        return activity.getTargetPackage();
    }

    public final String zKWT() {
        // "phone" is the TELEPHONY_SERVICE name; a missing service or empty operator name gives
        // "".
        TelephonyManager telephonyManager = (TelephonyManager) this.W5.getSystemService("phone");
        if (telephonyManager != null) {
            String networkOperatorName = telephonyManager.getNetworkOperatorName();
            if (networkOperatorName != null && networkOperatorName.length() > 0) {
                return networkOperatorName;
            }
        }
        return "";
    }

    public final boolean EM() {
        // 0 is PERMISSION_GRANTED, so the result is true only when the caller or this app holds
        // the permission.
        return this.W5.checkCallingOrSelfPermission("android.permission.BIND_ACCESSIBILITY_SERVICE") == 0;
    }
}
