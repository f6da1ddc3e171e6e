package com.fennorix.engine.entity.anim;

import com.fennorix.core.render.DrawSurface;
import com.fennorix.engine.animation.ActorManager;
import com.fennorix.engine.animation.Scene;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.entity.Entity;
import com.fennorix.engine.runtime.GameEngine;
import com.fennorix.engine.zwa.animation.AnimationActor;
import com.fennorix.engine.zwa.animation.AnimationFrame;
import com.fennorix.engine.zwa.animation.AnimationLayer;
import com.fennorix.engine.zwa.scenepath.PathScene;
import com.fennorix.platform.media.ResourceLoader;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * Module 9: the effect animations of the scene (shots, hits, flashes).
 * Reads the effect layers from {@code scene/effect/effect.bin}; a started effect track gives one
 * {@link AnimationActor} per frame, taken from a pool that keeps the finished ones for reuse.
 */
public final class AnimationEntity extends Entity {
	private Scene scene;
	private AnimationLayer[] layers;
	private ArrayList items = new ArrayList();

	@Override
	public final void load(GameEngine engine) {
		try {
			InputStream stream = ResourceLoader.openStream("scene/effect/effect.bin");
			DataInputStream dis = new DataInputStream(stream);
			layers = new AnimationLayer[dis.readInt()];
			for (int i = 0; i < layers.length; i++) {
				layers[i] = new AnimationLayer(this);
				layers[i].readFrom(dis);
			}
			dis.close();
			stream.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.notifyListeners(this);
	}

	@Override
	public final void onValueChanged(Object value) {
		if (value instanceof Scene) {
			scene = (Scene) value;
		}
	}

	public final PathScene getPathScene() {
		return scene.getPhysics();
	}

	public final ArrayList getItems() {
		return items;
	}

	/**
	 * Starts track {@code trackId} of layer {@code layerId} at (x, y), or at the parent's
	 * position when x / y is Integer.MIN_VALUE; returns the number of effect actors started.
	 */
	public final int init(int layerId, int trackId, int x, int y, SpriteActor parent, SpriteActor target, byte layer,
			short percent, short collisionBox, boolean b1, boolean b2, boolean b3, boolean b4, boolean b5, boolean b6,
			boolean b7, boolean b8, boolean b9, boolean b10, boolean b11, boolean b12, boolean b13, boolean fromEvent) {
		if (x == Integer.MIN_VALUE) {
			x = parent.getX();
		}
		if (y == Integer.MIN_VALUE) {
			y = parent.getY();
		}
		AnimationFrame[] frames = layers[layerId].getTrack(trackId).getFrames();
		for (int i = 0; i < frames.length; i++) {
			AnimationActor item = obtain();
			item.init((short) x, (short) y, frames[i], parent, target, layer, percent, collisionBox, b1, b2, b3, b4, b5,
					b6, b7, b8, b9, b10, b11, b12, b13);
		}
		return frames.length;
	}

	private AnimationActor obtain() {
		for (int i = 0; i < items.size(); i++) {
			AnimationActor item = (AnimationActor) items.get(i);
			if (!item.stopLoopSound()) {
				return item;
			}
		}
		AnimationActor item = new AnimationActor(scene.getSkeleton());
		items.add(item);
		return item;
	}

	/**
	 * One step of every live effect in the given scene layer.
	 */
	public final void attach(ActorManager manager) {
		for (int i = 0; i < items.size(); i++) {
			AnimationActor item = (AnimationActor) items.get(i);
			if (item.stopLoopSound()) {
				item.update(manager, items);
			}
		}
	}

	public final void drawItems(DrawSurface g, int x, int y, int viewX, int viewY, int viewW, int viewH) {
		for (int i = 0; i < items.size(); i++) {
			AnimationActor item = (AnimationActor) items.get(i);
			if (item.stopLoopSound() && item.intersects(viewX, viewY, viewW, viewH)) {
				item.render(g, x, y);
			}
		}
	}

	/**
	 * Stops (mode 0) or restarts (other modes) the live effects the actor started.
	 */
	public final void handle(SpriteActor actor, byte mode) {
		for (int i = 0; i < items.size(); i++) {
			AnimationActor item = (AnimationActor) items.get(i);
			if (item.stopLoopSound() && item.getLevel() == actor) {
				item.reset(mode != 0);
			}
		}
	}

	/**
	 * Ends every live effect; the actors stay for reuse.
	 */
	public final void reset() {
		for (int i = 0; i < items.size(); i++) {
			((AnimationActor) items.get(i)).reset(false);
		}
	}

	/**
	 * Frees the effect actors (at the end of a scene); the layers stay.
	 */
	@Override
	public final void dispose() {
		for (int i = 0; i < items.size(); i++) {
			((AnimationActor) items.get(i)).dispose();
		}
		items.clear();
	}
}
