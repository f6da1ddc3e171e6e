/*
 * A pressable, checkable control that draws one of seven slot frames from the UI manager's sprite
 * sheet according to its state, and can also bind script handlers by name. readFrom fills it from
 * a binary stream in this order: base properties, seven slot records, seven repeat flags, then
 * child controls. frames stays null until readFrom or copyFrom sets it, so earlier state changes
 * only record the state. Press, release, enable and check changes call setState, which resets the
 * state player and publishes one reused MoveEventArgs under STATE_CHANGED. Each paint draws the
 * background slot 6 and then the current state's slot, while every add/remove method shares one
 * Hashtable cache holding one lazily created handler per id.
 */
package com.fennorix.engine.controls;

import com.fennorix.engine.animation2.DrawTarget;
import com.fennorix.engine.animation2.FrameSequence;
import com.fennorix.engine.animation2.FrameSource;
import com.fennorix.engine.animation2.SpritePlayer;
import com.fennorix.engine.animation2.SpriteFrame;
import com.fennorix.engine.animation2.SpriteSheet;
import com.fennorix.engine.input.InputManager;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.zwa.particleeffect.ParticleLayer;
import com.fennorix.core.render.DrawSurface;
import com.fennorix.ui.events.ChangeListener;
import com.fennorix.ui.events.ComponentNode;
import com.fennorix.ui.events.ShortProvider;
import com.fennorix.scene.action.ControlFactory;
import com.fennorix.scene.action.MouseEvent;
import com.fennorix.scene.action.MouseHandler;
import com.fennorix.scene.action.RenderContext;
import com.fennorix.scene.action.TaskBase;
import com.fennorix.scene.action.ActionRegistry;
import com.fennorix.scene.action.Control;
import com.fennorix.scene.action.EventCallback;
import com.fennorix.scene.action.ArgsHandler;
import com.fennorix.scene.action.PointerEventListener;
import com.fennorix.scene.action.XEventCallback;
import com.fennorix.mathutil.Listener;
import com.fennorix.util.math.geom.Bounds;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.Hashtable;
import java.util.List;

/**
 * The state values set in this class are 0 (an opening state that leaves on its own), 1 normal, 2
 * pressed, 3 selected and 4 disabled; slot 6 holds the background frame drawn under every state.
 */
public class ThemedButton extends Control implements ShortProvider {

	/**
	 * Identity key shared by every instance: setListener subscribes to it and fireStateChange puts
	 * events under it, so only its reference matters.
	 */
	private static final Object STATE_CHANGED = new Object();

	// The UI factory instance
	private UiManager factory;

	/**
	 * Cache of named handlers, one entry per id whatever its kind; each get-or-create helper
	 * builds on a miss through the UI manager and stores, and each remove helper takes the entry
	 * out. It is null after dispose, so no handler method may be called on a disposed control.
	 * Hashtable rejects null keys, so ids reaching it directly must be non-null.
	 */
	protected Hashtable handlersByName;

	// Form cache field
	private SpriteSheet theme;

	// Currently selected state
	private byte state = 0;

	// State transition command
	private MoveEventArgs stateCommand = new MoveEventArgs();

	// Player for the current state animation
	private SpritePlayer normalState;

	// Player for the background frame
	private SpritePlayer backgroundState;

	// Frames per state and their repeat flags
	private DrawTarget[] frames;
	/**
	 * Indexed like frames: when a slot's flag is true, drawSequence calls selectFrame again once
	 * the player reports the end of that slot's sequence.
	 */
	private boolean[] enabledFlags;

	// Half width.
	private short halfWidth;

	// Half height
	private short halfHeight;

	// Draws the text over the foreground instead of under it
	private boolean overlayVisible;

	// Particle renderer instance
	private ParticleLayer animator;

	// Creates a form instance with default form size.
	public ThemedButton() {
		relayoutChildren();
	}

	// Creates a form instance with the given form size
	public ThemedButton(int width, int height) {
		super(width, height);
		relayoutChildren();
	}

	/**
	 * Sets up the manager, the handler cache and two players over the manager's sprite sheet;
	 * frames is left null here.
	 */
	private void relayoutChildren() {
		factory = UiManager.getInstance();
		handlersByName = new Hashtable();
		theme = factory.getSkeleton();
		// Separate players keep the background slot and the state slot at independent animation
		// positions; setState resets only normalState, so the background keeps running across
		// state changes.
		normalState = new SpritePlayer(theme);
		backgroundState = new SpritePlayer(theme);
	}

	// Returns the frame of the pressed state
	protected final DrawTarget getFormBounds() {
		// Slot 2 is the pressed state; frames must be loaded before this is called.
		return frames[2];
	}

	// Releases the players, frames and handlers.
	@Override
	public void dispose() {
		// normalState is nulled below, which makes any later setState skip the event path that
		// would need stateCommand.
		stateCommand = null;
		if (normalState != null)
			normalState.dispose();
		normalState = null;
		if (backgroundState != null)
			backgroundState.dispose();
		backgroundState = null;
		frames = null;
		enabledFlags = null;
		handlersByName.clear();
		handlersByName = null;
		if (animator != null)
			animator.dispose();
		super.dispose();
	}

