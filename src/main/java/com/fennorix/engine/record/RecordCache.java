/*
 * Holds loaded and saved JSON save data; dispose drops both references.
 */
package com.fennorix.engine.record;

import com.fennorix.core.callback.Refreshable;
import org.json.JSONObject;

/**
 * 游戏存档缓存
 */
public final class RecordCache implements Refreshable {

    private JSONObject loadedData;
    private JSONObject savedData;
    
    @Override
    public final void dispose() {
        this.loadedData = null;
        this.savedData = null;
    }
}
