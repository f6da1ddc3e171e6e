/*
 * Loads a player's state from a stream in a fixed order: a short count of item records, each
 * filled by ItemRecord2.readFrom, then an int money amount, then one int per reserve slot. The
 * getters hand out the live arrays, so callers see and share later changes.
 */
package com.fennorix.engine.gamedata;

import com.fennorix.core.callback.Refreshable;
import com.fennorix.io.stream.DataReadable;
import java.io.DataInputStream;
import java.io.IOException;

public final class PlayerState implements DataReadable, Refreshable {

    private ItemRecord2[] parts;
    private int money;
    private int[] reserveValues;

    public PlayerState() {
        // Fixed at three slots, and readFrom reads exactly one int per slot, so this length is
        // part of the stream layout.
        this.reserveValues = new int[3];
    }

    @Override
    public final void readFrom(DataInputStream s) throws IOException {
        // A short count allows up to 32767 records, and zero gives an empty array.
        short count = s.readShort();
        this.parts = new ItemRecord2[count];

        for (int i = 0; i < count; i++) {
            this.parts[i] = new ItemRecord2();
            this.parts[i].readFrom(s);
        }

        this.money = s.readInt();

        for (int j = 0; j < this.reserveValues.length; j++) {
            this.reserveValues[j] = s.readInt();
        }
    }

    public final int getMoney() { return this.money; }
    public final int[] getReserveValues() { return this.reserveValues; }
    public final ItemRecord2[] getPartsElements() { return this.parts; }

    @Override
    public final void dispose() {
        for (int i = 0; i < this.parts.length; i++) {
            this.parts[i] = null;
        }
        this.parts = null;
        this.reserveValues = null;
    }
}
