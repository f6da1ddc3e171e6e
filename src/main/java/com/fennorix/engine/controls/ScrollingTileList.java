/*
 * Arranges list items in a grid, or in a wrapped run along one axis, and scrolls them by moving
 * every item each frame. Items come from a template read from the stream, which is cloned to fill
 * the visible area, or are added later. Each add, insert or remove hooks or unhooks the drag and
 * touch handlers and then calls applyAnchor to place the items again. Scrolling is driven by
 * moveSpeed: fixedMove sets a speed and records a target for each item, and render shifts the
 * items, eases them back when they overshoot an edge, slows the speed and fires the finish
 * callback once motion settles. Every branch checks vertical before horizontal, so vertical layout
 * wins when both flags are set.
 */
package com.fennorix.engine.controls;

import com.fennorix.mathutil.Listener;
import com.fennorix.scene.action.Control;
import com.fennorix.scene.action.ListItemHolder;
import com.fennorix.scene.action.MouseHandler;
import com.fennorix.scene.action.RenderContext;
import com.fennorix.scene.action.TypedCallback;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

/**
 * Implements a tile-based scrollable list container. Items are laid out
 * automatically, and smooth scrolling animation is supported.
 */
public final class ScrollingTileList extends ContainerBase {

    /** Unique key for the selection-changed event list. */
    private static final Object selectedIndexKey = new Object();

    /** Reusable marker passed to scroll-finish callbacks. */
    private DirectionControl directionLog;

    /**
     * Set while render is easing items back toward an edge. While it is true, the per-frame speed
     * decay is skipped. fixedMove clears it, and so does every branch that stops the scroll.
     */
    boolean animating;
    float fixedMouseMove;

    /** Template item used to derive spacing and clone new entries. */
    private ListItem srcItem;

    /**
     * Stored together with fixedMouseMove by setFixedMouseMove. Nothing in this class reads it
     * back.
     */
    String fixedMoveKey;

    /** Callback invoked when scrolling settles. */
    private DirectionHandler moveCallback;

    /**
     * Taken from a LeafNode read in readControls. It is cloned by copyFrom, disposed by dispose,
     * and never added as a child.
     */
    private LeafNode scrollIndicator;

    /** Current scrolling velocity. */
    float moveSpeed;

    boolean unusedFlag;

    /**
     * When true, applyAnchor places each item right after the response bounds of the previous item
     * instead of in a grid, and readControls skips the template fill.
     */
    private boolean wrapMode = false;

    /** True when items are auto-populated on load. */
    private boolean fillOnLoad = true;

    /** Base X offset of the first item. */
    private int baseLeft = 0;

    /** Base Y offset of the first item. */
    private int baseTop = 0;

    /**
     * Gaps between items. readControls first sets them to the template's own offset, and
     * setItemMarginValue replaces them later.
     */
    private int itemMarginX = 0;
    private int itemMarginY = 0;

    /** Velocity decay applied each frame while scrolling. */
    private float decayRate = 0.5F;

    /**
     * Set by fixedMove and cleared when the finish callback fires or when render snaps the items
     * to their stored targets. While it is set, a second fixedMove call is ignored.
     */
    private boolean moveActive = false;
    /** Drag sensitivity. */
    int sensitivity = 3;


    /** When false, disabled items block click interaction. */
    boolean canClickDisabledItem = true;

    /**
     * One instance is shared by the list and all of its items. initItem and detachItem add and
     * remove this exact object, so replacing it would leave the old listeners attached.
     */
    private MouseHandler moveHandler = new ScrollDragHandler(this);
    private MouseHandler layoutHandler = new ControlClickHandler(this);

    /** Currently selected item index. */
    int selectedIndex = -1;

    /** True for vertical layout. */
    boolean vertical = true;
    /**
     * Used only when vertical is false.
     */
    private boolean horizontal = false;

   
	/**
	 * Set to null by dispose.
	 */
	ListItemHolder events = new ListItemHolder();
    

