/*
 * Reads one condition entry from the game data stream: two int header fields, a kind byte and a
 * short of extra flags, then three lists of short ids for conditions, skills and targets, each
 * prefixed by its own byte count. Only the skill and target lists are exposed; dispose drops all
 * three arrays.
 */
package com.fennorix.engine.gamedata;

import java.io.DataInputStream;
import java.io.IOException;

public final class ConditionRecord implements DataRecord {

	protected ConditionRecord() {
	}

	@Override
	public final DataRecord read(DataInputStream inputStream)
			throws IOException {

		mapId = inputStream.readInt();
		mapFlags = inputStream.readInt();

		kind = inputStream.readByte();
		extraFlags = inputStream.readShort();

		// The count is a signed byte, so a list can hold at most 127 ids; this variable is reused
		// for the skill and target counts that follow, which must come in this order.
		byte count = inputStream.readByte();

		conditionIds = new short[count];

		for (int i = 0; i < conditionIds.length; i++) {
			conditionIds[i] = inputStream.readShort();
		}

		count = inputStream.readByte();

		skillIds = new short[count];

		for (int i = 0; i < skillIds.length; i++) {
			skillIds[i] = inputStream.readShort();
		}

		count = inputStream.readByte();

		targetIds = new short[count];

		for (int i = 0; i < targetIds.length; i++) {
			targetIds[i] = inputStream.readShort();
		}

		return this;
	}

	public final short[] getSkillIds() {
		return skillIds;
	}

	public final short[] getTargetIds() {
		return targetIds;
	}

	@Override
	public final void dispose() {

		conditionIds = null;
		skillIds = null;
		targetIds = null;

	}

	private int mapId;

	private int mapFlags;

	private short extraFlags;

	private short[] conditionIds;

	private short[] skillIds;

	private short[] targetIds;

	private byte kind;

}
