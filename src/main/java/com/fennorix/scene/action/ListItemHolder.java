package com.fennorix.scene.action;

import com.fennorix.engine.controls.ListItem;

public final class ListItemHolder {
    private ListItem listItem;

    public final ListItem getListItem() {
        return this.listItem;
    }

    public final void setListItem(ListItem item) {
        this.listItem = item;
    }
}