    /** Walks up the parent chain and returns the nearest list item, or null. */
    static ListItem findListItem(Control control) {
        // The walk starts at the control itself, so a ListItem passed in is returned as it is.
        for (Control current = control; current != null; current = current.getParent()) {
            if (current instanceof ListItem) {
                return (ListItem) current;
            }
        }
        // Reached when no control up the chain, the starting one included, is a ListItem.
        return null;
    }

    public ScrollingTileList() {
        // The list registers the same press handler that initItem later gives to each item.
        addPressListener(moveHandler);
    }

    /** Sets the drag sensitivity as an absolute value. */
    public final void setSensitivity(int value) {
        // A negative value becomes positive, so -5 is stored as 5.
        sensitivity = Math.abs(value);
    }

    /**
     * Stores a fixed mouse movement together with its marker key.
     *
     * @param moveY movement value.
     * @param markerKey marker key stored with the movement.
     */
    public final void setFixedMouseMove(float moveY, String markerKey) {
        fixedMouseMove = moveY;
        fixedMoveKey = markerKey;
        
    }

    /**
     * Controls whether disabled items receive click events.
     *
     * @param allow true to allow clicks on disabled items.
     */
    public final void setCanClickUnenabledItem(boolean allow) {
        canClickDisabledItem = allow;
    }

    /**
     * Starts a fixed-speed scroll animation.
     *
     * @param speed scroll velocity (pixels per frame).
     * @param markerKey optional name of the callback invoked when the move finishes.
     */
    public final void fixedMove(float speed, String markerKey) {
        // The call is ignored while a scroll is still running (non-zero speed or moveActive) or
        // when the requested speed is zero.
        if (moveSpeed != 0.0F || speed == 0.0F || moveActive) {
            return;
        }

        animating = false;
        moveActive = true;
        moveSpeed = speed;

        if (markerKey != null) {
            // The callback is looked up by name now, so a later change to the name has no effect
            // on this scroll.
            moveCallback = getSourceFor(markerKey);
        } else {
            moveCallback = null;
        }

        // Made once and reused. Each fixedMove only overwrites its direction.
        if (directionLog == null) {
            directionLog = new DirectionControl();
        }

        int count = getControls().size();
        boolean shouldScroll = true;

        // A negative speed moves items toward lower coordinates, so the last item is checked. If
        // it already sits at the template's position, the scroll is cancelled. Direction 3 is
        // recorded for horizontal and 1 for vertical.
        if (speed < 0.0F) {
            ListItem listItem = (ListItem) getControl(count - 1);
            if (horizontal) {
                shouldScroll = listItem.getLeft() != srcItem.getLeft();
                if (shouldScroll) {
                    directionLog.setDirection((byte) 3);
                }
            } else if (vertical) {
                shouldScroll = listItem.getTop() != srcItem.getTop();
                if (shouldScroll) {
                    directionLog.setDirection((byte) 1);
                }
            }
        } else if (speed > 0.0F) {
            // A positive speed checks the first item against the template position. Direction 2 is
            // recorded for horizontal and 0 for vertical.
            ListItem listItem = (ListItem) getControl(0);
            if (horizontal) {
                shouldScroll = listItem.getLeft() != srcItem.getLeft();
                if (shouldScroll) {
                    directionLog.setDirection((byte) 2);
                }
            } else if (vertical) {
                shouldScroll = listItem.getTop() != srcItem.getTop();
                if (shouldScroll) {
                    directionLog.setDirection((byte) 0);
                }
            }
        }

        // Cancelling resets all three pieces of scroll state, so render does no further work for
        // this request.
        if (!shouldScroll) {
            moveSpeed = 0.0F;
            animating = false;
            moveActive = false;
        } else {
            // Each item gets a target one item extent plus the base offset away, in the direction
            // of the speed. For example, a vertical item at top 50 with height 40, baseTop 10 and
            // positive speed gets target 100. Horizontal targets go into itemHeight and vertical
            // targets into itemWidth, and render reads them back from there when it snaps the
            // items.
            for (int i = 0; i < count; i++) {
                ListItem listItem = (ListItem) getControl(i);
                if (horizontal) {
                    int left = listItem.getLeft();
                    int step = speed > 0.0F
                            ? listItem.getWidth() + baseLeft
                            : -listItem.getWidth() - baseLeft;
                    listItem.itemHeight = left + step;
                } else if (vertical) {
                    int top = listItem.getTop();
                    int step = speed > 0.0F
                            ? listItem.getHeight() + baseTop
                            : -listItem.getHeight() - baseTop;
                    listItem.itemWidth = top + step;
                }
            }
        }
    }

