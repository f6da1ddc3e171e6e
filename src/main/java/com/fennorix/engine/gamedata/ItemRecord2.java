/*
 * Reads one item reference as a type byte, an item id short and a count int, in that order, and
 * exposes the three values read-only.
 */
package com.fennorix.engine.gamedata;

import com.fennorix.io.stream.DataReadable;

import java.io.DataInputStream;
import java.io.IOException;

public final class ItemRecord2 implements DataReadable {

	private short itemID;
	private byte itemType;
	private int itemCount;

	@Override
	public final void readFrom(DataInputStream inputStream) throws IOException {
		itemType = inputStream.readByte();
		itemID = inputStream.readShort();
		itemCount = inputStream.readInt();
	}
	
	public final byte getItemType() {
		return itemType;
	}

	public final short getItemID() {
		return itemID;
	}
	
	public final int getItemCount() {
		return itemCount;
	}
}
