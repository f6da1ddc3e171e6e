/*
 * Holds one keyframe read from a binary stream: frame references, position-timing data, transform
 * or a scene path, flag bits, two optional AnimationEvents and a list of ModifierRecords. readFrom
 * must run first. resolveFrames must then fill the frame slots before getFrameData, drawFrame or
 * releaseFrame use them. dispose drops the path, the slots and the events, so the frame methods
 * must not be called after it.
 */
package com.fennorix.engine.zwa.animation;

import com.fennorix.engine.entity.anim.AnimationEntity;
import com.fennorix.core.callback.Refreshable;
import com.fennorix.core.render.DrawSurface;
import com.fennorix.engine.animation.node.ModifierRecord;
import com.fennorix.engine.animation2.FrameSequence;
import com.fennorix.engine.animation2.FrameSource;
import com.fennorix.engine.animation2.SpriteFrame;
import com.fennorix.engine.animation2.SpritePlayer;
import com.fennorix.engine.zwa.scenepath.PathPoints;
import com.fennorix.io.stream.DataReadable;

import java.io.DataInputStream;
import java.io.IOException;

public final class AnimationFrame implements DataReadable, Refreshable {
	
	private AnimationEntity context;
	private byte layerIndex;
	private short sourceIndex;
	private short baseFrame;
	private short altFrameA;
	private short tintIndex;
	/**
	 * Slot 0 is the base frame, slot 1 comes from altFrameA and slot 2 from tintIndex. Slots 1 and
	 * 2 stay null when their index is 0.
	 */
	private FrameSequence[] frameRefs = new FrameSequence[3];
	private int id;
	private byte keyType;
	private short startTime;
	private int timeOffset;
	private int duration;
	private short rotation;
	private short rotationSpeed;
	private float scaleX;
	private float scaleY;
	private short spriteIndex;
	private short scaleMode;
	private short flags, flagsHigh;
	private byte blendMode;
	private byte ease;
	private PathPoints pathData;
	private ModifierRecord[] effectEvents;
	private AnimationEvent offsetTrack;
	private AnimationEvent colorTrack;
	
	public AnimationFrame(final AnimationEntity context) {
		this.context = context;
	}

	@Override
	public final void readFrom(final DataInputStream stream) throws IOException {
		// The reads are sequential, so their order must match the stream layout exactly;
		// reordering any read shifts every later field.
		sourceIndex = stream.readShort();
		baseFrame = stream.readShort();
		altFrameA = stream.readShort();
		layerIndex = stream.readByte();
		keyType = stream.readByte();
		id = stream.readInt();
		startTime = stream.readShort();
		scaleMode = stream.readShort();
		// Key type 6 refers to a scene path instead of rotation and scale values
		if (keyType == 6) {
			// The path lookup needs context.getPathScene() already loaded. In this branch
			// rotation, rotationSpeed and the scales keep their defaults of 0.
			final short pathGroupIndex = stream.readShort();
			final short pathIndex = stream.readShort();
			if (pathGroupIndex != -1 && pathIndex != -1) {
				pathData = context.getPathScene().getGroup(pathGroupIndex)[pathIndex];
			} else {
				pathData = null;
			}
		} else {
			rotation = stream.readShort();
			rotationSpeed = stream.readShort();
			// Scales are stored in thousandths, so a stored 1500 becomes 1.5f and 1000 becomes
			// 1.0f.
			scaleX = stream.readShort() / 1000.0f;
			scaleY = stream.readShort() / 1000.0f;
		} spriteIndex = stream.readShort();
		flags = stream.readShort();
		flagsHigh = stream.readShort();
		tintIndex = stream.readShort();
		blendMode = stream.readByte();
		timeOffset = stream.readInt();
		duration = stream.readInt();
		// A negative duration is kept as read. Otherwise spriteIndex is added, so duration 20 with
		// spriteIndex 5 becomes 25.
		if (duration >= 0) {
			duration += spriteIndex;
		} ease = stream.readByte();
		// Each optional event is preceded by a boolean presence flag. A false flag leaves that
		// track null.
		if (stream.readBoolean()) {
			offsetTrack = new AnimationEvent(context);
			offsetTrack.readFrom(stream);
		}
		if (stream.readBoolean()) {
			colorTrack = new AnimationEvent(context);
			colorTrack.readFrom(stream);
		}
		// A count of zero or less leaves effectEvents null, so callers of getEffectEvents must
		// check for null.
		final int altCount = stream.readInt();
		if (altCount > 0) {
			effectEvents = new ModifierRecord[altCount];
			for (int i = 0; i < altCount; i++) {
				effectEvents[i] = new ModifierRecord();
				effectEvents[i].readFrom(stream);
			}
		}
	}

