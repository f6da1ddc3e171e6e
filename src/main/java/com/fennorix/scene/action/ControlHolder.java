package com.fennorix.scene.action;

public final class ControlHolder extends Marker {
    private Control control;

    public final Control getControl() {
        return this.control;
    }

    public final void setControl(Control control) {
        this.control = control;
    }
}
