/*
 * Runs on the thread that AdManager.parse starts, and prefetches ad pictures into the manager's
 * cacheDir. Each file is named with HttpHelper.toFileName of its URL, so AdManager finds it later
 * under the same name. A failure on one picture is printed and that ad is skipped, while any other
 * failure is printed and ends the loop.
 */
package com.fennorix.app.addin.ads;

import com.fennorix.app.env.AppEnvironment;
import com.fennorix.core.net.HttpHelper;

import java.io.File;

final class AdLoadRunnable implements Runnable {
    final AdManager owner;

    AdLoadRunnable(AdManager adManager) {
        this.owner = adManager;
    }

    @Override
    public final void run() {
        // json is null when parsing failed or after dispose, and then nothing is fetched.
        if (this.owner.json != null) {
            try {
                // download the pictures of all ads whose package is not installed yet
                for (int i = 0; i < this.owner.packageNames.length; i++) {
                    String packageName = this.owner.packageNames[i];
                    // The literal "false" marks an unset slot in any of the three arrays, and ads
                    // for installed apps are skipped because the show methods skip them too.
                    if (!packageName.equals("false") && !this.owner.picUrls[i].equals("false") && !this.owner.targetUrls[i].equals("false") && !AppEnvironment.isPackageInstalled(this.owner.entry, packageName)) {
                        File newFile = new File(this.owner.cacheDir, HttpHelper.toFileName(this.owner.picUrls[i]));
                        if (!newFile.exists()) {
                            File parentFile = newFile.getParentFile();
                            if (!parentFile.exists()) {
                                parentFile.mkdirs();
                            }
                            String picUrls = this.owner.picUrls[i];
                            try {
                                // A URL that is already in the shared list is being downloaded by
                                // another run, so it is skipped here.
                                if (!AdManager.downloading.contains(picUrls)) {
                                    AdManager.downloading.add(picUrls);
                                    HttpHelper.download(newFile, picUrls);
                                    AdManager.downloading.remove(picUrls);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
