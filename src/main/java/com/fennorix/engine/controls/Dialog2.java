/*
 * Acts as a form that owns child controls, indexes them by name and routes pointer input to them.
 * Each dispatch method first shifts the event into dialog-local coordinates and may forward it to
 * the input root. It then lets the base class dispatch against hitTargets. A press the base class
 * does not handle is published on the outside-mouse channel, and so is its matching release.
 * Script listeners are subscribed in the registry under three private keys: closing, back key and
 * outside mouse.
 */
package com.fennorix.engine.controls;

import com.fennorix.engine.script.bridge.MouseCallbackBridge;
import com.fennorix.engine.script.bridge.ObjectListenerBridge;
import com.fennorix.mathutil.Listener;
import com.fennorix.scene.action.Control;
import com.fennorix.scene.action.EventCallback;
import com.fennorix.scene.action.Marker;
import com.fennorix.scene.action.MouseCallback;
import com.fennorix.scene.action.MouseEvent;
import com.fennorix.scene.action.MouseHandler;
import com.fennorix.scene.action.PlainEvent;
import com.fennorix.scene.action.PlainEventListener;
import com.fennorix.scene.action.XEventCallback;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Hashtable;

public final class Dialog2 extends SizedNode {
    /**
     * Private identity objects used as registry keys; only this class can reference them, so each
     * one names one of this dialog's channels.
     */
    private static final Object formClosingKey = new Object();
    private static final Object backKeyKey = new Object();
    private static final Object outsideMouseKey = new Object();
    private String title;
    boolean forwardMouse;
    MoveListener inputRoot;
    private boolean mousePenetrate;
    private boolean mousePenetrateOutside;
    /**
     * Set by fireTouchStart and reset on every mouse down, so a release is reported outside only
     * when its press was too.
     */
    private boolean clickedInside;
    private PlainEvent mouseRouter;
    private Hashtable hitTargets;
    HashMap controlsByName;
    private MouseHandler rootHandler;
    private XEventCallback eventListener;
    /**
     * Codes whose animations relayoutChildren unloads; null means none are held.
     */
    private short[] keyCodes;
    private boolean hidden = false;
    private boolean disposed = false;

    public Dialog2() {
        this.mouseRouter = new PlainEvent();
        this.hitTargets = new Hashtable();
        this.controlsByName = new HashMap();
        this.rootHandler = new EventForwarder(this);
        this.eventListener = new ControlCollector(this);
        this.addFormChangeListener(this.eventListener);
    }

    public Dialog2(int width, int height) {
        super(width, height);
        this.mouseRouter = new PlainEvent();
        this.hitTargets = new Hashtable();
        this.controlsByName = new HashMap();
        this.rootHandler = new EventForwarder(this);
        this.eventListener = new ControlCollector(this);
        this.addFormChangeListener(this.eventListener);
    }

    @Override
    protected final void readProperties(DataInputStream dis) throws IOException {
        // Read after the base properties in this fixed order: the title, then the two penetrate
        // flags; the stream must match that order.
        super.readProperties(dis);
        this.title = dis.readUTF();
        this.mousePenetrate = dis.readBoolean();
        this.mousePenetrateOutside = dis.readBoolean();
    }

    public final void setKeyCodes(short[] keyCodes) {
        this.keyCodes = keyCodes;
    }

