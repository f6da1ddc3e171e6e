/*
 * Base activity for a game that hosts a list of add-ins and routes platform calls to them.
 * setCurrentDisplay instantiates the classes given to setAddinClasses and inserts a ViewAddin's
 * view beside the game view. It then queues AddinStartNotifier. Lifecycle callbacks, purchases,
 * events and URL commands are forwarded to the add-ins, to the first BillingAddIn found, or to the
 * GameBridge created in onCreate. dispose, close and fetchAsync post numbered messages to a
 * Handler whose callback, EntryMessageHandler, builds the dialogs.
 */
package com.fennorix.app.entry;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import com.fennorix.app.addin.AddinBase;
import com.fennorix.app.addin.billing.BillingAddIn;
import com.fennorix.app.addin.link.LinkAddin;
import com.fennorix.app.addin.view.ViewAddin;
import com.fennorix.app.permission.PermissionHelper;
import com.fennorix.core.event.EventListener2;
import com.fennorix.core.game.ResultHandler;
import com.fennorix.engine.game.Game;
import com.fennorix.zxing.QrCodeUtil;

/**
 * Entry point extended by each game.
 */
public abstract class Entry extends Game {
    /**
     * When false, onCreate reads no metadata and creates no bridge. gameBridge then stays null and
     * every bridge call below is skipped.
     */
    public static boolean licenseEnabled = true;

    private ActivityResultListener activityResultListener;
    /**
     * Package-visible so AddinStartNotifier can iterate it. Slot i holds an instance of
     * addinClasses[i], or null if that class was null or instantiation stopped earlier.
     */
    AddinBase[] addins;
    /**
     * Consumed once: setCurrentDisplay clears it after building addins.
     */
    private Class[] addinClasses;
    /**
     * If a subclass sets both appId and channel before onCreate, the manifest metadata is not
     * read.
     */
    protected String appId = null;
    protected String channel = null;
    /**
     * Set from outside through setActive; SignatureChecker passes its comparison result here.
     */
    private boolean active;