    /** Returns true when scrolling has stopped. */
    public final boolean scrollStop() {
        // Checks only the speed. moveActive can still be true for one more frame, until render
        // snaps the items and clears it.
        return moveSpeed == 0.0F;
    }

    /** Removes shared move listeners from this list and its children. */
    public final void removeMoveEvent() {
        // Only the press listener is removed, from the list and from its direct children. Touch
        // and drag-end listeners stay in place.
        removePressListener(moveHandler);
        List controls = getControls();

        for (Object obj : controls) {
            ((Control) obj).removePressListener(moveHandler);
        }
    }

    /** Shifts a list of controls horizontally by a delta. */
    private static void shiftLeft(List controls, int deltaX) {
        // Moves each control by the same amount, so the spacing between them is kept.
        for (int i = 0; i < controls.size(); i++) {
            Control control = (Control) controls.get(i);
            control.setLeft(control.getLeft() + deltaX);
        }
    }

    /** Shifts a list of controls vertically by a delta. */
    private static void shiftTop(List controls, int deltaY) {
        for (int i = 0; i < controls.size(); i++) {
            Control control = (Control) controls.get(i);
            control.setTop(control.getTop() + deltaY);
        }
    }

    /**
     * Runs one frame of scroll motion before drawing. Every path ends in super.render, either
     * through an early return or at the bottom.
     */
    @Override
    public final void render(RenderContext renderContext) {
        // A non-zero speed means items are moving. A zero speed with moveActive still set means
        // the scroll started by fixedMove has to be finalised.
        if (moveSpeed != 0.0F) {
            List controls = getControls();
            int count = controls.size();

            // With nothing to scroll, the speed is dropped. moveActive is left unchanged here.
            if (count == 0) {
                moveSpeed = 0.0F;
                animating = false;
            } else {
                if (vertical) {
                    Control lastControl = (Control) controls.get(count - 1);
                    int firstTop = ((Control) controls.get(0)).getTop();
                    // topGap is how far the first item sits below baseTop. bottomGap is how far
                    // the last item's bottom reaches past the height minus baseTop. Scrolling goes
                    // on only while content sticks out past either edge.
                    int topGap = firstTop - baseTop;
                    int bottomGap = lastControl.getTop() + lastControl.getHeight() - (getHeight() - baseTop);

                    if (topGap < 0 || bottomGap > 0) {
                        if (moveSpeed > 0.0F) {
                            // The items have overshot downward, so they are pulled back by a
                            // quarter of the gap each frame. For example, topGap 10 gives step -3
                            // (the arithmetic shift rounds down), which moves the first item from
                            // 10 to 7 past base.
                            if (topGap > 0) {
                                int step = -topGap >> 2;
                                if (step == 0) {
                                    step = -1;
                                }
                                animating = true;
                                shiftTop(controls, step);
                                super.render(renderContext);
                                return;
                            }

                            // The first item rests exactly on baseTop, so the scroll stops. When a
                            // callback exists, it fires once and clears moveActive.
                            if (topGap == 0) {
                                moveSpeed = 0.0F;
                                animating = false;
                                if (moveActive && moveCallback != null) {
                                    moveCallback.onDirection(this, directionLog);
                                    moveActive = false;
                                }
                                super.render(renderContext);
                                return;
                            }
                        } else if (moveSpeed < 0.0F) {
                            // This mirrors the top case for upward motion. For example, bottomGap
                            // -10 gives step 2, and bottomGap -3 gives 0, which is raised to 1 so
                            // the easing always finishes.
                            if (bottomGap < 0) {
                                int step = -bottomGap >> 2;
                                if (step == 0) {
                                    step = 1;
                                }
                                animating = true;
                                shiftTop(controls, step);
                                super.render(renderContext);
                                return;
                            }

                            if (bottomGap == 0) {
                                moveSpeed = 0.0F;
                                animating = false;
                                if (moveActive && moveCallback != null) {
                                    moveCallback.onDirection(this, directionLog);
                                    moveActive = false;
                                }
                                super.render(renderContext);
                                return;
                            }
                        }

                        // This is normal motion. The cast truncates, so a speed of 1.5 moves 1
                        // pixel and a speed below 1 moves nothing while it still decays.
                        shiftTop(controls, (int) moveSpeed);
                    } else {
                        // All content fits between the edges, so no scrolling is possible. The
                        // speed is dropped and the finish callback fires.
                        moveSpeed = 0.0F;
                        animating = false;
                        if (moveActive && moveCallback != null) {
                            moveCallback.onDirection(this, directionLog);
                            moveActive = false;
                        }
                        super.render(renderContext);
                        return;
                    }
                } else if (horizontal) {
                    Control lastControl = (Control) controls.get(count - 1);
                    int firstLeft = ((Control) controls.get(0)).getLeft();
                    // This is the horizontal twin of the vertical gaps, using left, width and
                    // baseLeft instead of top, height and baseTop.
                    int leftGap = firstLeft - baseLeft;
                    int rightGap = lastControl.getLeft() + lastControl.getWidth() - (getWidth() - baseLeft);

                    if (leftGap < 0 || rightGap > 0) {
                        if (moveSpeed > 0.0F) {
                            // The leftward pull-back works like the vertical top case. A gap of 10
                            // gives step -3.
                            if (leftGap > 0) {
                                int step = -leftGap >> 2;
                                if (step == 0) {
                                    step = -1;
                                }
                                animating = true;
                                shiftLeft(controls, step);
                                super.render(renderContext);
                                return;
                            }

                            if (leftGap == 0) {
                                moveSpeed = 0.0F;
                                animating = false;
                                if (moveActive && moveCallback != null) {
                                    moveCallback.onDirection(this, directionLog);
                                    moveActive = false;
                                }
                                super.render(renderContext);
                                return;
                            }
                        } else if (moveSpeed < 0.0F) {
                            // The rightward pull-back uses a step of at least 1, so rightGap -3
                            // gives step 1.
                            if (rightGap < 0) {
                                int step = -rightGap >> 2;
                                if (step == 0) {
                                    step = 1;
                                }
                                animating = true;
                                shiftLeft(controls, step);
                                super.render(renderContext);
                                return;
                            }

                            if (rightGap == 0) {
                                moveSpeed = 0.0F;
                                animating = false;
                                if (moveActive && moveCallback != null) {
                                    moveCallback.onDirection(this, directionLog);
                                    moveActive = false;
                                }
                                super.render(renderContext);
                                return;
                            }
                        }

                        shiftLeft(controls, (int) moveSpeed);
                    } else {
                        moveSpeed = 0.0F;
                        animating = false;
                        if (moveActive && moveCallback != null) {
                            moveCallback.onDirection(this, directionLog);
                            moveActive = false;
                        }
                        super.render(renderContext);
                        return;
                    }
                }

                // The speed decays toward zero without crossing it. For example, speed 2 with
                // decayRate 0.5 moves 2, 1, 1 and 0 pixels over four frames and then stops.
                if (!animating) {
                    if (moveSpeed > 0.0F) {
                        moveSpeed = Math.max(0.0F, moveSpeed - decayRate);
                    } else if (moveSpeed < 0.0F) {
                        moveSpeed = Math.min(0.0F, moveSpeed + decayRate);
                    }
                }
            }
        } else if (moveActive) {
            // Reached when the speed has decayed to zero while a fixedMove scroll is still marked
            // active. This happens after natural decay, or after a stop branch ran with no
            // callback. Each item is snapped to the target stored by fixedMove, and the callback
            // is invoked if one exists.
            if (vertical) {
                for (int i = 0; i < getControls().size(); i++) {
                    ListItem listItem = (ListItem) getControl(i);
                    listItem.setTop(listItem.itemWidth);
                }
                if (moveCallback != null) {
                    moveCallback.onDirection(this, directionLog);
                }
            } else if (horizontal) {
                for (int i = 0; i < getControls().size(); i++) {
                    ListItem listItem = (ListItem) getControl(i);
                    listItem.setLeft(listItem.itemHeight);
                }
                if (moveCallback != null) {
                    moveCallback.onDirection(this, directionLog);
                }
            }

            // This is cleared even when no callback exists, so the snap runs only once for each
            // fixedMove.
            moveActive = false;
        }

        super.render(renderContext);
    }