	// Registers a state change listener.
	public final void setListener(MoveEventAdapter pressCommand) {
		// frames must already be loaded, since slot 0 is read directly. When slot 0 has no frame,
		// a change with phase 1 and direction 0 is published to all subscribers at once; the state
		// field itself is not changed here.
		getRegistry().subscribe(STATE_CHANGED, pressCommand);
		if (frames[0] == null) {
			// no frame for state 0, go straight to normal.
			stateCommand.setPhase((byte) 1); // NORMAL
			stateCommand.setDirection((byte) 0);
			fireStateChange(stateCommand);
		}
	}

	// fires the state change event.
	private void fireStateChange(MoveEventArgs args) {
		// The same MoveEventArgs instance is reused for every event, so a listener that keeps it
		// sees later phase and direction values replace earlier ones.
		put(STATE_CHANGED, args);
	}

	// see Control for documentation
	@Override
	protected final void applyWidth(int i) {
		super.applyWidth(i);
		// Half sizes are the anchor passed to the players; the shift rounds down, so a width of
		// 101 gives 50.
		halfWidth = (short) (getWidth() >> 1);
	}

	// see Control for documentation
	@Override
	protected final void applyHeight(int i) {
		super.applyHeight(i);
		halfHeight = (short) (getHeight() >> 1);
	}

	// see Control for documentation
	@Override
	public void setWidth(int i) {
		// Both the apply and set paths recompute the half size, so a value from setHalfSize lasts
		// only until the next width or height change.
		super.setWidth(i);
		halfWidth = (short) (getWidth() >> 1);
	}

	// see Control for documentation
	@Override
	public void setHeight(int i) {
		super.setHeight(i);
		halfHeight = (short) (getHeight() >> 1);
	}

	// see Control for documentation
	@Override
	public void setEnabled(boolean b) {
		// Enabling always goes to NORMAL (1), even for a checked control, and disabling goes to 4;
		// the checked flag is not consulted.
		super.setEnabled(b);
		// if enabled
		setState(b ? (byte) 1 : (byte) 4);
	}

	// sets half size
	public final void setHalfSize(short hw, short hh) {
		// Overrides only the drawing anchor; width and height stay as they are.
		halfWidth = hw;
		halfHeight = hh;
	}

	@Override
	public final short getX() {
		// The ShortProvider values of this control are all fixed at zero, whatever its position.
		return 0;
	}

	@Override
	public final short getY() {
		return 0;
	}

	@Override
	public final short getOffset() {
		return 0;
	}

	@Override
	public final short getFlags() {
		return 0;
	}

	// Gets form animator
	private ParticleLayer refreshParent() {
		// Created on first use; firePaint and drawContent test the field directly and skip front
		// rendering while it is null.
		if (animator == null)
			animator = new ParticleLayer();
		return animator;
	}

	// Starts a path animation on the particle layer
	public final boolean startAnimation(ComponentNode path, int maxFrame,
			int repeatCount, boolean inverse, ChangeListener sourceListener) {
		// Returns the layer's result for an effect following path with this control as target; the
		// two fixed flags true and false are passed as they stand.
		return refreshParent().addEffect(path, this, maxFrame, repeatCount, inverse,
				true, false, sourceListener);
	}

	// Passes the path to the particle layer
	public final void playAnimation(ComponentNode path) {
		// Removes the effect registered for path; if no layer exists yet, an empty one is created
		// first.
		refreshParent().removeEffect(path);
	}

	// see Control for documentation
	@Override
	protected final void paint(RenderContext context) {
		// Draws back to front: base background, slot 6, the current state's frame, and the text
		// last unless overlayVisible moves the text into the foreground pass.
		DrawSurface g = context.getGraphics();
		super.drawBackground(g);
		paintAll(g);
		if (!overlayVisible)
			super.drawText(g);

	}

	// see Control for documentation
	@Override
	protected final void firePaint(RenderContext context) {
		// Press mode 2 suppresses the whole foreground pass, overlay text and front particles
		// included; any other mode draws the base foreground, then overlay text, then the
		// particles.
		if (getPressMode() != 2) {
			super.firePaint(context);
			if (overlayVisible)
				super.drawText(context.getGraphics());
			if (animator != null)
				animator.renderFront(context.getGraphics());
		}
	}

	// see Control for documentation
	@Override
	public final void drawContent(RenderContext context) {
		// Same order as firePaint but without the press-mode test, so it draws even in press mode
		// 2.
		super.firePaint(context);
		DrawSurface g = context.getGraphics();
		if (overlayVisible)
			super.drawText(context.getGraphics());
		if (animator != null) {
			animator.renderFront(g);

		}
	}

	// Draws the background frame (slot 6)
	protected final void paintFrame(DrawSurface g) {
		// Slot 6 uses backgroundState: a sequence animates and follows repeat flag 6, a single
		// SpriteFrame is drawn as is, and any other DrawTarget type is skipped.
		if (frames != null) {
			DrawTarget frame = frames[6];
			if (frame != null) {
				if (frame instanceof FrameSequence) {
					FrameSequence sequence = (FrameSequence) frame;
					drawSequence(g, backgroundState, sequence, 6);
				} else if (frame instanceof SpriteFrame) {
					SpriteFrame spriteFrame = (SpriteFrame) frame;
					drawFrame(g, backgroundState, spriteFrame);
				}
			}
		}
	}

