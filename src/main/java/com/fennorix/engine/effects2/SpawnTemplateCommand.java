/*
 * The cache is taken once in the constructor from EngineFacade add-in 12 and cast, so the facade
 * must be ready when the command is built. readFrom supplies only a target id and a template id,
 * as two shorts, and each apply looks up the template again.
 */
package com.fennorix.engine.effects2;

import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.zwa.particleeffect.ParticleEffectCache;
import com.fennorix.engine.ai.TargetedTerminal;
import com.fennorix.ui.events.ComponentNode;
import com.fennorix.io.stream.DataReadable;

import java.io.DataInputStream;
import java.io.IOException;

// Looks up a component by id and adds it to the target actor
public class SpawnTemplateCommand extends TargetedTerminal implements DataReadable {
    private short templateId;
    private ParticleEffectCache templateRegistry;

    public SpawnTemplateCommand() {
        this.templateRegistry = (ParticleEffectCache) EngineFacade.getInstance().getAddin(12);
    }

    @Override
    public final void readFrom(DataInputStream is) throws IOException {
        targetId = is.readShort();
        templateId = is.readShort();
    }

    @Override
    protected final void applyToTarget(SpriteActor actor) {
        ComponentNode template = templateRegistry.findEffect(this.templateId);
        // An unknown template id is skipped silently and leaves the actor unchanged.
        if (template != null) {
            actor.addComponent(template);
        }
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
