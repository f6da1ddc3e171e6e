/*
 * Maps particle effect names to indices from a binary index file, loads effect templates lazily by
 * index, and pools copies of them. load must run first: it fills the name map, sizes the template
 * array and notifies listeners. getEffect and obtainEffect hand out a pooled copy,
 * findEffectByName returns the template itself, and findEffect returns an existing copy without
 * creating one.
 */
package com.fennorix.engine.zwa.particleeffect;

import com.fennorix.engine.entity.Entity;
import com.fennorix.engine.runtime.GameEngine;
import com.fennorix.platform.effect.EffectGroup;
import com.fennorix.platform.media.ResourceLoader;
import com.fennorix.ui.events.ComponentNode;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ParticleEffectCache extends Entity {
	
	/**
	 * Templates indexed by effect number, each filled on first use by loadEffect.
	 */
	private ComponentNode[] effects;
	/**
	 * Every copy ever created by obtainEffect; nothing removes entries except dispose.
	 */
	private List activeEffects;
	private HashMap effectIndex;
	
	public ParticleEffectCache() {
		this.activeEffects = new ArrayList();
		this.effectIndex = new HashMap();
	}
	
	@Override
	public final void onValueChanged(final Object value) {}
	@Override
	public final void load(final GameEngine engine) {
		try {
			final InputStream stream = ResourceLoader.openStream("scene/particleeffect/particleeffect.bin");
			final DataInputStream dis = new DataInputStream(stream);
			// Only names are read here; effect data is loaded later by index. A count of zero or
			// less leaves effects null. Any exception is printed, and listeners are still
			// notified.
			int effectCount = dis.readInt();
			
			if (effectCount > 0) {
				this.effects = new ComponentNode[effectCount];
				for (int i = 0; i < effectCount; i++) {
					final String name = dis.readUTF();
					// A duplicate name keeps the later index, since HashMap.put replaces the
					// earlier one.
					this.effectIndex.put(name, i);
				}
			}
			dis.close();
			stream.close();
		} catch (final Exception e) {
			e.printStackTrace();
		}
		
		super.notifyListeners(this);
	}
	
	public final ComponentNode getEffect(final String name) {
		final Integer index = (Integer) effectIndex.get(name);
		if (index != null) {
			return obtainEffect(index.intValue());
		} else {
			return null;
		}
	}
	
	// Reuses an idle copy of the effect, or creates a new copy if none is free
	public final ComponentNode obtainEffect(final int effectIndex) {
		final ComponentNode source = loadEffect(effectIndex);
		if (source != null) {
			for (final Iterator i = activeEffects.iterator(); i.hasNext();) {
				final ComponentNode effect = (ComponentNode) i.next();
				// A copy is reused only if it is disabled and accept matches it against the
				// template. It is cleared before being returned.
				if (!effect.isEnabled() && effect.accept(source)) {
					effect.clear();
					return effect;
				}
			} final ComponentNode effect = EffectGroup.copy(source);
			activeEffects.add(effect);
			return effect;
		} else {
			return null;
		}
	}

	public final ComponentNode findEffect(final int effectIndex) {
		final ComponentNode source = loadEffect(effectIndex);
		if (source != null) {
			for (final Iterator i = activeEffects.iterator(); i.hasNext();) {
				final ComponentNode effect = (ComponentNode) i.next();
				// Returns the first copy that accept matches, whether enabled or not.
				if (effect.accept(source)) {
					return effect;
				}
			}
			return null;
		} else {
			return null;
		}
	}
	
	public final ComponentNode findEffectByName(final String name) {
		final Integer index = (Integer) effectIndex.get(name);
		if (index != null) {
			return loadEffect(index.intValue());
		} else {
			return null;
		}
	}
	
	private final ComponentNode loadEffect(final int index) {
		if (this.effects[index] == null) {
			final StringBuilder sb = new StringBuilder();
			// The file path is built from the index; for example, index 4 gives
			// "scene/particleeffect/4.p".
			sb.append("scene/particleeffect/").append(index).append(".p");
			this.effects[index] = EffectGroup.load(sb.toString(), "scene/particleeffect/");
		} return this.effects[index];
	}
	
	@Override
	public final void dispose() {
		// Templates and pooled copies are disposed separately. After this, every field is null, so
		// no lookup may follow.
		if (this.effects != null) {
			for (int i = 0; i < this.effects.length; i++) {
				ComponentNode effect = this.effects[i];
				if (effect != null) {
					effect.dispose();
				}
			}
			this.effects = null;
		}
		for (int i = 0; i < activeEffects.size(); i++) {
			ComponentNode effect = (ComponentNode) this.activeEffects.get(i);
			if (effect != null) {
				effect.dispose();
			}
		} this.activeEffects.clear();
		this.activeEffects = null;
		this.effectIndex.clear();
		this.effectIndex = null;
	}
}