	// Draws the frame of the current state
	protected final void paintHoverFrame(DrawSurface g) {
		if (frames != null) {
			// state indexes the seven-slot table directly, so it must stay within 0 to 6.
			DrawTarget frame = frames[state];
			if (frames != null && frame != null) {
				if (frame instanceof FrameSequence) {
					FrameSequence sequence = (FrameSequence) frame;
					drawSequence(g, normalState, sequence, state);
					// updateState runs after drawing, so an opening frame in state 0 is shown for
					// at least one paint before the switch to NORMAL.
					updateState(sequence);
				} else if (frame instanceof SpriteFrame) {
					SpriteFrame spriteFrame = (SpriteFrame) frame;
					drawFrame(g, normalState, spriteFrame);
					updateState(spriteFrame);
				}
			}
		}
	}

	/**
	 * Background first so the state frame lands over it; a subclass may override this to change
	 * the layering.
	 */
	protected void paintAll(DrawSurface g) {
		paintFrame(g);
		paintHoverFrame(g);
	}

	// see Control for documentation
	@Override
	protected final boolean dispatchPress(MouseEvent e, int modes,
			Hashtable context) {
		// Moves to PRESSED only when the base class accepted the press and the control is enabled;
		// the base result is returned unchanged.
		boolean allow = super.dispatchPress(e, modes, context);
		if (allow && isEnabled())
			setState((byte) 2); // PRESSED
		return allow;
	}

	// see Control for documentation
	@Override
	protected final void onTouchEnd() {
		// A release on a disabled control keeps state 4; otherwise the checked flag picks SELECTED
		// or NORMAL.
		if (isEnabled()) {
			if (isChecked()) {
				setState((byte) 3); // SELECTED
			} else {
				setState((byte) 1); // NORMAL
			}
		}
	}

	// see Control for documentation
	@Override
	protected final boolean dispatchDrag(MouseEvent e, int clientX, int clientY,
			int modes, int i, int j, Hashtable context) {
		return super.dispatchDrag(e, clientX, clientY, modes, i, j, context);
	}

	// see Control for documentation
	@Override
	public void setChecked(boolean b) {
		// Unlike onTouchEnd this does not test isEnabled, so checking a disabled control moves it
		// from 4 to 3.
		super.setChecked(b);
		if (b)
			setState((byte) 3); // SELECTED
		else
			setState((byte) 1); // NORMAL

	}

	/**
	 * Only state 0 moves on its own: with a sequence it waits until normalState reports the end,
	 * with a single frame it switches to NORMAL on the first paint. State 2 only queries the
	 * player and stays until input changes it; the other states are left alone.
	 */
	private void updateState(DrawTarget frame) {
		switch (state) {
		case 2:
			if (frame != null && (frame instanceof FrameSequence)) {
				normalState.isReachedEnd();
			}
			break;
		case 0:
			if (frame != null && (frame instanceof FrameSequence)) {
				if (normalState.isReachedEnd())
					setState((byte) 1); // NORMAL
			} else {
				setState((byte) 1); // NORMAL
			}
			break;

		}
	}

	private void drawSequence(DrawSurface g, SpritePlayer player,
			FrameSequence sequence, int i) {
		// The player advances first; if the slot's repeat flag is set and the end is reached,
		// selectFrame runs before dispatchFrames and the draw, which uses the half sizes as anchor
		// with the control's flip and scale.
		player.update(sequence);
		boolean repeat = enabledFlags[i];
		if (repeat && player.isReachedEnd())
			player.selectFrame(sequence);
		dispatchFrames(player, sequence);
		player.drawSequence(g, sequence, halfWidth, halfHeight, isFlipX(),
				getScaleX(), getScaleY());
	}

	private void drawFrame(DrawSurface g, SpritePlayer player,
			SpriteFrame spriteFrame) {
		// Single frames skip advancing and repeat handling; only the anchor, flip and scale apply.
		player.drawFrame(g, spriteFrame, halfWidth, halfHeight, isFlipX(),
				getScaleX(), getScaleY());
	}

	// Sets current state mode
	protected final void setState(byte nstate) {
		// Events fire only when frames is loaded and the new slot holds a different object from
		// the old one, compared by reference. Example: if slots 2 and 3 hold the same frame, going
		// from 2 to 3 neither resets the player nor fires. Before loading, or after dispose, only
		// the field is updated.
		if (normalState != null && frames != null) {
			if (frames[nstate] != frames[state]) {
				normalState.reset();
				// Phase gets the new state and direction the old one, read before state is
				// overwritten below.
				stateCommand.setPhase(nstate);
				stateCommand.setDirection(state);
				fireStateChange(stateCommand);
			}
		}
		state = nstate;
	}

	// see Control for documentation
	@Override
	public void resetAsc() {
		// Players are reset only once frames is loaded; the base reset always runs.
		if (frames != null) {
			if (normalState != null)
				normalState.reset();
			if (backgroundState != null)
				backgroundState.reset();
		}
		super.resetAsc();
	}

	public void setTheme(byte state, FrameSequence anim) {
		// Replaces one slot without resetting the player or firing an event, so the new animation
		// shows on the next paint from wherever normalState stands; frames must be loaded, and the
		// slot's repeat flag is left unchanged.
		frames[state] = anim;
	}

	// see Control for documentation
	@Override
	public Object clone() {
		// Starts from a default-sized instance with fresh players and an empty handler cache;
		// copyFrom in this class copies neither the cache nor the players' positions.
		ThemedButton copy = new ThemedButton();
		copy.copyFrom(this);
		return copy;
	}

