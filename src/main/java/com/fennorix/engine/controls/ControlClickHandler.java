/*
 * Turns a mouse event on a ScrollingTileList tile into a selection: when the list is not
 * scrolling, a hit on an enabled tile (or on any tile if disabled clicks are allowed) records its
 * index and passes the tile to the list's events.
 */
package com.fennorix.engine.controls;

import com.fennorix.scene.action.Control;
import com.fennorix.scene.action.MouseEvent;
import com.fennorix.scene.action.MouseHandler;

final class ControlClickHandler extends MouseHandler {
  final ScrollingTileList owner;

  ControlClickHandler(ScrollingTileList list) {
    this.owner = list;
  }

  @Override
  public final void handle(Object src, MouseEvent ev) {
    owner.selectedIndex = -1;
    if (owner.moveSpeed == 0.0F) {  // only trigger if not currently scrolling
      ScrollingTileList outer = owner;
      ListItem tile = ScrollingTileList.findListItem((Control) src);
      if (!owner.canClickDisabledItem && !tile.isEnabled()) {
        return;
      }
      if (!owner.unusedFlag && tile.getLocalBounds().contains(ev.getX(), ev.getY())) {
        owner.selectedIndex = owner.getControls().indexOf(tile);
        owner.events.setListItem(tile);
        owner.attachEvents(owner.events);
      }
    }
    // Cleared after every event, so a set unusedFlag blocks only one click.
    owner.unusedFlag = false;
  }
}
