/*
 * No-argument callback contract that is invoked through onComplete when an action finishes.
 */
package com.fennorix.core.game;

public interface CompletionAction {
    void onComplete();
}