    /** Adds a list item to the end of the list. */
    public final void add(ListItem item) {
        // This goes through the overridden addControl, so non-ListItem arguments cannot reach it,
        // and only the new item is positioned.
        addControl(item);
    }

    /** Adds a range of list items, then refreshes layout. */
    public final void addRange(ListItem[] items) {
        // super.addControl is called directly to skip the per-item layout of the override, and a
        // single full layout runs after the loop.
        for (int i = 0; i < items.length; i++) {
            ListItem item = items[i];
            initItem(item);
            super.addControl(item);
        }

        applyAnchor(0, 0);
    }

    /** Inserts a list item at the specified index. */
    public final void insert(int index, ListItem item) {
        // This is the overridden insertControl, which places items again from the index onward.
        insertControl(index, item);
    }

    /** Removes the item at the specified index. */
    public final void removeAt(int index) {
        // The overridden removeControl detaches the handlers and places every remaining item
        // again.
        removeControl(index);
    }

    /** Removes the specified list item if present. */
    public final void remove(ListItem item) {
        removeControl(item);
    }

    /** Removes all list items. */
    public final void clear() {
        // This calls removeAllControls, which is not overridden here, so detachItem and
        // applyAnchor do not run for the removed items.
        removeAllControls();
    }

    /** Returns true if the list contains the specified item. */
    public final boolean contains(ListItem item) {
        return super.containsControl(item);
    }

