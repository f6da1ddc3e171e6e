package com.fennorix.scene.action;

import com.fennorix.engine.animation2.SpritePlayer;
import com.fennorix.engine.animation2.SpriteSheet;

public final class ListEntry extends SpritePlayer {
    private short itemKind;
    public int selectedIndex = -1;
    private int itemIndex = -1;
    private EventCallback payload;
    private boolean dirty = false;

    public ListEntry(SpriteSheet sheet) {
        super(sheet);
    }

    public final void setItemKind(short kind) {
        this.itemKind = kind;
        this.selectedIndex = this.itemIndex;
    }

    public final short getItemKind() {
        return this.itemKind;
    }

    public final void setItem(int itemIndex, boolean dirty, EventCallback payload) {
        this.itemIndex = itemIndex;
        this.selectedIndex = itemIndex;
        this.payload = payload;
        this.dirty = dirty;
    }

    public final boolean isDirty() {
        return this.dirty;
    }

    public final EventCallback getPayload() {
        return this.payload;
    }

    public final int getItemIndex() {
        return this.itemIndex;
    }

    @Override
    public final void reset() {
        super.reset();
        this.payload = null;
    }
}
