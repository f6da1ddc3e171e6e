/*
 * Compares two values through Numbers.compare with an op byte. Each value is read by readValue
 * from an actor resolved by reference id and kind. reset must run before check, because until then
 * both targets are null and check uses the subject for both sides. A target that resolves to an
 * EmptyNode stands for the subject's actor list, and the first actor in that list is used.
 */
package com.fennorix.engine.condition2;

import com.fennorix.engine.ai.AiCondition;
import com.fennorix.engine.animation.node.EmptyNode;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.mathutil.Numbers;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class RegionPairCondition extends AiCondition {

	private byte op;
	private short firstValue;
	private short firstRefId;
	private short secondValue;
	private short secondRefId;
	private byte firstKind;
	private byte secondKind;
	private SpriteActor firstTarget;
	private SpriteActor secondTarget;
	
	@Override
	public final void load(DataInputStream reader) throws IOException {
		this.firstRefId = reader.readShort();
		this.firstKind = reader.readByte();
		this.firstValue = reader.readShort();
		this.op = reader.readByte();
		this.secondRefId = reader.readShort();
		this.secondKind = reader.readByte();
		this.secondValue = reader.readShort();
	}
	@Override
	public final void reset(SpriteActor subject) {
		super.reset(subject);
		// findNodeByMode may return null, and check then falls back to the subject itself.
		this.firstTarget = this.findNodeByMode(subject, firstRefId, firstKind);
		this.secondTarget = this.findNodeByMode(subject, secondRefId, secondKind);
	}
	@Override
	public final boolean check(SpriteActor subject) {
		// These locals shadow the short fields of the same name. Here they hold actors, while
		// compareTargets still reads the fields.
		SpriteActor firstValue = this.firstTarget == null ? subject : subject.resolveActor(this.firstTarget);
		SpriteActor secondValue = this.secondTarget == null ? subject : subject.resolveActor(this.secondTarget);
		
		// An EmptyNode means the first actor of the subject's actor list is compared instead.
		List firstList = firstValue instanceof EmptyNode ? subject.getActors() : null;
		List secondList = secondValue instanceof EmptyNode ? subject.getActors() : null;
		boolean result;

		if(firstList != null || secondList != null) {
			// get(0) is reached only when getMemberCount is positive; with no members the result
			// is false.
			if(subject.getMemberCount() > 0)
				result = this.compareTargets(firstList != null ? (SpriteActor) firstList.get(0) : firstValue,
						secondList != null ? (SpriteActor) secondList.get(0) : secondValue);
			else
				result = false;
		}
		else {
			result = this.compareTargets(firstValue, secondValue);
		}
		return result;
	}
	private boolean compareTargets(SpriteActor first, SpriteActor second) {
		int firstPos = this.readValue(first, this.firstKind, this.firstValue);
		int secondPos = this.readValue(second, this.secondKind, this.secondValue);
		// If the first readValue gives 40 and the second gives 25, the call is compare(40, op,
		// 25), so the first target is always the left operand.
		return Numbers.compare(firstPos, this.op, secondPos);
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