    /** Releases internal references and listeners. */
    @Override
    public final void dispose() {
        // The base class is disposed first, then the template and the indicator, which are not
        // children. The handler and event references are then set to null.
        super.dispose();

        if (srcItem != null) {
            srcItem.dispose();
            srcItem = null;
        }

        if (scrollIndicator != null) {
            scrollIndicator.dispose();
            scrollIndicator = null;
        }

        events = null;
        moveCallback = null;
        moveHandler = null;
        layoutHandler = null;
    }

    /** Adds a selected index changed listener by name. */
    public final void addSelectedIndexChanged(String listenerName) {
        // Listeners are kept by name in handlersByName. A name that has been seen before reuses
        // the same listener object rather than creating a new one through UiManager.
        Listener listener = (Listener) handlersByName.get(listenerName);

        if (listener == null) {
            listener = UiManager.getInstance().createUpdateListener(listenerName);
            handlersByName.put(listenerName, listener);
        }

        addSelectionHandler((TypedCallback) listener);
    }

    /** Removes a selected index changed listener by name. */
    public final void removeSelectedIndexChanged(String listenerName) {
        // The entry is removed from the name cache before the unsubscribe, so an unknown name does
        // nothing.
        TypedCallback listener = (TypedCallback) handlersByName.remove(listenerName);

        if (listener != null) {
            super.getRegistry().unsubscribe(selectedIndexKey, listener);
        }
    }

    /** Registers a selection change listener for this list. */
    public final void addSelectionHandler(TypedCallback handler) {
        // All selection listeners share the selectedIndexKey identity key in the registry.
        super.getRegistry().subscribe(selectedIndexKey, handler);
    }

    /**
     * Stores the holder under the same key that the selection subscriptions use.
     */
    protected final void attachEvents(ListItemHolder holder) {
        super.put(selectedIndexKey, holder);
    }

