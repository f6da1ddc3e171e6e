/*
 * Holds one highlight read from the guide data and drives it. readFrom loads the dialog title,
 * flags, control name, animation indices and a handler with its parsed arguments. tryAttach finds
 * the control on a matching dialog and asks the handler whether to proceed. If the handler
 * accepts, tryAttach sets press modes, hooks listeners and loads the pointer animation.
 * drawHighlight renders the highlight each frame until ControlListener ends it. Flag 1 chooses
 * lookup by name over a script function, flag 2 chooses click and drag listeners over touch ones,
 * and flag 4 pauses the game.
 */
package com.fennorix.engine.guide;

import com.fennorix.core.callback.Refreshable;
import com.fennorix.core.render.DrawSurface;
import com.fennorix.engine.animation2.FrameSequence;
import com.fennorix.engine.animation2.SpritePlayer;
import com.fennorix.engine.controls.Dialog2;
import com.fennorix.engine.controls.UiManager;
import com.fennorix.engine.input.InputManager;
import com.fennorix.engine.operation.ValueOperator;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.runtime.GameEngine;
import com.fennorix.scene.action.Control;
import com.fennorix.scene.action.MouseHandler;
import com.fennorix.scene.action.RenderContext;
import com.fennorix.io.stream.DataReadable;
import com.fennorix.mathutil.Numbers;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.List;

// Highlights one control of a form until the player interacts with it.
final public class GuideHighlight implements DataReadable, Refreshable {

	/**
	 * Argument list passed to the control lookup function when flag 1 is not set.
	 */
	private static final Object[] EMPTY = new Object[0];

	short flags;

	/**
	 * Child index within that sequence; -1 also disables the pointer animation.
	 */
	private short frameIndex;

	/**
	 * Index of the pointer sequence in the UI skeleton, and also the key used to load and unload
	 * it; -1 means no pointer animation.
	 */
	short priority;

	/**
	 * 0 while waiting or attached, and 1 once ControlListener has fired; tryAttach proceeds only
	 * at 0.
	 */
	byte state;

	private String controlName;

	private String title;

	private ActionHandler handler;

	private String[] argStrings;

	/**
	 * Slot 0 receives the found control and slots 1 onward hold the values parsed from argStrings,
	 * so the array is one longer than argStrings.
	 */
	private Object[] args;

	FrameSequence animation;

	private GuideManager manager;

	GuideStep step;

	GameEngine engine;

	UiManager uiManager;

	Dialog2 attachedDialog;

	Control control;

	private RenderContext renderContext;

	/**
	 * Created once in the constructor, so the same instance can be both added and removed as a
	 * listener.
	 */
	MouseHandler listener;

	public GuideHighlight(GuideManager owner, GuideStep step) {
		listener = new ControlListener(this);
		this.step = step;
		manager = owner;
		uiManager = owner.getControls();
		engine = EngineFacade.getInstance();
	}

	public final boolean tryAttach(Dialog2 dialog) {
		// Attaching needs a live dialog whose refreshParent is false, whose title equals this
		// highlight's title, and a highlight that has not finished yet.
		if (!dialog.isDisposed() && !dialog.refreshParent() &&
		title.equals(dialog.getTitle()) && state == 0) {
			Control control;
			if (ValueOperator.hasFlag(flags, 1))
				control = dialog.getControl(controlName);
			else
				try {
					// Without flag 1, controlName names a function called through the resource
					// manager with no arguments; any exception is printed and counts as no
					// control.
					control = (Control) engine.getResourceManager().callFunction(controlName, EMPTY);
				} catch (Exception err) {
					err.printStackTrace();
					control = null;
				}
			if (control == null)
				return false;
			args[0] = control;
			// If the handler declines, nothing is changed and false is returned, so a later call
			// can try again.
			if (handler.handle(args)) {
				InputManager.resetAll();
				if (ValueOperator.hasFlag(flags, 4))
					engine.gamePause();
				attachedDialog = dialog;
				this.control = control;
				renderContext = new RenderContext();
				// The whole dialog is set to mode 1 before the control is set to mode 2; in the
				// reverse order the recursive call would overwrite the control's mode.
				setPressModeRecursive(attachedDialog, (byte) 1);
				control.setPressMode((byte) 2);
				if (ValueOperator.hasFlag(flags, 2)) {
					control.addClickListener(listener);
					control.addDragListener(listener);
				} else {
					control.addTouchStartListener(listener);
					control.addTouchEndListener(listener);
				}
				// A failure to load the pointer animation is only printed; the highlight still
				// attaches, just without a pointer.
				if (priority != -1 && frameIndex != -1)
					try {
						uiManager.loadAnimation(priority);
						animation = uiManager.getSkeleton().getSequences()[priority].getChildren()[frameIndex];
					} catch (Exception err) {
						err.printStackTrace();
					}
				return true;
			}
		}
		return false;
	}

