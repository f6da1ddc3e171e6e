/*
 * ScriptRunner.begin calls this after queuing a block's conducts.
 */
package com.fennorix.engine.script2;

public interface StartCallback {
    public void onStart();
}