    /** Adds a list item to the control collection. */
    @Override
    public final void addControl(Control control) {
        // Controls that are not ListItems are ignored without any error. A new item is placed on
        // its own with applyAnchor(size - 1, 0), and the earlier items are assumed to be placed
        // already.
        if (control instanceof ListItem) {
            initItem(control);
            super.addControl(control);
            applyAnchor(getControls().size() - 1, 0);
        }
    }

    /**
     * Sets hit mode 1 and attaches the shared press, drag-end and touch handlers. It then recurses
     * through all descendants, so touches anywhere inside an item reach the list handlers.
     */
    private void initItem(Control control) {
        control.setHitMode((byte) 1);
        control.addPressListener(moveHandler);
        control.addTouchStartListener(layoutHandler);
        control.addDragEndListener(moveHandler);
        control.addTouchEndListener(layoutHandler);

        List children = control.getControls();
        if (children != null) {
            for (Object child : children) {
                initItem((Control) child);
            }
        }
    }

    /**
     * Handlers are removed from the item and from its direct children only. Descendants deeper
     * than that keep the listeners that initItem added.
     */
    private void detachItem(Control control) {
        control.removePressListener(moveHandler);
        control.removeTouchStartListener(layoutHandler);
        control.removeDragEndListener(moveHandler);
        control.removeTouchEndListener(layoutHandler);

        List children = control.getControls();
        if (children != null) {
            for (Object child : children) {
                Control childControl = (Control) child;
                childControl.removePressListener(moveHandler);
                childControl.removeTouchStartListener(layoutHandler);
                childControl.removeDragEndListener(moveHandler);
                childControl.removeTouchEndListener(layoutHandler);
            }
        }
    }

    /** Removes the control at the given index and re-lays out items. */
    @Override
    public final void removeControl(int index) {
        // The control is looked up before removal, so its handlers can be detached while it is
        // still in the list.
        Control control = getControl(index);
        detachItem(control);
        super.removeControl(control);
        applyAnchor(0, 0);
    }

    /** Removes the specified control and re-lays out items. */
    @Override
    public final void removeControl(Control control) {
        detachItem(control);
        super.removeControl(control);
        applyAnchor(0, 0);
    }

    /** Recalculates the layout of all items. */
    public final void relayout() {
        applyAnchor(0, 0);
    }