	public final FrameSequence getFrame(final int index) {
		return frameRefs[index];
	}

	/**
	 * baseFrame is a zero-based index, while altFrameA and tintIndex are one-based with 0 meaning
	 * absent. For example, altFrameA 3 picks frames[2].
	 */
	public final void resolveFrames(final FrameSource[] frameGroups) {
		final FrameSequence[] frames = frameGroups[sourceIndex].getChildren();
		frameRefs[0] = frames[baseFrame];
		if (altFrameA != 0) {
			frameRefs[1] = frames[altFrameA - 1];
		} if (tintIndex != 0) {
			frameRefs[2] = frames[tintIndex - 1];
		}
	}

	/**
	 * Returns null when the slot was never filled, so callers must check before use.
	 */
	public final SpriteFrame getFrameData(final SpritePlayer player, final int index) {
		FrameSequence seq = frameRefs[index];
		if (seq != null) {
			return player.getFrame(seq);
		} else {
			return null;
		}
	}

	public final PathPoints getPathData() {
		return pathData;
	}

	public final void releaseFrame(final SpritePlayer player, final int index) {
		player.update(frameRefs[index]);
	}

	/**
	 * getFrameData must return a frame here, so the slot has to be filled. Repeat is set to the
	 * clip index only when the frame has extra data. It is reset to -1 afterwards so later draws
	 * on the surface are not affected.
	 */
	public final void drawFrame(final DrawSurface surface, final SpritePlayer player, final int index, final int x, final int y) {
		final SpriteFrame ninegrid = getFrameData(player, index);
		final int anchorIndex = ninegrid.getClipIndex();
		if (ninegrid.hasExtraData() && anchorIndex != -1) {
			surface.setRepeat(anchorIndex);
		}
		player.drawSequence(surface, frameRefs[index], x, y, false, 1.0f, 1.0f);
		if (anchorIndex != -1) {
			surface.setRepeat(-1);
		}
	}
	
	@Override
	public final void dispose() {
		pathData = null;
		frameRefs = null;
		offsetTrack = null;
		colorTrack = null;
	}

	public final byte getLayerIndex() {
		return layerIndex;
	}

	public final byte getKeyType() {
		return keyType;
	}

	public final int getId() {
		return id;
	}

	public final short getSpriteIndex() {
		return spriteIndex;
	}

	public final short getStartTime() {
		return startTime;
	}

	public final short getScaleMode() {
		return scaleMode;
	}

	public final short getRotation() {
		return rotation;
	}

	public final short getRotationSpeed() {
		return rotationSpeed;
	}

	public final float getScaleX() {
		return scaleX;
	}

	public final float getScaleY() {
		return scaleY;
	}

	public final boolean hasFlag(final int flag) {
		// flags holds the low 16 bits, flagsHigh the high 16 bits
		int value = 0;
		value |= flags & 0xffff;
		// Masking with 0xffff stops sign extension: flags of -1 would otherwise set all high bits.
		// For example, flags 0x0001 and flagsHigh 0x0002 give 0x00020001, so hasFlag(0x20000) is
		// true.
		value |= flagsHigh << 16 & 0xffff0000;
		return (value & flag) != 0;
	}

	public final byte getBlendMode() {
		return blendMode;
	}

	public final ModifierRecord[] getEffectEvents() {
		return effectEvents;
	}

	public final int getTimeOffset() {
		return timeOffset;
	}

	public final AnimationEvent getOffsetTrack() {
		return offsetTrack;
	}

	public final AnimationEvent getColorTrack() {
		return colorTrack;
	}

	public final int getDuration() {
		return duration;
	}

	public final byte getEase() {
		return ease;
	}

}