	// see Control for documentation
	@Override
	public void copyFrom(Control control) {
		// The cast needs the source to be a ThemedButton, and children are cast the same way, so
		// every control in the copied tree must be one.
		ThemedButton source = (ThemedButton) control;
		super.copyFrom(source);
		overlayVisible = source.overlayVisible;

		halfWidth = source.halfWidth;
		halfHeight = source.halfHeight;

		if (source.enabledFlags != null) {
			// The arrays are new, but the DrawTarget objects are shared between source and copy;
			// seven entries are copied, matching the seven that readFrom reads.
			enabledFlags = new boolean[7];
			System.arraycopy(source.enabledFlags, 0, enabledFlags, 0, 7);
		}

		if (source.frames != null) {
			frames = new DrawTarget[7];
			System.arraycopy(source.frames, 0, frames, 0, 7);
		}

		// Each child is copied through its own clone and added to the copy.
		List<Control> controls = source.getControls();
		if (controls != null) {
			for (Control child : controls) {
				ThemedButton clone = (ThemedButton) child.clone();
				addControl(clone);
			}
		}
	}

	// Reads the control, its state frames and its children from the stream.
	public final ThemedButton readFrom(DataInputStream dataInputStream)
			throws IOException {

		// Each slot record starts with a tag byte: 0 means empty, 1 is followed by two shorts
		// (source index, child index), 2 by three shorts (source, child, frame within that child).
		// Any other tag leaves the slot empty and reads nothing more for it, so later bytes are
		// taken from that position.
		readProperties(dataInputStream);

		// sequences of the sprite sheet.
		FrameSource[] sources = theme.getSequences();
		// read fields from data.
		DrawTarget[] stateFrames = new DrawTarget[7];
		for (int i = 0; i < stateFrames.length; i++) {
			switch (dataInputStream.readByte()) {
			case 0: {

				stateFrames[i] = null;
				break;
			}

			case 1: {
				// Identify the frame source image.
				short sourceIndex = dataInputStream.readShort();
				// An index outside its table throws ArrayIndexOutOfBoundsException; frames then
				// stays as before, because the tables are stored only after both loops finish.
				FrameSource source = sources[sourceIndex];
				// Identify the sprite frame in the frame image source.
				short frameIndex = dataInputStream.readShort();
				stateFrames[i] = source.getChildren()[frameIndex];
				break;
			}

			case 2: {

				short sourceIndex = dataInputStream.readShort();
				FrameSource source = sources[sourceIndex];
				// Identify the sequence frame in the frame image source.
				short moveIndex = dataInputStream.readShort();
				FrameSequence sequence = source.getChildren()[moveIndex];
				// Identify the frame in the sequence frame
				short frameIndex = dataInputStream.readShort();
				// Example: tag 2 followed by 0, 3, 1 takes child 3 of source 0 and stores its
				// frame 1 in this slot.
				stateFrames[i] = sequence.getFrames()[frameIndex];
				break;
			}
			}
		}

		// read boolean fields from data.
		boolean[] params = new boolean[7];
		for (int i = 0; i < params.length; i++) {
			// The flags follow all seven slot records rather than being interleaved with them.
			params[i] = dataInputStream.readBoolean();
		}

		// store read resources in runtime.
		this.frames = stateFrames;
		this.enabledFlags = params;

		// read control descriptors.
		UiManager manager = factory;
		readControls(dataInputStream);
		return this;
	}

	// reads control properties
	protected void readProperties(DataInputStream dataInputStream)
			throws IOException {
		// Fields carry no tags, so their order here is the stream layout and every field must be
		// read in sequence.
		setName(dataInputStream.readUTF());
		setAnchor(dataInputStream.readInt());

		short x = dataInputStream.readShort();
		applyLeft(x);
		short y = dataInputStream.readShort();
		applyTop(y);

		short width = dataInputStream.readShort();
		// applyWidth and applyHeight also set the half sizes used as drawing anchors.
		applyWidth(width);

		short height = dataInputStream.readShort();
		applyHeight(height);

		// The four client values are written into the bounds object from getClientRectangle and
		// then committed by saveClientBounds.
		Bounds clientBounds = getClientRectangle();
		short offsetX = dataInputStream.readShort();
		clientBounds.x = offsetX;

		short offsetY = dataInputStream.readShort();
		clientBounds.y = offsetY;

		short clientRecWidth = dataInputStream.readShort();
		clientBounds.width = clientRecWidth;

		short clientRecHeight = dataInputStream.readShort();
		clientBounds.height = clientRecHeight;
		saveClientBounds();

		boolean visible = dataInputStream.readBoolean();
		setVisible(visible);

		boolean disabled = dataInputStream.readBoolean();
		setHitTestOff(disabled);

		boolean enabled = dataInputStream.readBoolean();
		// A true flag goes straight to the base setter, leaving state untouched; false goes
		// through this class so state becomes 4. On a first read frames is still null, so that
		// change sends no event.
		if (enabled)
			super.setEnabled(enabled);
		else
			setEnabled(enabled);

		boolean checked = dataInputStream.readBoolean();
		// A true flag goes through this class and sets state 3 after the enabled step; example:
		// enabled false and checked true end in state 3, not 4.
		if (!checked)
			super.setChecked(checked);
		else
			setChecked(checked);

		boolean tabStop = dataInputStream.readBoolean();
		setTabStop(tabStop);

		boolean autoLayoutOff = dataInputStream.readBoolean();
		setResponseClientRectangle(autoLayoutOff);

		byte themeKeyHolder = dataInputStream.readByte();
		setHitMode(themeKeyHolder);

		byte dock = dataInputStream.readByte();
		// Both bytes are converted with InputManager.toKeyCode and must be set before clearPath,
		// which reads them back.
		setDockMode(InputManager.toKeyCode(dock));

		byte index = dataInputStream.readByte();
		setTabIndex(InputManager.toKeyCode(index));

		clearPath();

		int borderColor = dataInputStream.readInt();
		setBorderColor(borderColor);

		int backColor = dataInputStream.readInt();
		setBackColor(backColor);

		int shadowColor = dataInputStream.readInt();

		int borderColor1 = dataInputStream.readInt();
		setForeBorderColor(borderColor1);

		int foreColor = dataInputStream.readInt();
		setForeColor(foreColor);

		byte fontSize = dataInputStream.readByte();
		setFontSize(fontSize);

		byte fontStyle = dataInputStream.readByte();
		setFontStyle(fontStyle);

		int textId = dataInputStream.readInt();
		// The text is looked up by id through the engine rather than stored in the stream.
		setText(EngineFacade.getInstance().getText(textId));
		short align = dataInputStream.readShort();
		setTextAlign(align);
		// Decides on every paint whether the text is drawn in paint or in the foreground pass.
		overlayVisible = dataInputStream.readBoolean();

		short mode = dataInputStream.readShort();
		// Stored as a short and narrowed to a byte; press mode 2 hides the foreground in
		// firePaint.
		setPressMode((byte) mode);
	}

