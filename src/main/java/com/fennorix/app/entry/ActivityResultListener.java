package com.fennorix.app.entry;

import android.content.Intent;

/**
 * Interface for listeners that handle the onActivityResult method.
 */
public interface ActivityResultListener {
    /**
     * Handles the onActivityResult method.
     *
     * @param requestCode The request code.
     * @param resultCode  The response code.
     * @param data        The response data.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