    public final boolean hasKeyCode(short test) {
        boolean res = false;
        if (this.keyCodes != null) {
            for (short keyCode : this.keyCodes) {
                if (keyCode == test) {
                    res = true;
                    break;
                }
            }
        }

        return res;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public final String toString() {
        return this.title != null ? this.title : super.toString();
    }

    public final Control getControl(String name) {
        // Asking for the dialog's own name returns the dialog itself; any other name is looked up
        // in controlsByName and yields null when absent.
        return !this.getName().equals(name) ? (Control) this.controlsByName.get(name) : this;
    }

    @Override
    public final Control getParentForm() {
        return this;
    }

    /**
     * Registers one shared rootHandler for touch-start, click and press; this is the only place in
     * this class that attaches it.
     */
    public final void setup(MoveListener root, boolean forwardToRoot) {
        this.inputRoot = root;
        this.forwardMouse = forwardToRoot;
        this.addTouchStartListener(this.rootHandler);
        this.addClickListener(this.rootHandler);
        this.addPressListener(this.rootHandler);
    }

    public final void addHandler(PlainEventListener handler) {
        getRegistry().subscribe(formClosingKey, handler);
    }

    public final void fireAppearanceChanged(Marker arg) {
        this.put(backKeyKey, arg);
    }

    private void fireTouchStart(MouseEvent arg) {
        this.clickedInside = true;
        this.put(outsideMouseKey, arg);
    }

    @Override
    protected final void fireStateChanged(Marker arg) {
        super.fireStateChanged(arg);
    }

    @Override
    protected final void fireLayoutChanged(Marker arg) {
        super.fireLayoutChanged(arg);
    }

    public final void addControl(Control control) {
        super.addControl(control);
        control.setParentForm(this);
    }

    public final void showDialog() {
        this.hidden = false;
        UiManager.getInstance().openForm(this);
    }

    public final void relayoutChildren() {
        if (this.keyCodes != null) {
            for (short keyCode : this.keyCodes) {
                UiManager.getInstance().unloadAnimation(Short.valueOf(keyCode));
            }

            // Clearing the array makes a second call do nothing and makes hasKeyCode return false.
            this.keyCodes = null;
        }

    }

    public final void close() {
        // Closes the form through the manager first, then releases the key-code animations the
        // dialog held.
        UiManager.getInstance().closeForm(this);
        this.relayoutChildren();
    }

    public final void show() {
        this.hidden = false;
    }

    public final void hide() {
        this.hidden = true;
    }

    public final boolean refreshParent() {
        return this.hidden;
    }

    public final boolean isDisposed() {
        return this.disposed;
    }

    @Override
    public final void dispose() {
        this.inputRoot = null;
        PlainEvent tmp = this.mouseRouter;
        // The router is published on the closing channel before it is nulled, so closing
        // subscribers receive it. Afterwards controlsByName is null, so getControl must not be
        // called.
        this.put(formClosingKey, tmp);
        this.mouseRouter = null;
        this.disposed = true;
        this.hitTargets.clear();
        this.hitTargets = null;
        this.controlsByName.clear();
        this.controlsByName = null;
        super.dispose();
    }

    protected final boolean dispatchMouseDown(MouseEvent e, int dmode) {
        // Converts the event to dialog-local coordinates in place: a dialog at left 40, top 10
        // turns a press at (100, 50) into (60, 40), and the input root sees the converted point.
        e.setPosition(e.getX() - this.getLeft(), e.getY() - this.getTop());
        if (this.forwardMouse && this.inputRoot != null) {
            this.inputRoot.handleEvent(e);
        }

        // Reset before dispatch so that a flag left over from an earlier press cannot let the next
        // release fire.
        this.clickedInside = false;
        boolean r = super.dispatchPress(e, dmode, this.hitTargets);
        // When the base dispatch does not handle the press, it is published as an outside-mouse
        // event and clickedInside is set.
        if (!r) {
            this.fireTouchStart(e);
        }

        return r;
    }

    protected final boolean dispatchMouseUp(MouseEvent e, int dmode) {
        e.setPosition(e.getX() - this.getLeft(), e.getY() - this.getTop());
        if (this.forwardMouse && this.inputRoot != null) {
            this.inputRoot.handleEvent(e);
        }

        boolean r = super.dispatchRelease(e, dmode, this.hitTargets);
        // Only a release whose press also went unhandled is published.
        if (!r && this.clickedInside) {
            this.fireTouchStart(e);
        }

        return r;
    }

    protected final boolean dispatchMouseDrag(MouseEvent e, int dmode, int previousX, int previousY, int accumulatedX, int accumulatedY) {
        e.setPosition(e.getX() - this.getLeft(), e.getY() - this.getTop());
        if (this.forwardMouse && this.inputRoot != null) {
            this.inputRoot.handleEvent(e);
        }

        return super.dispatchDrag(e, dmode, previousX, previousY, accumulatedX, accumulatedY, this.hitTargets);
    }

    @Override
    public final Object clone() {
        // Builds a fresh dialog with its own helpers, then copies this dialog's state into it.
        Dialog2 control = new Dialog2();
        control.copyFrom(this);
        return control;
    }

    public final void addFormClosing(String instance) {
        // Listeners are cached by instance name in handlersByName, so repeated adds reuse one
        // listener and removeFormClosing can find it again.
        Listener a = (Listener) this.handlersByName.get(instance);
        if (a == null) {
            a = UiManager.getInstance().createObjectListener(instance);
            this.handlersByName.put(instance, a);
        }

        this.addHandler((ObjectListenerBridge) a);
    }

    public final void removeFormClosing(String instance) {
        // Removing drops the cached listener, so a later add creates a new one through the
        // manager.
        PlainEventListener a = (PlainEventListener) this.handlersByName.remove(instance);
        getRegistry().unsubscribe(formClosingKey, a);
    }

    public final void addBackKey(String instance) {
        // The back-key listener comes from the inherited lookup, not from the handlersByName cache
        // that the other two channels use.
        EventCallback a = this.getListenerFor(instance);
        getRegistry().subscribe(backKeyKey, a);
    }

    public final void removeBackKey(String instance) {
        EventCallback a = this.removeListener(instance);
        getRegistry().unsubscribe(backKeyKey, a);
    }

    public final void addFormOutsideMouse(String instance) {
        // Shares the instance-name cache with addFormClosing, but creates the listener through
        // createEventListener and subscribes it as a mouse callback.
        Listener a = (Listener) this.handlersByName.get(instance);
        if (a == null) {
            a = UiManager.getInstance().createEventListener(instance);
            this.handlersByName.put(instance, a);
        }

        MouseCallbackBridge moi = (MouseCallbackBridge) a;
        getRegistry().subscribe(outsideMouseKey, moi);
    }

    public final void removeFormOutsideMouse(String instance) {
        Listener a = (Listener) this.handlersByName.remove(instance);
        getRegistry().unsubscribe(outsideMouseKey, (MouseCallback) a);
    }

    public final boolean isMousePenetrate() {
        return this.mousePenetrate;
    }

    public final void setMousePenetrate(boolean mousePenetrate) {
        this.mousePenetrate = mousePenetrate;
    }

    public final boolean isMousePenetrateOutside() {
        return this.mousePenetrateOutside;
    }

    public final void setMousePenetrateOutside(boolean mousePenetrateOutside) {
        this.mousePenetrateOutside = mousePenetrateOutside;
    }



}