	// binds the configured key codes to mouse up and down handlers
	public void clearPath() {
		// A value of -1 means no key; one KeyHandler serves both keys, registered for touch start
		// and end when the dock key is set and for click and drag when the tab-index key is set.
		int dockMode = getDockMode();
		int tabIndex = getTabIndex();
		if (dockMode != -1 || tabIndex != -1) {
			KeyHandler handler = new KeyHandler(this, dockMode, tabIndex);
			if (dockMode != -1) {
				addTouchStartListener(handler);
				addTouchEndListener(handler);
			}
			if (tabIndex != -1) {
				addClickListener(handler);
				addDragListener(handler);
			}
		}
	}

	// reads child controls descriptors
	protected void readControls(DataInputStream dataInputStream)
			throws IOException {

		// An int count comes first; each child is read by the static UiManager reader, which
		// consumes its own part of the stream, so children are read strictly in order. A count of
		// zero adds nothing.
		int controlsCount = dataInputStream.readInt();
		for (int i = 0; i < controlsCount; i++) {
			Control child = UiManager.readControl(dataInputStream);
			addControl(child);
		}
	}

	@Override
	public Control getParentForm() {
		// A control with no enclosing form acts as its own form, so this never returns null.
		Control frame = super.getParentForm();
		return frame != null ? frame : this;
	}

	public void addParticleEffect(String resId, int repeatCount, int fwdSpeed,
			boolean fwdAndRev, String taskName) {
		// Delegates to the UI manager with this control as target; nothing is cached here.
		factory.showControl(resId, this, repeatCount, fwdSpeed, fwdAndRev,
				taskName);
	}

	public void removeParticleEffect(String resId) {
		// Passes the id and this control to the manager's bindAnimation.
		factory.bindAnimation(resId, this);
	}

	public void addFrameFlagChecked(short frame, String taskName) {
		// Passes a null context when no sequence is given; the callback comes from the cache under
		// taskName.
		addFrameHandler(null, frame, getTransition(taskName));
	}

	public void addFrameFlagChecked(FrameSequence context, short frame,
			String taskName) {
		addFrameHandler(context, frame, getTransition(taskName));
	}

	public void removeFrameFlagChecked(String taskName) {
		// Takes the id out of the cache first; only an entry that was present is unregistered.
		ActionRegistry registry = (ActionRegistry) handlersByName.remove(taskName);
		if (registry != null)
			removeFrameHandler(registry);
	}

	public void addPathMove(int resId, int time, String actionName) {
		// A null action name means no completion callback; addLinearMove, addScale and addAlpha
		// follow the same rule.
		startFrameAnimation(resId, time, actionName != null ? getListenerFor(
				actionName) : null);
	}

	public void removePathMove() {
		stopFrameAnimation();
	}

	public void addLinearMove(int vx, int vy, int time, String actionName) {
		animateTo(vx, vy, time, actionName != null ? getListenerFor(actionName)
				: null);
	}

	public void removeLinearMove() {
		stopAnimateTo();
	}

	public void setUIPainterLoopCount(ControlFactory painter, int loopCount,
			boolean loopEnabled, String actionName) {
		// getListenerFor returns null for a null name, so no callback is attached then.
		updatePainterEffect(painter, loopCount, loopEnabled,
				getListenerFor(actionName));
	}

	public void setUIActionLoopCount(FrameSequence shell, int loopCount,
			boolean loopEnabled, String actionName) {
		updateActionEffect(shell, loopCount, loopEnabled,
				getListenerFor(actionName));
	}

	public void addTimer(int time, String listenerId) {
		// Reusing an id reuses the cached callback, so two timers started under one id share it.
		startTimer(time, getListenerFor(listenerId));
	}

