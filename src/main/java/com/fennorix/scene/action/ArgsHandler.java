package com.fennorix.scene.action;

import com.fennorix.mathutil.Listener;

public abstract class ArgsHandler implements Listener {
    public abstract void handle(Object sender, ActionUtils utils);

    @Override
    public final void onEvent(Object ... args) {
        ActionUtils utils = (ActionUtils)args[1];
        this.handle(args[0], utils);
    }
}