    /** Lays out the items from startIndex on, shifted by offset along the scroll axis. */
    private void applyAnchor(int startIndex, int offset) {
        // The offset shifts the whole layout along the scroll axis. setSelectedIndex uses a
        // negative offset to scroll the content up or left.
        List controls = getControls();
        int count = controls.size();

        if (count != 0) {
            if (vertical) {
                for (int i = startIndex; i < count; i++) {
                    Control control = (Control) controls.get(i);
                    int itemTop;
                    int columnIndex;

                    // In wrapped vertical mode the left edge is fixed at itemMarginX. Each item
                    // after the first starts at the response-bounds bottom of the previous item,
                    // so items can have different heights.
                    if (wrapMode) {
                        int itemHeight = control.getHeight();
                            columnIndex = itemMarginX;

                            if (i == 0) {
                                itemTop = (itemMarginY + itemHeight) * i + offset;
                            } else {
                                Control prevControl = (Control) controls.get(i - 1);
                                itemTop = prevControl.getResponseBounds().getBottom();
                            }
                    } else {
                        // In grid mode the column count is the width divided by (margin + item
                        // width). For example, width 300, item width 90 and margin 10 give 3
                        // columns. Index 4 then lands in column 1, row 1, at x 1*90 + 10*2 = 110.
                        int itemHeight = control.getHeight();
                        int elementWidth = control.getWidth();
                        int columns = getWidth() / (itemMarginX + elementWidth);
                        columnIndex = i % columns;
                        int rowIndex = i / columns;
                        int xPos = columnIndex * elementWidth + itemMarginX * (columnIndex + 1);
                        itemTop = rowIndex * (itemHeight + itemMarginY) + offset;
                        columnIndex = xPos;
                    }

                    control.setLeft(columnIndex);
                    int targetTop = itemTop + itemMarginY;
                    // Only the first item is clamped, so it never starts above baseTop plus the
                    // offset.
                    if (i == 0 && targetTop < baseTop + offset) {
                        targetTop = baseTop + offset;
                    }
                    control.setTop(targetTop);
                }
            } else if (horizontal) {
                for (int i = startIndex; i < count; i++) {
                    Control control = (Control) controls.get(i);
                    int itemTop;
                    int xPos;

                    // The wrapped horizontal mode works the same way along the x axis. Each item
                    // starts at the previous item's response-bounds right edge, and every item
                    // uses the same top, itemMarginY.
                    if (wrapMode) {
                        int itemWidth = control.getWidth();
                        xPos = i == 0
                                ? i * (itemWidth + itemMarginX) + offset
                                : ((Control) controls.get(i - 1)).getResponseBounds().getRight();
                        itemTop = itemMarginY;
                    } else {
                        // Items fill columns from top to bottom. For example, height 200, item
                        // height 40 and margin 10 give 4 rows. Index 5 then sits in column 1, row
                        // 1, with top 10*2 + 40 = 60.
                        int itemWidth = control.getWidth();
                        int itemHeight = control.getHeight();
                        int rows = getHeight() / (itemMarginY + itemHeight);
                        itemTop = i / rows;
                        int rowOffset = i % rows;
                        int columnBase = itemTop * (itemWidth + itemMarginX);
                        itemTop = itemMarginY * (rowOffset + 1) + rowOffset * itemHeight;
                        xPos = columnBase + offset;
                    }

                    int targetLeft = itemMarginX + xPos;
                    // Only the first item is clamped, so it never starts left of baseLeft plus the
                    // offset.
                    if (i == 0 && targetLeft < baseLeft + offset) {
                        targetLeft = baseLeft + offset;
                    }
                    control.setLeft(targetLeft);
                    control.setTop(itemTop);
                }
            }
        }
    }

    /** Inserts a list item at a specific control index and re-lays out. */
    @Override
    public final void insertControl(int index, Control control) {
        // Non-ListItems are ignored. Items before the index keep their positions, and the inserted
        // item and the ones after it are placed again.
        if (control instanceof ListItem) {
            initItem(control);
            super.insertControl(index, control);
            applyAnchor(index, 0);
        }
    }

    /** Sets item margins and re-anchors the list. */
    public final void setItemMarginValue(int marginX, int marginY) {
        // The new margins are applied at once by placing every item again from index 0 with no
        // offset.
        itemMarginX = marginX;
        itemMarginY = marginY;
        applyAnchor(0, 0);
    }

    /**
     * Reads scrolling list properties from the stream.
     *
     * @param in input stream positioned at list properties.
     * @throws IOException when reading fails.
     */
    @Override
    protected final void readProperties(DataInputStream in) throws IOException {
        // The four flags follow the base properties in this fixed order, and the stream must be
        // written in the same order.
        super.readProperties(in);
        wrapMode = in.readBoolean();
        vertical = in.readBoolean();
        horizontal = in.readBoolean();
        fillOnLoad = in.readBoolean();
    }

    /**
     * Children read from the stream are not added to the list. A ListItem becomes the template,
     * and a LeafNode becomes the scroll indicator. If several ListItems are read, the last one
     * wins.
     */
    @Override
    protected final void readControls(DataInputStream in) throws IOException {
        int count = in.readInt();

        for (int i = 0; i < count; i++) {
            ThemedButton control = UiManager.readControl(in);
            if (control instanceof ListItem) {
                srcItem = (ListItem) control;
                // The template's own position sets both the base offset of the first item and the
                // gap between items.
                baseLeft = srcItem.getLeft();
                baseTop = srcItem.getTop();
                itemMarginX = baseLeft;
                itemMarginY = baseTop;
            } else if (control instanceof LeafNode) {
                scrollIndicator = (LeafNode) control;
            }
        }

        if (!wrapMode) {
            if (fillOnLoad) {
                // The fill count is full columns times full rows. For example, width 300 with
                // template width 90 and baseLeft 10 gives 3, and height 200 with height 40 and
                // baseTop 10 gives 4, so 12 clones are made.
                int items = getWidth() / (srcItem.getWidth() + baseLeft)
                        * (getHeight() / (srcItem.getHeight() + baseTop));

                for (int i = 0; i < items; i++) {
                    ListItem newItem = (ListItem) srcItem.clone();
                    initItem(newItem);
                    super.addControl(newItem);
                }

                applyAnchor(0, 0);
            }
        }
    }