	public void removeTimer(String listenerId) {
		// The timer is stopped only if the id was cached; an unknown id does nothing.
		EventCallback callback = removeListener(listenerId);
		if (callback != null)
			stopTimer(callback);
	}

	public void addScale(int x, int y, int w, int h, int time,
			String listenerId) {
		addMoveAnimation(x, y, w, h, time, listenerId != null ? getListenerFor(
				listenerId) : null);
	}

	public void addAlpha(int start, int step, int intervalTime, boolean loop,
			String frameHandlerId) {
		addAlphaAnimation(start, step, intervalTime, loop,
				frameHandlerId != null ? getListenerFor(frameHandlerId) : null);
	}

	public void addActivated(String frameHandlerId) {
		addLayoutListener(getListenerFor(frameHandlerId));
	}

	public void removeActivated(String frameHandlerId) {
		EventCallback callback = removeListener(frameHandlerId);
		if (callback != null)
			removeLayoutListener(callback);
	}

	public void addPaint(String frameHandlerId) {

		// A cached entry under this id is reused whatever created it, and it must be a TaskBase or
		// the cast fails.
		Listener task = (Listener) handlersByName.get(frameHandlerId);
		if (task == null) {
			task = factory.createReflectiveListener(frameHandlerId);
			handlersByName.put(frameHandlerId, task);
		}
		addPaintTask((TaskBase) task);
	}

	public void addPaint(Object context, String frameHandlerId) {

		Listener task = (Listener) handlersByName.get(frameHandlerId);
		if (task == null) {
			// The context is used only when the id is not cached yet; a later call with another
			// context gets the first object.
			task = factory.createReflectiveListener(context, frameHandlerId);
			handlersByName.put(frameHandlerId, task);
		}
		addPaintTask((TaskBase) task);
	}

	public void removePaint(String frameHandlerId) {
		TaskBase task = (TaskBase) handlersByName.remove(frameHandlerId);
		if (task != null)
			removePaintTask(task);
	}

	public void addInvalidated(String frameHandlerId) {
		Listener eventListener = (Listener) handlersByName.get(frameHandlerId);
		if (eventListener == null) {
			// Built by createValueListener and registered as an input task, so it must implement
			// PointerEventListener.
			eventListener = factory.createValueListener(frameHandlerId);
			handlersByName.put(frameHandlerId, eventListener);
		}
		addInputTask((PointerEventListener) eventListener);
	}

	public void removeInvalidated(String frameHandlerId) {
		PointerEventListener eventListener = (PointerEventListener) handlersByName
				.remove(frameHandlerId);
		if (eventListener != null)
			removeInputTask(eventListener);
	}

	public void addParentChanged(String listenerId) {
		addParentListener(getListenerFor(listenerId));
	}

	public void removeParentChanged(String listenerId) {
		EventCallback callback = removeListener(listenerId);
		if (callback != null)
			removeParentListener(callback);
	}

	public void addGotFocus(String listenerId) {
		addFocusListener(getListenerFor(listenerId));
	}

	public void removeGotFocus(String listenerId) {
		EventCallback callback = removeListener(listenerId);
		if (callback != null)
			removeFocusListener(callback);
	}

	public void addLoseFocus(String listenerId) {
		// Registers through addFocusListener, the same call addGotFocus uses.
		addFocusListener(getListenerFor(listenerId));
	}

	public void removeLoseFocus(String listenerId) {
		EventCallback callback = removeListener(listenerId);
		if (callback != null)
			removeFocusListener(callback);
	}

	public void addLoad(String listenerId) {
		addShowListener(getListenerFor(listenerId));
	}

	public void removeLoad(String listenerId) {
		EventCallback callback = removeListener(listenerId);
		if (callback != null)
			removeShowListener(callback);
	}

	public void addMove(String listenerId) {
		addMoveListener(getListenerFor(listenerId));
	}

	public void removeMove(String listenerId) {
		EventCallback callback = removeListener(listenerId);
		if (callback != null)
			removeMoveListener(callback);
	}

	public void addLocationChanged(String listenerId) {
		addAppearanceListener(getListenerFor(listenerId));
	}

	public void removeLocationChanged(String listenerId) {
		EventCallback callback = removeListener(listenerId);
		if (callback != null)
			removeAppearanceListener(callback);
	}

	public void addSizeChanged(String listenerId) {
		addSizeListener(getListenerFor(listenerId));
	}

	public void removeSizeChanged(String listenerId) {
		EventCallback callback = removeListener(listenerId);
		if (callback != null)
			removeSizeListener(callback);
	}

	public void addResize(String listenerId) {
		addTapListener(getListenerFor(listenerId));
	}

	public void removeResize(String listenerId) {
		EventCallback callback = removeListener(listenerId);
		if (callback != null)
			removeTapListener(callback);
	}

	public void addBackColorChanged(String listenerId) {
		addBackColorListener(getListenerFor(listenerId));
	}

	public void removeBackColorChanged(String listenerId) {
		EventCallback callback = removeListener(listenerId);
		if (callback != null)
			removeBackColorListener(callback);
	}

	public void addKeyUp(String keyHandlerId) {
		// Key handlers come from createNoteListener and must be ArgsHandler instances.
		addMouseOverListener(getKeyHandlerFor(keyHandlerId));
	}

