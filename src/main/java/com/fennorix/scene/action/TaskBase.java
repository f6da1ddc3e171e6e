package com.fennorix.scene.action;

import com.fennorix.mathutil.Listener;

public abstract class TaskBase implements Listener {
    public abstract void handle(Object sender, RenderContext context);

    @Override
    public final void onEvent(Object ... args) {
        RenderContext state = (RenderContext)args[1];
        this.handle(args[0], state);
    }
}