    /** Returns the template list item. */
    public final ListItem getSrcListItem() {
        return srcItem;
    }

    /** Creates a copy of this list. */
    @Override
    public final Object clone() {
    		// A new empty list is built and takes its settings from this one through copyFrom.
    		ScrollingTileList cloned = new ScrollingTileList();
        cloned.copyFrom(this);
        return cloned;
    }

    /** Copies list layout and template state from another list. */
    @Override
    public final void copyFrom(Control source) {
    	// The source must be a ScrollingTileList, or the cast fails before any state is copied.
    	ScrollingTileList other = (ScrollingTileList) source;
        super.copyFrom(source);
        wrapMode = other.wrapMode;
        vertical = other.vertical;
        horizontal = other.horizontal;
        fillOnLoad = other.fillOnLoad;
        baseLeft = other.baseLeft;
        baseTop = other.baseTop;
        itemMarginX = other.itemMarginX;
        itemMarginY = other.itemMarginY;

        // The template and the indicator are cloned rather than shared, so disposing one list does
        // not dispose the other's copies. If the source has no template, the current one is kept.
        if (other.srcItem != null) {
            srcItem = (ListItem) other.srcItem.clone();
        }

        if (other.scrollIndicator != null) {
            scrollIndicator = (LeafNode) other.scrollIndicator.clone();
        }
    }



    /** Returns the currently selected index. */
    public final int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Sets the selected index and adjusts scroll position to keep it visible.
     *
     * @param index target index to select.
     */
    public final void setSelectedIndex(int index) {
        // Indices outside -1 to count-1 are ignored. Selecting -1 clears the selection without
        // scrolling.
        if (index < getControls().size() && index >= -1) {
            selectedIndex = index;
            if (index != -1) {
                Control selected = getControl(index);
                if (vertical) {
                    // The list scrolls only when the selected item's top lies outside 0 to height.
                    // It then places all items again with an offset that brings the item's row to
                    // the top.
                    if (selected.getTop() < 0 || selected.getTop() >= getHeight()) {
                        int columns = getWidth()
                                / (selected.getWidth() + itemMarginX);
                        int visibleRows = getHeight()
                                / (itemMarginY + selected.getHeight());
                        // The start is capped so the last page stays full. For example, 20 items
                        // with 3 columns and 2 visible rows give maxStart 14, so index 17 scrolls
                        // to row 14/3 = 4.
                        int maxStart = getControls().size() - visibleRows * columns;
                        int startIndex = index >= maxStart ? maxStart : index;
                        int rowIndex = startIndex / columns;
                        applyAnchor(0,
                                -(rowIndex
                                        * (itemMarginY + selected.getHeight())));
                    }
                } else if (horizontal) {
                    // The horizontal case caps the start column in the same way. The item's column
                    // is startIndex divided by the row count, and the offset is that many column
                    // widths plus margins.
                    if (selected.getLeft() < 0 || selected.getLeft() >= getWidth()) {
                        int rows = getHeight()
                                / (itemMarginY + selected.getHeight());
                        int columnsVisible = getWidth()
                                / (itemMarginX + selected.getWidth());
                        int startIndex = index >= getControls().size() - columnsVisible * rows
                                ? getControls().size() - columnsVisible * rows
                                : index;
                        int columnIndex = startIndex / rows;
                        applyAnchor(0,
                                -(columnIndex
                                        * (itemMarginX + selected.getWidth())));
                    }
                }
            }
        }
    }
}