	public void removeKeyUp(String keyHandlerId) {
		// Takes the entry out of the cache and passes what it held, possibly null, to the base
		// removal.
		removeMouseOverListener(getKeyHandler(keyHandlerId));
	}

	public void addKeyDown(String keyHandlerId) {
		addMouseOutListener(getKeyHandlerFor(keyHandlerId));
	}

	public void removeKeyDown(String keyHandlerId) {
		removeMouseOutListener(getKeyHandler(keyHandlerId));
	}

	public void addMouseUpDown(String handlerId) {
		// Both lookups hit the one cache entry for handlerId, so the same handler object is
		// registered for both events.
		addMouseUp(handlerId);
		addMouseDown(handlerId);
	}

	public void addMouseUpDown(String handlerId, boolean recursive) {
		addMouseUpDown(handlerId);
		// Recursion runs depth first and casts every child to ThemedButton; each child creates and
		// caches its own handler for the id in its own table.
		if (recursive && isContainer()) {
			List<Control> children = getControls();
			for (Control child : children) {
				((ThemedButton) child).addMouseUpDown(handlerId, recursive);
			}
		}
	}

	public void addMouseUpDownMove(String handlerId) {
		addMouseUpDown(handlerId);
		addMouseMove(handlerId);
	}

	public void addMouseUpDownMove(String handlerId, boolean recursive) {
		addMouseUpDownMove(handlerId);
		if (recursive && isContainer()) {
			List<Control> children = getControls();
			for (Control child : children) {
				((ThemedButton) child).addMouseUpDownMove(handlerId, recursive);
			}
		}
	}

	public void addMouseUp(String handlerId) {
		addTouchStartListener(getMouseHandlerFor(handlerId));
	}

	public void addMouseUp(String handlerId, boolean recursive) {
		addMouseUp(handlerId);
		if (recursive && isContainer()) {
			List<Control> children = getControls();
			for (Control child : children) {
				((ThemedButton) child).addMouseUp(handlerId, recursive);
			}
		}
	}

	public void addMouseUp(Object context, String handlerId) {
		// The context matters only if the id is not cached yet.
		addTouchStartListener(getMouseHandler(context, handlerId));
	}

	public void removeMouseUp(String handlerId) {
		// Removal drops the id from the cache, so after removeMouseUp a removeMouseDown with the
		// same id gets null from the cache.
		removeTouchStartListener(getMouseHandlerNamed(handlerId));
	}

	public void removeMouseUp(String handlerId, boolean recursive) {
		removeMouseUp(handlerId);
		if (recursive && isContainer()) {
			List<Control> children = getControls();
			for (Control child : children) {
				((ThemedButton) child).removeMouseUp(handlerId, recursive);
			}
		}
	}

	public void addMouseDown(String handlerId) {
		addClickListener(getMouseHandlerFor(handlerId));
	}

	public void addMouseDown(String handlerId, boolean recursive) {
		addMouseDown(handlerId);
		if (recursive && isContainer()) {
			List<Control> children = getControls();
			for (Control child : children) {
				((ThemedButton) child).addMouseDown(handlerId, recursive);
			}
		}
	}

	public void addMouseDown(Object context, String handlerId) {
		addClickListener(getMouseHandler(context, handlerId));
	}

	public void removeMouseDown(String handlerId) {
		removeClickListener(getMouseHandlerNamed(handlerId));
	}

	public void removeMouseDown(String handlerId, boolean recursive) {
		removeMouseDown(handlerId);
		if (recursive && isContainer()) {
			List<Control> children = getControls();
			for (Control child : children) {
				((ThemedButton) child).removeMouseDown(handlerId, recursive);
			}
		}
	}

	public void addMouseMove(String handlerId) {
		addPressListener(getMouseHandlerFor(handlerId));
	}

	public void addMouseMove(String handlerId, boolean recursive) {
		addMouseMove(handlerId);
		if (recursive && isContainer()) {
			List<Control> children = getControls();
			for (Control child : children) {
				((ThemedButton) child).addMouseMove(handlerId, recursive);
			}
		}
	}

	public void addMouseMove(Object context, String handlerId) {
		addPressListener(getMouseHandler(context, handlerId));
	}

	public void removeMouseMove(String handlerId) {
		removePressListener(getMouseHandlerNamed(handlerId));
	}

	public void removeMouseMove(String handlerId, boolean recursive) {
		removeMouseMove(handlerId);
		if (recursive && isContainer()) {
			List<Control> children = getControls();
			for (Control child : children) {
				((ThemedButton) child).removeMouseMove(handlerId, recursive);
			}
		}
	}

	public void addDisabledMouseUpDown(String handlerId) {
		// The disabled variants register on touch end, drag and drag end instead of touch start,
		// click and press.
		addDisabledMouseUp(handlerId);
		addDisabledMouseDown(handlerId);
	}

	public void addDisabledMouseUpDownMove(String handlerId) {
		addDisabledMouseUpDown(handlerId);
		addDisabledMouseMove(handlerId);
	}

	public void addDisabledMouseUp(String handlerId) {
		addTouchEndListener(getMouseHandlerFor(handlerId));
	}

	public void removeDisabledMouseUp(String handlerId) {
		removeTouchEndListener(getMouseHandlerNamed(handlerId));
	}

	public void addDisabledMouseDown(String handlerId) {
		addDragListener(getMouseHandlerFor(handlerId));
	}

	public void removeDisabledMouseDown(String handlerId) {
		removeDragListener(getMouseHandlerNamed(handlerId));
	}

