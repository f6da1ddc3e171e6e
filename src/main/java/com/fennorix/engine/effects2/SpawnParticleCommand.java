/*
 * Positions or hides one of two renderer layers at the target actor's location. The renderer is
 * fetched once in the constructor, so EngineFacade must be initialised before this command is
 * created. applyToTarget then reads a progress value from the actor's extras and drives the motion
 * target in mode 0 or the glow target in mode 1; other modes do nothing.
 */
package com.fennorix.engine.effects2;

import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.effects.EffectsScreen;
import com.fennorix.engine.ai.TargetedTerminal;
import com.fennorix.io.stream.DataReadable;

import java.io.DataInputStream;
import java.io.IOException;

// Places an effect at the actor position plus offset; a progress of -1 hides it
public class SpawnParticleCommand extends TargetedTerminal implements DataReadable {
    private short sourceIndex;
    private short offsetX;
    private short offsetY;
    private byte spawnMode;
    private EffectsScreen spawner;

    public SpawnParticleCommand() {
        this.spawner = EngineFacade.getInstance().getRenderer();
    }

    @Override
    public final void readFrom(DataInputStream is) throws IOException {
        targetId = is.readShort();
        sourceIndex = is.readShort();
        offsetX = is.readShort();
        offsetY = is.readShort();
        spawnMode = is.readByte();
    }

    @Override
    protected final void applyToTarget(SpriteActor actor) {
        int x2 = actor.getX() + this.offsetX;
        int y2 = actor.getY() + this.offsetY;
        // Extras hold hundredths: 50 gives 0.5, and only an exact -100 yields -1.0 and hides the
        // layer.
        float progress = (float) actor.extras[this.sourceIndex] / 100.0F;
        boolean hasProgress = (progress != -1.0F);

        switch (spawnMode) {
            case 0:
                if (hasProgress) {
                    spawner.setMotionTarget(x2, y2, progress);
                } else if (spawner.motionLayer != null) {
                    spawner.motionLayer.setActive(false);
                }
                break;
            case 1:
                if (hasProgress) {
                    spawner.setGlowTarget(x2, y2, progress);
                } else if (spawner.glowLayer != null) {
                    spawner.glowLayer.setActive(false);
                }
                break;
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
