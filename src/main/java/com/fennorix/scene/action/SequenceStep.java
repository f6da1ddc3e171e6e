package com.fennorix.scene.action;

import com.fennorix.scene.drawing.shapes.Position;

final class SequenceStep extends TaskBase {
    final Control control;
    final int expectedState;
    final int value;
    final int interval;
    final EventCallback extra;

    SequenceStep(Control owner, int expectedState, int value, int interval, EventCallback extra) {
        this.control = owner;
        this.expectedState = expectedState;
        this.value = value;
        this.interval = interval;
        this.extra = extra;
    }

    @Override
    public final void handle(Object target, RenderContext context) {
        if (this.control.animStep == this.expectedState) {
            // last step: move to the final position and finish the animation
            this.control.applyLeft(this.value);
            this.control.applyTop(this.interval);
            this.control.fireLoad(Marker.EMPTY);
            if (this.extra != null) {
                this.control.getRegistry().unsubscribe(Control.moveAnimKey, this.extra);
            }
            this.control.stopAnimateTo();
            return;
        }
        Position point = this.control.pathPoints[this.control.animStep];
        this.control.applyLeft(point.getX());
        this.control.applyTop(point.getY());
        ++this.control.animStep;
    }
}