	public void addDisabledMouseMove(String handlerId) {
		addDragEndListener(getMouseHandlerFor(handlerId));
	}

	public void removeDisabledMouseMove(String handlerId) {
		removeDragEndListener(getMouseHandlerNamed(handlerId));
	}

	public void addVisibleChanged(String listenerId) {
		addVisibleListener(getListenerFor(listenerId));
	}

	public void removeVisibleChanged(String listenerId) {
		EventCallback callback = removeListener(listenerId);
		if (callback != null)
			removeVisibleListener(callback);
	}

	public void addEnabledChanged(String listenerId) {
		addEnabledListener(getListenerFor(listenerId));
	}

	public void removeEnabledChanged(String listenerId) {
		EventCallback callback = removeListener(listenerId);
		if (callback != null)
			removeEnabledListener(callback);
	}

	public void addControlAdded(String listenerId) {
		// Control-list listeners come from createMessageListener and must be XEventCallback
		// instances.
		addControlsListener(getControlsListenerFor(listenerId));
	}

	public void removeControlAdded(String listenerId) {
		// addControlAdded and addControlRemoved with one id share a single cache entry, so
		// removing either one takes it out for both.
		XEventCallback callback = removeControlsListenerNamed(listenerId);
		if (callback != null)
			removeControlsListener(callback);
	}

	public void addControlRemoved(String listenerId) {
		addRemovedListener(getControlsListenerFor(listenerId));
	}

	public void removeControlRemoved(String listenerId) {
		XEventCallback callback = removeControlsListenerNamed(listenerId);
		if (callback != null)
			removeRemovedListener(callback);
	}

	/**
	 * A null id yields null without touching the cache; otherwise a miss creates the entry with
	 * createLayoutListener, and the result is cast to EventCallback, so an id first cached by
	 * another helper must also be an EventCallback.
	 */
	protected final EventCallback getListenerFor(String listenerId) {

		EventCallback eventListener;
		if (listenerId != null) {
			Listener listener = (Listener) handlersByName.get(listenerId);
			if (listener == null) {
				listener = factory.createLayoutListener(listenerId);
				handlersByName.put(listenerId, listener);
			}
			eventListener = (EventCallback) listener;
		} else {
			eventListener = null;
		}
		return eventListener;
	}

	protected final EventCallback removeListener(String listenerId) {

		// Hashtable.remove rejects null, so the id must be non-null here.
		return (EventCallback) handlersByName.remove(listenerId);
	}

	/**
	 * Same get-or-create rule, built with createComponentListener and returned as a
	 * DirectionHandler.
	 */
	protected final DirectionHandler getSourceFor(String sourceId) {

		Listener eventListener = (Listener) handlersByName.get(sourceId);
		if (eventListener == null) {
			eventListener = factory.createComponentListener(sourceId);
			handlersByName.put(sourceId, eventListener);
		}
		return (DirectionHandler) eventListener;
	}

	private ActionRegistry getTransition(String actionName) {

		Listener eventListener = (Listener) handlersByName.get(actionName);
		if (eventListener == null) {
			// Frame handlers are built as script callbacks and must be ActionRegistry instances,
			// which removeFrameFlagChecked relies on when it removes them.
			eventListener = factory.createScriptCallback(actionName);
			handlersByName.put(actionName, eventListener);
		}
		return (ActionRegistry) eventListener;
	}

	private ArgsHandler getKeyHandlerFor(String keyHandlerId) {

		Listener eventListener = (Listener) handlersByName.get(keyHandlerId);
		if (eventListener == null) {
			eventListener = factory.createNoteListener(keyHandlerId);
			handlersByName.put(keyHandlerId, eventListener);
		}
		return (ArgsHandler) eventListener;
	}

	private ArgsHandler getKeyHandler(String keyHandlerId) {
		return (ArgsHandler) handlersByName.remove(keyHandlerId);
	}

	private MouseHandler getMouseHandler(Object context, String handlerId) {

		Listener eventListener = (Listener) handlersByName.get(handlerId);
		if (eventListener == null) {
			// The mouse lookups share the cache with every other kind, so an id should keep to one
			// handler type across all add methods.
			eventListener = factory.createReflectiveCallback(context, handlerId);
			handlersByName.put(handlerId, eventListener);
		}
		return (MouseHandler) eventListener;
	}

	private MouseHandler getMouseHandlerFor(String handlerId) {

		Listener eventListener = (Listener) handlersByName.get(handlerId);
		if (eventListener == null) {
			eventListener = factory.createReflectiveCallback(handlerId);
			handlersByName.put(handlerId, eventListener);
		}
		return (MouseHandler) eventListener;
	}

	private MouseHandler getMouseHandlerNamed(String handlerId) {

		// Removes and returns the entry, or null when the id is absent.
		return (MouseHandler) handlersByName.remove(handlerId);
	}

	private XEventCallback getControlsListenerFor(String listenerId) {

		Listener eventListener = (Listener) handlersByName.get(listenerId);
		if (eventListener == null) {
			eventListener = factory.createMessageListener(listenerId);
			handlersByName.put(listenerId, eventListener);
		}
		return (XEventCallback) eventListener;
	}

	private XEventCallback removeControlsListenerNamed(String listenerId) {
		return (XEventCallback) handlersByName.remove(listenerId);
	}

}
