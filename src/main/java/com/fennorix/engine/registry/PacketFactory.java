/*
 * Maps a short class id to a new actor bound to the given Scene, and offers a reflective entry
 * point that builds whichever factory class selfClass names.
 */
package com.fennorix.engine.registry;

import com.fennorix.engine.animation.Scene;
import com.fennorix.engine.animation.node.ConditionalNode;
import com.fennorix.engine.animation.node.EmptyNode;
import com.fennorix.engine.animation.node.FrameAnimationNode;
import com.fennorix.engine.animation.node.NonPlayerCharacter;
import com.fennorix.engine.animation.node.ObjectFactory;
import com.fennorix.engine.animation.node.PlayerCharacter;
import com.fennorix.engine.animation.node.SimpleNode;
import com.fennorix.engine.animation.node.SpriteActor;

/**
 * Creates scene objects from their class id.
 */
public class PacketFactory implements ObjectFactory {

	/**
	 * Public and non-final, so reassigning it changes what newFactory builds; that class needs an
	 * accessible no-argument constructor and an ObjectFactory type.
	 */
	public static Class selfClass = PacketFactory.class;

	public static ObjectFactory newFactory() {
		try {
			return (ObjectFactory) selfClass.newInstance();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		// Reached only after one of the two caught reflection failures.
		return null;
	}

	@Override
	public final SpriteActor create(Scene t, short sID) {

		SpriteActor mu;

		switch (sID) {
			case 0:
				mu = new PlayerCharacter(t);
				break;
			case 1:
				mu = new ConditionalNode(t);
				break;
			case 2:
				mu = new NonPlayerCharacter(t);
				break;
			case 3:
				// Ids 3, 4 and 5 throw just like unknown ids, so only 0, 1, 2, 6, 7 and 8 produce
				// an actor.
				throw new NullPointerException();
			case 4:
				throw new NullPointerException();
			case 5:
				throw new NullPointerException();
			case 6:
				mu = new SimpleNode(t);
				break;
			case 7:
				mu = new FrameAnimationNode(t);
				break;
			case 8:
				mu = new EmptyNode(t);
				break;
			default:
				throw new NullPointerException("classID = " + sID + "的对象不存在！");
		}

		return mu;
	}
}
