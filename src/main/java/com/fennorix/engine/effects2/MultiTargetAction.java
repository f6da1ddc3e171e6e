/*
 * Caches three nodes at reset: a first actor that is moved, and two actors whose values, each read
 * by readValue with a kind and an offset, are passed to moveTowards. On execute, a null cache
 * falls back to the executing actor. When a resolved actor is an EmptyNode, that slot is filled in
 * turn from getActors() for each of getMemberCount() members while the other slots stay fixed.
 * Otherwise a single call is made, and execute always returns 0.
 */
package com.fennorix.engine.effects2;

import com.fennorix.engine.ai.AiTerminal;
import com.fennorix.engine.animation.node.EmptyNode;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.io.stream.DataReadable;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class MultiTargetAction extends AiTerminal implements DataReadable {
	private short firstIndex;
	private short secondSlot;
	private short secondIndex;
	private short secondOffset;
	private byte firstKind;
	private byte thirdKind;
	private short thirdOffset;
	private SpriteActor secondTarget;
	private SpriteActor thirdTarget;

	public MultiTargetAction() {
	}

	@Override
	public final void readFrom(DataInputStream dataInputStream) throws IOException {
		// Stream order differs from declaration order: secondOffset is read before secondIndex.
		this.firstIndex = (short)dataInputStream.readShort();
		this.secondSlot = (short)dataInputStream.readShort();
		this.firstKind = dataInputStream.readByte();
		this.secondOffset = (short)dataInputStream.readShort();
		this.secondIndex = (short)dataInputStream.readShort();
		this.thirdKind = dataInputStream.readByte();
		this.thirdOffset = (short)dataInputStream.readShort();
	}

	@Override
	public final void reset(SpriteActor spriteActorBase) {
		super.reset(spriteActorBase);
		this.target = findNode(spriteActorBase, this.firstIndex);
		// The second target is looked up with firstKind and the third with thirdKind, the same
		// kinds later used to read their values.
		this.secondTarget = findNodeByMode(spriteActorBase, this.secondSlot, this.firstKind);
		this.thirdTarget = findNodeByMode(spriteActorBase, this.secondIndex, this.thirdKind);
	}

	@Override
	public final int execute(SpriteActor spriteActorBase) {
		SpriteActor first = this.target == null?spriteActorBase:spriteActorBase.resolveActor(this.target);
		SpriteActor second = this.secondTarget == null?spriteActorBase:spriteActorBase.resolveActor(this.secondTarget);
		SpriteActor third = this.thirdTarget == null?spriteActorBase:spriteActorBase.resolveActor(this.thirdTarget);
		List<?> thirdActors = null;
		List<?> firstActors = null;
		List<?> secondActors = null;
		if(first instanceof EmptyNode) {
			firstActors = spriteActorBase.getActors();
		}

		if(second instanceof EmptyNode) {
			secondActors = spriteActorBase.getActors();
		}

		if(third instanceof EmptyNode) {
			thirdActors = spriteActorBase.getActors();
		}

		if(firstActors != null || secondActors != null || thirdActors != null) {
			int memberCount = spriteActorBase.getMemberCount();

			// The lists are indexed by member position, so getActors() must hold at least
			// getMemberCount() entries.
			for(int i = 0; i < memberCount; ++i) {
				// With only the first slot empty and three members, actors 0, 1 and 2 are each
				// moved using the same second and third values.
				this.applyToTargets(firstActors != null?(SpriteActor)firstActors.get(i):first, secondActors != null?(SpriteActor)secondActors.get(i):second, thirdActors != null?(SpriteActor)thirdActors.get(i):third);
			}

			return 0;
		} else {
			this.applyToTargets(first, second, third);
			return 0;
		}
	}

	private void applyToTargets(SpriteActor spriteActorBase, SpriteActor spriteActorBase2, SpriteActor spriteActorBase3) {
		int firstValue = readValue(spriteActorBase2, this.firstKind, this.secondOffset);
		int secondValue = readValue(spriteActorBase3, this.thirdKind, this.thirdOffset);
		spriteActorBase.moveTowards(firstValue, secondValue);
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
