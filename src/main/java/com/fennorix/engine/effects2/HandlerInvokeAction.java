/*
 * Passes the target and a one-byte parameter read from the stream to an AnimationEntity addin on
 * each application.
 */
package com.fennorix.engine.effects2;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.io.stream.DataReadable;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.entity.anim.AnimationEntity;
import com.fennorix.engine.ai.TargetedTerminal;

public class HandlerInvokeAction extends TargetedTerminal implements DataReadable {

    private byte param;
    private AnimationEntity handler;

    /**
     * The addin is fetched and cast once per instance, then reused. The cast throws
     * ClassCastException if addin 9 is not an AnimationEntity.
     */
    public HandlerInvokeAction() { this.handler = (AnimationEntity) EngineFacade.getInstance().getAddin(9); }

    @Override
    public final void readFrom(final DataInputStream stream) throws IOException {
        // The target id and the parameter together take three bytes.
        this.targetId = stream.readShort();
        this.param = stream.readByte();
    }

    @Override
    protected final void applyToTarget(final SpriteActor target) {

        this.handler.handle(target, this.param);
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
