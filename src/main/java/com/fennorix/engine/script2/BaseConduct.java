/*
 * Conduct base holding an active flag and the renderer fetched from the engine facade when
 * constructed.
 */
package com.fennorix.engine.script2;

import com.fennorix.engine.effects.EffectsScreen;
import com.fennorix.engine.runtime.EngineFacade;

/**
 * 基础的conduct类，有active的状态
 */
public abstract class BaseConduct extends Conduct {
    protected boolean active;
    protected EffectsScreen engine = EngineFacade.getInstance().getRenderer();
}
