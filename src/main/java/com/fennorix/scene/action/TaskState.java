package com.fennorix.scene.action;

import com.fennorix.core.callback.Refreshable;

public final class TaskState implements Refreshable {
    public TaskBase task;
    public int step;

    @Override
    public final void dispose() {
        this.step = 0;
        this.task = null;
    }
}