	public final boolean isFinished() {
		return state == 1;
	}

	public final Dialog2 getTarget() {
		return attachedDialog;
	}

	public final GuideStep getStep() {
		return step;
	}

	/**
	 * Applies the mode to the form and then depth first to every descendant; a null control list
	 * marks a leaf.
	 */
	void setPressModeRecursive(Control form, byte mode) {
		form.setPressMode(mode);
		List controls = form.getControls();
		if (controls != null) {
			Iterator iterator = controls.iterator();
			while (iterator.hasNext()) {
				Control entry = (Control) iterator.next();
				setPressModeRecursive(entry, mode);
			}
		}
	}

	// Dims the screen, redraws the highlighted control on top and plays the pointer animation over it.
	public final void drawHighlight(DrawSurface g, SpritePlayer player) {
		int left = control.getLeftToScreen();
		int top = control.getTopToScreen();
		int width = control.getWidth();
		int height = control.getHeight();
		renderContext.setGraphics(g);
		renderContext.setClipRectangle(left, top, width, height);
		g.setDuration(128);
		g.setMargins(0, 0, g.getColor(), g.getAlpha());
		// Moves the origin to the control so drawContent draws in local coordinates, and the call
		// after it moves back by the negated offsets; the two calls must stay paired.
		g.setPosition(left, top);
		if (control.isVisible())
			control.drawContent(renderContext);
		g.setPosition(-left, -top);
		if (animation != null) {
			player.update(animation);
			// The pointer is centred on the control: left 100 and width 60 give x = 100 + 30 =
			// 130.
			player.drawSequenceFrame(g, animation, left + (width >> 1), top + (height >> 1), false, 1.0F, 1.0F);
		}

	}

	@Override
	public final void dispose() {
		// args is one slot longer than argStrings, so the loop clears slots 1 to argStrings.length
		// after slot 0.
		if (args != null) {
			args[0] = null;
			for (int i = 0; i < argStrings.length; i++) {
				args[i + 1] = null;
				argStrings[i] = null;
			}
		}
		args = null;
		argStrings = null;
		animation = null;
		step = null;
		engine = null;
		manager = null;
		uiManager = null;
		title = null;
		controlName = null;
		handler.dispose();
		handler = null;
		listener = null;
		if (renderContext != null) {
			renderContext.dispose();
			renderContext = null;
		}
	}

	@Override
	public final void readFrom(DataInputStream stream) throws IOException {
		title = stream.readUTF();
		flags = stream.readShort();
		controlName = stream.readUTF();
		priority = stream.readShort();
		frameIndex = stream.readShort();
		// handler name followed by its arguments; slot 0 of args is kept for the control
		String encoded_args = stream.readUTF();
		// For "check, 3, true, gold" the handler name is "check", argStrings becomes ["3", "true",
		// "gold"], and if Numbers.isNumeric accepts "3", args becomes [null, 3, true, "gold"].
		String[] parts = encoded_args.split(",");
		String handler_name = parts[0].trim();
		args = new Object[parts.length];
		argStrings = new String[parts.length - 1];
		for (int i = 0; i < parts.length - 1; i++) {
			argStrings[i] = parts[i + 1].trim();
			if (Numbers.isNumeric(argStrings[i]))
				args[i + 1] = Integer.parseInt(argStrings[i]);
			else if (argStrings[i].equals("true"))
				args[i + 1] = true;
			else if (argStrings[i].equals("false"))
				args[i + 1] = false;
			else
				args[i + 1] = argStrings[i];
		}
		// The manager returns a cached handler for this name or creates one and caches it on first
		// use.
		handler = manager.getHandler(handler_name);
	}
}
