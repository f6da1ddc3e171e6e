/*
 * Holds one parsed ad list and drives the ads the host shows. The constructor parses a JSON reply
 * whose fields are parallel "|"-separated arrays, picks a cache directory and starts
 * AdLoadRunnable to prefetch pictures. showFullscreen, showExitDialog and showMoreGame then pick
 * ads round-robin through the shared rotationIndex, skipping slots marked "false" and apps already
 * installed. The dialog listeners call back into openGooglePlay and openGameSite, using the
 * currentAd left by the last pick. dispose clears the data and listeners; with json then null, the
 * show methods take their no-ad paths.
 */
package com.fennorix.app.addin.ads;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.fennorix.app.entry.Entry;
import com.fennorix.app.entry.GameBridge;
import com.fennorix.app.entry.StringIds;
import com.fennorix.app.env.AppEnvironment;
import com.fennorix.core.callback.Refreshable;
import com.fennorix.core.net.HttpHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdManager implements Refreshable {
    /**
     * Shared by all AdManager instances and their prefetch threads; holds picture URLs whose
     * download is in progress, and AdLoadRunnable skips any URL found here.
     */
    static List downloading = Collections.synchronizedList(new ArrayList());
    public String[] incentivizedNames;
    /**
     * Directory for prefetched pictures, chosen in parse; the files are named by
     * HttpHelper.toFileName of the picture URL.
     */
    String cacheDir;
    /**
     * Null when the reply was null, failed to parse, or dispose ran; every show path checks it
     * first.
     */
    JSONObject json;
    /**
     * Parallel arrays filled by parse: index i of packageNames, picUrls, targetUrls and adNames
     * together describe one ad.
     */
    String[] packageNames;
    String[] picUrls;
    private String[] adNames;
    /**
     * Index picked by nextAvailableAd for the current dialog or more-games action; openGooglePlay
     * reads it, including later from the dialog listeners.
     */
    private int currentAd;
    private DialogInterface.OnClickListener cancelListener = new ExitCancelClickListener(this);
    /**
     * Starts true, and becomes false only when this app's own package is in the list with an
     * adEnabled value other than "true".
     */
    private boolean enabled = true;
    Entry entry;
    private DialogInterface.OnClickListener exitOkListener = new ExitOkClickListener(this);
    private View.OnClickListener picClickListener = new PicAdClickListener(this);
    private DialogInterface.OnClickListener moreGameListener = new MoreGameClickListener(this);
    private DialogInterface.OnClickListener noPicListener = new NoPicAdClickListener(this);
    private AdsAddIn owner;
    /**
     * Round-robin cursor into the ad arrays, shared by showFullscreen and nextAvailableAd; it
     * wraps to 0 on reaching the array length.
     */
    private int rotationIndex;
    String[] targetUrls;

    public AdManager(AdsAddIn addin, Entry entry, String response) {
        this.entry = entry;
        this.owner = addin;
        parse(response);
    }

    private void parse(String response) {
        if (response != null) {
            // External storage is used only when write permission is granted (or not needed below
            // API 23) and the storage is mounted; otherwise the app's files path is used.
            if (Build.VERSION.SDK_INT < 23 || this.entry.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
                if (AppEnvironment.isExternalStorageMounted()) {
                    this.cacheDir = AppEnvironment.getExternalStoragePath() + "/studio/data/ads/";
                } else {
                    this.cacheDir = this.entry.getFilesPath() + "/ads/";
                }
            } else {
                this.cacheDir = this.entry.getFilesPath() + "/ads/";
            }
            try {
                // every field holds one "|"-separated value per ad
                this.json = new JSONObject(response);
                this.adNames = splitField(this.json, "adName");
                this.picUrls = splitField(this.json, "adLargePicUrl");
                this.targetUrls = splitField(this.json, "targetUrl");
                this.packageNames = splitField(this.json, "adPackageName");
                this.incentivizedNames = splitField(this.json, "incentivizedAdName");
                String[] enabledFlags = splitField(this.json, "adEnabled");
                String currentPackage = this.entry.getAppPackage();
                // Finds this app's own package in the list, and only the first match decides
                // enabled. For example, adPackageName "a|b|c" with adEnabled "true|false|true" in
                // app "b" gives false, which also hides the banner through the owner's invoke.
                int index = 0;
                while (index < this.packageNames.length) {
                    if (!currentPackage.equals(this.packageNames[index])) {
                        index++;
                        continue;
                    }
                    this.enabled = enabledFlags[index].equalsIgnoreCase("true");
                    if (!this.enabled) {
                        this.owner.invoke("Ad_bannerVisible", Boolean.valueOf(false));
                    }
                    break;
                }
                // Pictures download on a separate thread, so the show methods may not find a
                // picture file until that download finishes.
                new Thread(new AdLoadRunnable(this)).start();
            } catch (Exception e) {
                e.printStackTrace();
                // Arrays assigned before the error stay set, but a null json sends the show
                // methods to their no-ad paths.
                this.json = null;
            }
        }
    }

    public final String[] getIncentivizedNames() {
        return this.incentivizedNames;
    }

    /**
     * A missing key throws JSONException into parse's catch. String.split drops trailing empty
     * strings, so "a||" yields one element while "a||b" yields three.
     */
    private static String[] splitField(JSONObject json, String key) throws JSONException {
        return json.getString(key).split("\\|");
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    public final boolean showFullscreen() {
        boolean isAdPopup = true;
        if (this.json == null || !this.enabled) {
            this.entry.notifyEvent("showHsFullscreenAd", new Object[]{"jsonObject=null or adEnabled=false"});
            return false;
        }
        // Checks at most packageNames.length slots, starting at rotationIndex. The first usable
        // slot ends the search and returns true even when its picture is not cached yet, in which
        // case nothing starts; either way the cursor moves past that slot. Example: three ads,
        // cursor 0, slot 0 installed: slot 1 is checked next and, if usable, shown with the cursor
        // left at 2.
        try {
            int checkCount = 0;
            while (true) {
                int i = checkCount + 1;
                if (checkCount >= this.packageNames.length) {
                    break;
                }
                String packageName = this.packageNames[this.rotationIndex];
                if (!packageName.equals("false") && !this.picUrls[this.rotationIndex].equals("false") && !this.targetUrls[this.rotationIndex].equals("false") && !AppEnvironment.isPackageInstalled(this.entry, packageName)) {
                    File file = new File(this.cacheDir, HttpHelper.toFileName(this.picUrls[this.rotationIndex]));
                    if (file.exists()) {
                        Intent intent = new Intent();
                        String targeturl = this.targetUrls[this.rotationIndex];
                        intent.putExtra("adURL", targeturl);
                        intent.putExtra("adPic", file.getAbsolutePath());
                        intent.setClass(this.entry, HsFullscreenAd.class);
                        this.entry.startActivity(intent);
                        this.entry.notifyEvent("showHsFullscreenAd", new Object[]{targeturl});
                    }
                    this.rotationIndex++;
                    if (this.rotationIndex == this.packageNames.length) {
                        this.rotationIndex = 0;
                    }
                    return isAdPopup;
                }
                this.rotationIndex++;
                if (this.rotationIndex == this.packageNames.length) {
                    this.rotationIndex = 0;
                }
                checkCount = i;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when no slot is usable or an exception stopped the search.
        this.entry.notifyEvent("showHsFullscreenAd", new Object[]{"no Ad"});
        isAdPopup = false;
        return isAdPopup;
    }

    public final void showMoreGame() {
        // Opens the game site when no ad is usable or ads are disabled; otherwise opens the chosen
        // ad's target, and only that path reports clickMoreGame.
        this.currentAd = nextAvailableAd();
        if (this.currentAd == -1 || !this.enabled) {
            openGameSite();
            return;
        }
        openGooglePlay();
        this.entry.notifyEvent("clickMoreGame", GameBridge.EMPTY_ARGS);
    }

    final void openGameSite() {
        this.entry.openUrl("http://game.studio.example");
        this.entry.notifyEvent("openUrl", new Object[]{"http://game.studio.example"});
    }

    public final void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.entry);
        builder.setCancelable(false);
        builder.setNegativeButton(StringIds.cancelLabel, this.cancelListener);
        // nextAvailableAd runs, and moves the cursor, even when ads are disabled. The result picks
        // one of three dialogs. With no usable ad or ads disabled, the dialog offers cancel, more
        // games and OK. With an ad whose picture is not cached, it is a text dialog with a view-ad
        // button. With a cached picture, it shows a clickable image.
        this.currentAd = nextAvailableAd();
        if (this.currentAd == -1 || !this.enabled) {
            builder.setNeutralButton(StringIds.moreGamesLabel, this.moreGameListener);
            builder.setPositiveButton(StringIds.okLabel, this.exitOkListener);
            builder.setTitle(StringIds.signatureMessage);
            builder.show();
            this.entry.notifyEvent("showGameExitNoAd", GameBridge.EMPTY_ARGS);
            return;
        }
        builder.setPositiveButton(StringIds.exitLabel, this.exitOkListener);
        File file = new File(this.cacheDir, HttpHelper.toFileName(this.picUrls[this.currentAd]));
        if (!file.exists()) {
            builder.setNeutralButton(StringIds.viewAdLabel, this.noPicListener);
            builder.setTitle(StringIds.signatureMessage);
            builder.setMessage("AD:" + this.adNames[this.currentAd]);
            builder.show();
            this.entry.notifyEvent("showGameExitNoPicAd", GameBridge.EMPTY_ARGS);
            return;
        }
        builder.setNeutralButton(StringIds.moreGamesLabel, this.moreGameListener);
        ImageView imgView = new ImageView(this.entry);
        try {
            imgView.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
            imgView.setScaleType(ImageView.ScaleType.FIT_XY);
            imgView.setOnClickListener(this.picClickListener);
            AlertDialog dialog = builder.create();
            dialog.setView(imgView, 0, 0, 0, 0);
            dialog.setOnShowListener(new DialogShowListener(this));
            dialog.show();
            // The view has layout params only once show has added it to the dialog, so the height
            // is set afterwards: 70% of the screen height, for example 1920 gives 1344.
            ViewGroup.LayoutParams layoutParams = imgView.getLayoutParams();
            layoutParams.height = (int) (this.entry.getScreenHeight() * 0.7f);
            imgView.setLayoutParams(layoutParams);
            // 17 is Gravity.CENTER, which centres the dialog window.
            dialog.getWindow().setGravity(17);
        } catch (Exception e) {
            e.printStackTrace();
            builder.setTitle(StringIds.signatureMessage);
            builder.setMessage("AD:" + this.adNames[this.currentAd]);
            builder.show();
        }
        this.entry.notifyEvent("showGameExitPicAd", GameBridge.EMPTY_ARGS);
    }

    // Walks the ads round-robin and returns the first usable one, or -1.
    private int nextAvailableAd() {
        if (this.json == null) {
            return -1;
        }
        // Walks at most one full lap, and each skipped slot still moves the cursor. After a -1 the
        // cursor is back where it started, and a hit leaves it one past the returned index.
        // Example: three ads, cursor 2, slot 2 unusable and slot 0 usable: returns 0 and leaves
        // the cursor at 1.
        for (int i = 0; i < this.packageNames.length; i++) {
            String packageName = this.packageNames[this.rotationIndex];
            if (!packageName.equals("false") && !this.picUrls[this.rotationIndex].equals("false") && !this.targetUrls[this.rotationIndex].equals("false") && !AppEnvironment.isPackageInstalled(this.entry, packageName)) {
                int index = this.rotationIndex;
                this.rotationIndex++;
                if (this.rotationIndex == this.packageNames.length) {
                    this.rotationIndex = 0;
                }
                return index;
            }
            this.rotationIndex++;
            if (this.rotationIndex == this.packageNames.length) {
                this.rotationIndex = 0;
            }
        }
        return -1;
    }

    final void openGooglePlay() {
        // Reads currentAd, so showExitDialog or showMoreGame must have picked an ad through
        // nextAvailableAd first.
        String url = this.targetUrls[this.currentAd];
        if (AppEnvironment.isGooglePlayInstalled(this.entry)) {
            try {
                // Adds a referrer parameter carrying this app's package name after an "&". The
                // intent goes straight to the store app's browser activity in a new task
                // (FLAG_ACTIVITY_NEW_TASK).
                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url + "&referrer=utm_source%3D" + this.entry.getPackageName()));
                intent.setClassName("com.android.vending", "com.android.vending.AssetBrowserActivity");
                intent.setFlags(268435456);
                this.entry.startActivity(intent);
                this.entry.notifyEvent("getItOnGooglePlay", new Object[]{url});
                return;
            } catch (Exception e) {
            }
        }
        // Reached when the store app is absent or starting it threw; the entry then opens the URL,
        // and no getItOnGooglePlay event is sent.
        this.entry.openUrl(url);
    }

    /**
     * Drops the parsed data and the listeners. A prefetch thread that is still running reads the
     * cleared arrays, and its outer catch then ends it.
     */
    @Override
    public final void dispose() {
        this.json = null;
        this.picUrls = null;
        this.adNames = null;
        this.targetUrls = null;
        this.cacheDir = null;
        this.packageNames = null;
        this.incentivizedNames = null;
        this.exitOkListener = null;
        this.cancelListener = null;
        this.moreGameListener = null;
        this.picClickListener = null;
        this.noPicListener = null;
    }
}