    /**
     * new Handler(Callback) binds to the looper of the thread constructing the Entry, so the
     * posted messages are handled there.
     */
    private Handler handler = new Handler(new EntryMessageHandler(this));
    private GameBridge gameBridge;
    private ViewAddin viewAddin;
    /**
     * Package-visible so EntryMessageHandler can store the add-in it finds.
     */
    BillingAddIn billingAddin;
    private PermissionHelper permissionHelper;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!isHsPlay() && licenseEnabled) {

            if (appId == null || channel == null) {
                try {
                    final ApplicationInfo ai = this.getPackageManager().getApplicationInfo(this.getPackageName(),
                            PackageManager.GET_META_DATA);

                    // Bundle.getString returns null for an absent key, so a missing entry leaves
                    // the field null.
                    appId = ai.metaData.getString("HS_APPID");
                    channel = ai.metaData.getString("HS_CHANNEL");
                } catch (PackageManager.NameNotFoundException nnfe) {
                    nnfe.printStackTrace();
                }
            }

            gameBridge = createBridge(this);
        }
    }

    public final void setAddinClasses(final Class[] classes) {
        addinClasses = classes;
    }

    /**
     * Matches the exact runtime class, so an instance of a subclass of clasz is not returned.
     * Returns null before setCurrentDisplay has built addins, after onDestroy, or when clasz is
     * null.
     */
    public final AddinBase findAddin(final Class clasz) {
        AddinBase addin;

        if (addins != null && clasz != null) {
            for (AddinBase addin1 : addins) {
                addin = addin1;

                if (addin != null && addin.getClass().equals(clasz)) {
                    return addin;
                }
            }
        }

        return null;
    }

    protected abstract GameBridge createBridge(Entry entry);

    /**
     * The first add-in, in array order, whose non-null prefix starts target.toString() handles the
     * call. With prefixes "pay" and "payx", the target "payx.buy" goes to whichever comes first.
     * Add-ins that return a null prefix, such as SignatureChecker, are never chosen.
     */
    @Override
    public final Object invokeFunction(final Object target, final Object... params) {
        AddinBase base;
        if (addins != null) {
            for (AddinBase addin : addins) {
                base = addin;
                if (base != null) {
                    final String prefix = base.getPrefix();

                    if (prefix != null && target.toString().startsWith(prefix)) {
                        return base.invoke(target, params);
                    }
                }
            }
        }

        return null;
    }

    @Override
    public Dialog onCreateDialog(final int id) {
        Dialog dialog = null;

        if (addins != null) {
            AddinBase base;
            AddinBase[] addinArray;

            for (int i = 0, l = (addinArray = addins).length; i < l; i++) {
                base = addinArray[i];
            }
        }

        return (dialog != null) ? dialog : super.onCreateDialog(id);
    }

    @Override
    public void onPrepareDialog(final int id, final Dialog dialog) {
        super.onPrepareDialog(id, dialog);

        if (addins != null) {
            AddinBase base;
            AddinBase[] addinArray;

            for (int i = 0, l = (addinArray = addins).length; i < l; i++) {
                base = addinArray[i];
            }
        }
    }

    /**
     * Caches the first ViewAddin. Once it is found, later calls return the cache without scanning;
     * while none exists, each call scans again.
     */
    private ViewAddin findViewAddin() {
        if (addins != null && viewAddin == null) {
            AddinBase addin;

            for (AddinBase addin1 : addins) {
                addin = addin1;

                if (addin != null && addin instanceof ViewAddin) {
                    viewAddin = (ViewAddin) addin;

                    break;
                }
            }
        }

        return viewAddin;
    }

    /**
     * Same caching as findViewAddin. When nothing is cached, addins must already be built, because
     * this loop does not test it for null.
     */
    final BillingAddIn findBillingAddin() {
        if (billingAddin == null) {
            for (AddinBase addin : addins) {
                if (addin != null && addin instanceof BillingAddIn) {
                    billingAddin = (BillingAddIn) addin;

                    break;
                }
            }
        }

        return billingAddin;
    }

    /**
     * Builds the add-ins only on the first call, using each class's no-argument constructor. An
     * exception ends the loop, keeping the instances already created and leaving the later slots
     * null.
     */
    @Override
    public void setCurrentDisplay(final View gameView) {
        if (addinClasses != null) {
            try {
                addins = new AddinBase[addinClasses.length];

                Class addinClass;

                for (int i = 0; i < addinClasses.length; i++) {
                    addinClass = addinClasses[i];

                    if (addinClass != null) {
                        addins[i] = (AddinBase) addinClass.newInstance();
                        addins[i].setEntry(this);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Clearing the classes makes later calls reuse the same add-in instances rather than
            // create new ones.
            addinClasses = null;
        }

        viewAddin = findViewAddin();

        if (viewAddin != null) {
            // With a ViewAddin, gameLayout is shown: the game view goes into contentLayout and the
            // add-in's view into addinLayout. Without one, super shows the game view alone.
            setContentView(LayoutIds.gameLayout);

            ((LinearLayout) findViewById(ViewIds.contentLayout)).addView(gameView);

            final LinearLayout addinLayout = (LinearLayout) findViewById(ViewIds.addinLayout);
            final View addinView = viewAddin.createView();

            if (addinView != null) {
                addinLayout.addView(addinView);
            }
        } else {
            super.setCurrentDisplay(gameView);
        }

        final AddinBase[] currentAddins = addins;

        // Add-in onResume is run through addTask rather than called directly here.
        addTask(new AddinStartNotifier(this));
    }

    /**
     * Activity onStart maps to add-in reconnect. addins must already be built, since this loop and
     * the three that follow do not check for null.
     */
    @Override
    public void onStart() {
        super.onStart();

        for (AddinBase addin : addins) {
            if (addin != null) {
                addin.reconnect();
            }
        }
    }

    /**
     * Activity onStop maps to add-in disconnect.
     */
    @Override
    public void onStop() {
        super.onStop();

        for (AddinBase addin : addins) {
            if (addin != null) {
                addin.disconnect();
            }
        }
    }

    /**
     * Activity onResume calls add-in onStart, not onResume. Add-in onResume is reached only
     * through AddinStartNotifier.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (gameBridge != null) {
            gameBridge.onResume();
        }

        for (AddinBase addin : addins) {
            if (addin != null) {
                addin.onStart();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (gameBridge != null) {
            gameBridge.onPause();
        }

        for (AddinBase addin : addins) {
            if (addin != null) {
                addin.onPause();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // disabled
    }

    /**
     * Each add-in is disposed, and its slot and then the whole array are cleared before super
     * runs. Later lookups then return null.
     */
    @Override
    public void onDestroy() {
        if (addins != null) {
            for (int i = 0; i < addins.length; i++) {
                if (addins[i] != null) {
                    addins[i].dispose();
                    addins[i] = null;
                }
            }

            addins = null;
        }

        super.onDestroy();
    }

    @Override
    public final void openUrl(final String url) {
        final String browser = "[systemBrowser]";

        if (url.contains(browser)) {
            // use the system's browser
            super.openUrl(url.substring(browser.length()));
        } else {
            if (url.equalsIgnoreCase("[billingBrowser]")) {
                if ((billingAddin = findBillingAddin()) != null) {
                    BillingAddIn.reset();
                }
            } else {
                try {
                    String targetUrl = url;

                    if (targetUrl.equalsIgnoreCase("[rate]")) {
                        targetUrl = "https://play.google.com/store/apps/details?id=" + getPackageName();
                    }

                    LinkAddin.getInstance().launch(this, "browser " + targetUrl);

                    if (gameBridge != null) {
                        gameBridge.sendEvent(targetUrl, GameBridge.EMPTY_ARGS);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Commands are dropped when no ViewAddin is present.
     */
    @Override
    public final void onEvent(final String command) {
        if ((viewAddin = findViewAddin()) != null) {
            viewAddin.handleCommand(command);
        }
    }

    /**
     * Shares the default text without extra data.
     */
    @Override
    public final void onReady() {
        onNotify(null);
    }

    @Override
    public final void onNotify(final String data) {
        try {
            final ApplicationInfo info = getApplicationInfo();
            final Intent target = new Intent(Intent.ACTION_SEND);

            target.setType("text/plain");
            target.putExtra(Intent.EXTRA_SUBJECT, getString(StringIds.appName));

            String message = getString(StringIds.appName) + " - https://play.google.com/store/apps/details?id="
                    + info.packageName;

            if (data != null) {
                message = data + " \n" + message;
            }

            target.putExtra(Intent.EXTRA_TEXT, message);

            startActivity(Intent.createChooser(target, getTitle()));

            if (gameBridge != null) {
                gameBridge.sendEvent("share", GameBridge.EMPTY_ARGS);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the app name string, not the channel field.
     */
    @Override
    public final String getChannel() {
        return getString(StringIds.appName);
    }

    /**
     * caption becomes the dialog title and message the body. The callback later receives 0 for OK
     * or 1 for Cancel.
     */
    @Override
    public final void fetchAsync(final String message, final String caption, final ResultHandler resultHandler) {
        // delegate the calls to the entry UI thread
        final Message msg = new Message();

        msg.what = 1;
        msg.obj = new DialogRequest(this, caption, message, resultHandler);

        handler.sendMessage(msg);
    }

    /**
     * With a listener, it is only notified with null. Otherwise message 0 either connects billing
     * or shows the signature dialog.
     */
    @Override
    public void dispose() {
        if (getListener() != null) {
            getListener().onResult(null);
        } else {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Message 4 shows the error dialog, whose OK button performs the base close.
     */
    @Override
    public final void close() {
        handler.sendEmptyMessage(4);
    }

    /**
     * The dialog cannot be cancelled. OK runs the base dispose through ExitOnClickListener, and
     * Cancel only dismisses it.
     */
    public final void showSignatureDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setTitle(getString(StringIds.errorTitle));
        builder.setMessage(StringIds.signatureMessage);
        builder.setCancelable(false);
        builder.setPositiveButton(StringIds.okLabel, new ExitOnClickListener(this));
        builder.setNegativeButton(StringIds.cancelLabel, new DismissListener(this));

        builder.show();
    }

    @Override
    public final boolean isDebug() {
        return false;
    }

    /**
     * Without a billing add-in the request is dropped and the callback is not invoked.
     */
    @Override
    public final void onRequest(final String productId, final String productType, final String signature,
                                final EventListener2 callback, final int requestCode, final Object data, final boolean checkSig) {
        if ((billingAddin = findBillingAddin()) != null) {
            billingAddin.purchase(productId, productType, signature, callback, requestCode, data, checkSig);
        }
    }

    @Override
    public final boolean isEnabled() {
        if ((billingAddin = findBillingAddin()) != null) {
            return billingAddin.isSupported();
        }

        return false;
    }

    @Override
    public final boolean onAction(final String action, final int originCode, final Object data,
                                  final EventListener2 callback) {
        if ((billingAddin = findBillingAddin()) != null) {
            return billingAddin.verifyPurchase(action, originCode, data, callback);
        }

        return false;
    }

    public final void setActivityResultListener(final ActivityResultListener listener) {
        activityResultListener = listener;
    }

    /**
     * A registered listener replaces super's handling; it can still reach super through
     * callSuperActivityResult. Afterwards every add-in's connect() runs, whatever the request
     * code.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (activityResultListener != null) {
            activityResultListener.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }

        if (addins != null) {
            for (AddinBase base : addins) {
                if (base != null) {
                    base.connect();
                }
            }
        }
    }

    public final void callSuperActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reports ready when there is no billing add-in. Otherwise it defers to
     * BillingAddIn.isAvailable.
     */
    @Override
    public final boolean isReady() {
        findBillingAddin();

        return (billingAddin != null) ? BillingAddIn.isAvailable() : true;
    }

    @Override
    public final Handler getHandler() {
        return handler;
    }

    public final void setActive(final boolean active) {
        this.active = active;
    }

    @Override
    public final void releaseResources() {
        if (gameBridge != null) {
            gameBridge.onGameStop();
        }

        super.releaseResources();
    }

    /**
     * Without a bridge, data is returned unchanged.
     */
    @Override
    public final Object callPlatform(final Object target, Object data) {
        if (gameBridge != null) {
            data = gameBridge.transform(data);
        }

        return data;
    }

    /**
     * With a billing add-in the data goes through BillingAddIn.passThrough; otherwise super.echo
     * handles it.
     */
    @Override
    public final Object echo(final Object target, final Object data) {
        Object result;

        if ((billingAddin = findBillingAddin()) != null) {
            result = BillingAddIn.passThrough(data);
        } else {
            result = super.echo(target, data);
        }

        return result;
    }

    /**
     * The event reaches the bridge first, then billing state is cleared if a billing add-in
     * exists.
     */
    @Override
    public final void notifyEvent(final String key, final Object... data) {
        if (gameBridge != null) {
            gameBridge.sendEvent(key, data);
        }

        billingAddin = findBillingAddin();

        if (billingAddin != null) {
            BillingAddIn.clear();
        }
    }

    @Override
    public final boolean handleQrCode(final byte[] qrData) {
        return QrCodeUtil.saveQrCode(this, qrData);
    }

    /**
     * Each call replaces permissionHelper, so permission results reach only the most recent
     * request's callback.
     */
    @Override
    public final void requestQrCode(final ResultHandler callback) {
        // the scan needs the camera
        permissionHelper = new PermissionHelper(this, new ScanPermissionCallback(this, callback));
        permissionHelper.requestPermissions(new String[] {Manifest.permission.CAMERA});
    }

    /**
     * Results go only to the current helper; super is not called.
     */
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        if (permissionHelper != null) {
            permissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    // Lets the dialog listeners reach the base implementations.
    void superDispose() {
        // Calling dispose() here would post message 0 again and could reopen the signature dialog.
        super.dispose();
    }

    /**
     * Used by ErrorDialogOkListener, because close() would post message 4 and show the error
     * dialog again.
     */
    void superClose() {
        super.close();
    }
}
