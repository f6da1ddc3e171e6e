/*
 * Runs the UI layer as one registered instance: it keeps a stack of open Dialog2 forms, builds
 * them from binary resources under ui/, routes mouse input to them and draws them. openForm and
 * closeForm only queue a form. Each update applies the close queue, then the open queue, then
 * renders the visible forms and runs queued and looping callbacks, so stack changes take effect on
 * the next update. readControl picks a control class from a type byte and lets the control read
 * the rest of the stream. The script host, sprite bank, effect cache and guide manager arrive
 * through onValueChanged and must be set before update, createDialog, showControl or the create
 * methods use them.
 */
package com.fennorix.engine.controls;

import com.fennorix.core.render.DrawSurface;
import com.fennorix.engine.animation2.SpriteBank;
import com.fennorix.engine.entity.Actor;
import com.fennorix.engine.guide.GuideManager;
import com.fennorix.engine.runtime.GameEngine;
import com.fennorix.engine.script.JsScriptHost;
import com.fennorix.engine.script.bridge.ChangeListenerBridge;
import com.fennorix.engine.script.bridge.ComponentListenerBridge;
import com.fennorix.engine.script.bridge.MouseCallbackBridge;
import com.fennorix.engine.script.bridge.LayoutListenerBridge;
import com.fennorix.engine.script.bridge.MessageListenerBridge;
import com.fennorix.engine.script.bridge.NoteListenerBridge;
import com.fennorix.engine.script.bridge.ObjectListenerBridge;
import com.fennorix.engine.script.bridge.QueryListenerBridge;
import com.fennorix.engine.script.bridge.ReflectiveCallbackBridge;
import com.fennorix.engine.script.bridge.ReflectiveListenerBridge;
import com.fennorix.engine.script.bridge.RunnableBridge;
import com.fennorix.engine.script.bridge.ScriptCallbackBridge;
import com.fennorix.engine.script.bridge.UpdateListenerBridge;
import com.fennorix.engine.script.bridge.ValueListenerBridge;
import com.fennorix.engine.zwa.particleeffect.ParticleEffectCache;
import com.fennorix.platform.media.ResourceLoader;
import com.fennorix.scene.action.Marker;
import com.fennorix.scene.action.MouseEvent;
import com.fennorix.scene.action.RenderContext;
import com.fennorix.ui.events.ChangeListener;
import com.fennorix.ui.events.ComponentNode;
import com.fennorix.scene.drawing.shapes.Position;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * 界面插件类
 * </p>
 * 
 */
public final class UiManager extends Actor {
	/**
	 * Set by the constructor and cleared by dispose; getInstance throws while it is null.
	 */
	private static UiManager instance;

	private ParticleEffectCache resources;
	private GuideManager animator;
	/**
	 * Kept equal to the size of pendingRunnables so update can skip the copy when nothing was
	 * queued.
	 */
	private int pendingRunnableCount;
	private List pendingRunnables;
	private MouseEvent formMouseEventArgs;
	private RenderContext renderer;
	/**
	 * Animation IDs requested so far; the whole list goes to skeleton.loadSequences each time a
	 * dialog's header is read.
	 */
	private List loadedAnimationIDs;
	/**
	 * Created on first use by showControl and holds one ChangeListenerBridge per callback name.
	 */
	private Hashtable formCache;
	/**
	 * Forms waiting to join the stack on the next update.
	 */
	private List pendingOpenForms;
	/**
	 * Forms waiting to be disposed on the next update; hasFormWithId already treats them as gone.
	 */
	private List pendingCloseForms;

	/**
	 * Maps a pointer ID to the Position of its press, so drags can be measured from it.
	 */
	private Hashtable mouseDownPoints;

	private Marker drawState;

	JsScriptHost context;
	private List forms;
	private MouseEvent screenMouseEventArgs;
	/**
	 * Script functions run on each update that has open forms; an element whose enabled flag is
	 * set is removed instead of run.
	 */
	private List mainloopRunnables;
	/**
	 * Top of the form stack after the last update. While it is null, nothing is rendered and mouse
	 * input is ignored.
	 */
	private Dialog2 activeForm;
	/**
	 * 不需要载入的界面动画ID
	 */
	private short[] donotLoadAnimationIDs;

	/**
	 * Registers this object as the singleton, so a second construction replaces the earlier
	 * instance.
	 */
	public UiManager() {
		instance = this;
		forms = new ArrayList();
		pendingRunnables = new ArrayList();
		drawState = new Marker();
		screenMouseEventArgs = new MouseEvent();
		formMouseEventArgs = new MouseEvent();
		renderer = new RenderContext();
		loadedAnimationIDs = new ArrayList();
		pendingOpenForms = new ArrayList();
		pendingCloseForms = new ArrayList();
		mouseDownPoints = new Hashtable();
		mainloopRunnables = new ArrayList();
	}

	/**
	 * 获取UIAddin对象(该对象是单例)
	 * 
	 * @return UIAddin对象
	 */
	public static UiManager getInstance() {
		if (instance == null) {
			throw new NullPointerException("UIAddin未初始化!");
		}
		return instance;
	}

	/**
	 * Queued runnables run once, on the next update that finds at least one form open.
	 */
	public final void runOnMainloop(Runnable r) {
		pendingRunnables.add(r);
		pendingRunnableCount++;
	}

	/**
	 * Adds the named function unless a bridge matching that name is already listed, so repeated
	 * calls register it once.
	 */
	public final void addMainloopRunnable(String functionName) {
		for (Iterator iter = mainloopRunnables.iterator(); iter.hasNext();) {
			RunnableBridge element = (RunnableBridge) iter.next();
			if (element.matchesName(functionName)) {
				return;
			}
		}
		// update walks this list from the end, so a function inserted at the front runs after the
		// older ones.
		mainloopRunnables.add(0, new RunnableBridge(context, functionName));
	}

	/**
	 * Only marks the first matching bridge by setting enabled; update disposes and removes it on
	 * its next pass.
	 */
	public final void removeMainloopRunnable(String functionName) {
		for (Iterator iter = mainloopRunnables.iterator(); iter.hasNext();) {
			RunnableBridge element = (RunnableBridge) iter.next();
			if (element.matchesName(functionName)) {
				element.enabled = true;
				break;
			}
		}
	}

	/**
	 * Drops the ID from loadedAnimationIDs only when no open or pending form still lists it,
	 * ignoring forms queued for closing.
	 */
	public final void unloadAnimation(Short integer) {
		boolean en = hasFormWithId(forms, integer.shortValue());
		if (en) {
		} else {
			en = hasFormWithId(pendingOpenForms, integer.shortValue());
			if (en) {
			} else {
				loadedAnimationIDs.remove(integer);
			}
		}
	}

	/**
	 * A form queued for closing does not count, so its IDs do not keep an animation loaded.
	 */
	private boolean hasFormWithId(List forms, short id) {
		for (Iterator iter = forms.iterator(); iter.hasNext();) {
			Dialog2 dlg = (Dialog2) iter.next();
			if (!pendingCloseForms.contains(dlg) && dlg.hasKeyCode(id)) {
				return true;
			}
		}
		return false;
	}

	public final List getForms() {
		return forms;
	}

	public final void openForm(Dialog2 dlg) {
		// Duplicates are ignored; the form joins the stack only at the next update.
		if (!pendingOpenForms.contains(dlg))
			pendingOpenForms.add(dlg);
	}

	public final void closeForm(Dialog2 dlg) {
		if (!pendingCloseForms.contains(dlg))
			pendingCloseForms.add(dlg);
	}

	public final void update(DrawSurface canvas) {
		// Closing a form also disposes and removes each form above it, from the top down. With
		// five forms and index 1 closing, indexes 4, 3 and 2 go first, then the form itself.
		if (pendingCloseForms.size() != 0) {
			for (Iterator iter = pendingCloseForms.iterator(); iter.hasNext();) {
				Dialog2 form = (Dialog2) iter.next();
				if (!form.isDisposed()) {
					form.dispose();
				}
				int count = forms.size();
				int index = forms.indexOf(form);
				if (index != -1) {
					count--;
					for (; count > index; count--) {
						Dialog2 preform = (Dialog2) forms.get(count);
						preform.relayoutChildren();
						preform.dispose();
						forms.remove(preform);
					}
				}
				forms.remove(form);
			}
			pendingCloseForms.clear();
			// The new top of the stack becomes active and is laid out again and refreshed.
			activeForm = forms.size() > 0 ? (Dialog2) forms
					.get(forms.size() - 1) : null;
			if (activeForm != null) {
				activeForm.fireLayoutChanged(drawState);
				animator.execute();
				activeForm.refresh();
			}
		}
		if (pendingOpenForms.size() != 0) {
			// Forms are pushed in queue order, so the last one queued ends up active.
			for (int i = 0; i < pendingOpenForms.size(); i++) {
				Dialog2 form = (Dialog2) pendingOpenForms.get(i);
				if (form != null) {
					forms.add(form);
					activeForm = form;
					form.fireStateChanged(drawState);
					form.fireLayoutChanged(drawState);
					animator.execute();
				}
			}
			pendingOpenForms.clear();
		}
		if (forms.size() != 0) {
			// These four canvas values serve as the x, y, width and height of the render clip.
			int originX = canvas.getState();
			int originY = canvas.getDuration();
			int width = canvas.getRepeat();
			int height = canvas.getBrightness();
			renderer.setGraphics(canvas);
			renderer.setClipRectangle(originX, originY, width, height);
			if (activeForm != null) {
				for (Iterator iter = forms.iterator(); iter.hasNext();) {
					Dialog2 form = (Dialog2) iter.next();
					// Forms whose refreshParent returns true are skipped here and in each mouse
					// dispatch.
					if (form.refreshParent())
						continue;
					if (!form.isDisposed() && form.isVisible()) {
						form.render(renderer);
						animator.draw(canvas, form);
					}
				}
			}
			SpriteManager.getInstance().update(canvas);
			if (pendingRunnableCount > 0) {
				// The queue is copied and cleared before running, so a runnable that queues
				// another defers it to the next update instead of changing the list being walked.
				List runnables = new ArrayList(pendingRunnables);
				pendingRunnables.clear();
				pendingRunnableCount = 0;
				for (Iterator iter = runnables.iterator(); iter
						.hasNext();) {
					Runnable element = (Runnable) iter.next();
					element.run();
				}
			}
			int count = mainloopRunnables.size();
			if (count > 0) {
				// Walking backward keeps the lower indexes valid when an element is removed by
				// index.
				for (count--; count >= 0; count--) {
					RunnableBridge element = (RunnableBridge) mainloopRunnables
							.get(count);
					if (element.enabled) {
						element.dispose();
						mainloopRunnables.remove(count);
					} else {
						element.run();
					}
				}
			}
		}
	}

	public final void deactivateActiveForm() {
		if (activeForm != null) {
			activeForm.fireAppearanceChanged(Marker.EMPTY);
		}
	}

	public final Dialog2 getActiveForm() {
		return activeForm;
	}

	public final MouseEvent getScreenMouseEventArgs() {
		return screenMouseEventArgs;
	}

	/**
	 * Type 0 is a press, 1 a release and 2 a drag. Any other type only updates
	 * screenMouseEventArgs, and nothing happens while no form is active.
	 */
	public final void dispatchMouseEvent(int type, int screenX, int screenY,
			int up_x, int up_y, int pointerID) {
		Dialog2 form;
		if (activeForm != null) {
			screenMouseEventArgs.setPositionAndType(screenX, screenY, type);
			switch (type) {
			case 0:
				mouseDownPoints.put(pointerID, new Position(screenX, screenY));
				// The press goes to forms from the top down. The walk passes a form that handled
				// it only if it is mouse-penetrate, and one that did not only if it is
				// penetrate-outside; otherwise it stops there.
				for (int i = forms.size() - 1; i >= 0; i--) {
					form = (Dialog2) forms.get(i);
					if (form.refreshParent())
						continue;
					formMouseEventArgs.setPositionAndType(screenX, screenY,
							type);
					boolean en = form.dispatchMouseDown(formMouseEventArgs,
							pointerID);
					if ((!en || form.isMousePenetrate())
							&& (en || form.isMousePenetrateOutside()))
						continue;
					break;
				}
				break;
			case 1:
				mouseDownPoints.remove(Integer.valueOf(pointerID));
				// Each eligible form receives the release; nothing stops the walk.
				for (int i = forms.size() - 1; i >= 0; i--) {
					form = (Dialog2) forms.get(i);
					if (form.refreshParent())
						continue;
					formMouseEventArgs.setPositionAndType(screenX, screenY,
							type);
					form.dispatchMouseUp(formMouseEventArgs, pointerID);
				}
				break;
			case 2:
				// A drag with no recorded press for this pointer is ignored. Deltas are taken from
				// the press point: a press at (100, 50) and a drag to (130, 40) give deltaX 30 and
				// deltaY -10.
				Position downPos = (Position) mouseDownPoints.get(pointerID);
				if (downPos != null) {
					formMouseEventArgs.setPositionAndType(screenX, screenY,
							type);
					int deltaX = screenX - downPos.getX();
					int deltaY = screenY - downPos.getY();
					for (int i = forms.size() - 1; i >= 0; i--) {
						form = (Dialog2) forms.get(i);
						if (form.refreshParent())
							continue;
						boolean en = form.dispatchMouseDrag(formMouseEventArgs,
								pointerID, deltaX, deltaY, up_x, up_y);
						if ((!en || form.isMousePenetrate())
								&& (en || form.isMousePenetrateOutside()))
							continue;
						break;
					}
				}
				break;
			}
		}
	}

	@Override
	public final void onValueChanged(Object data) {
		// Collaborators are told apart by type. The sprite bank is used at once to load
		// ui/animation.bin into skeleton, which readAnimationIDs needs later.
		if (data instanceof JsScriptHost) {
			context = (JsScriptHost) data;
		} else if (data instanceof SpriteBank) {
			skeleton = ((SpriteBank) data).loadSprite("ui/animation.bin");
		} else if (data instanceof ParticleEffectCache) {
			resources = (ParticleEffectCache) data;
		} else if (data instanceof GuideManager) {
			animator = (GuideManager) data;
		}
	}

	@Override
	public final void load(GameEngine scene) {
		super.notifyListeners(this);
	}

	@Override
	public final void dispose() {
		// Disposes each open form and the render context, drops all collections and collaborators,
		// and clears the singleton so getInstance throws again. The object cannot be used
		// afterwards.
		pendingRunnables.clear();
		pendingRunnables = null;
		drawState = null;
		screenMouseEventArgs = null;
		formMouseEventArgs = null;
		renderer.dispose();
		renderer = null;
		skeleton = null;
		for (Iterator form = forms.iterator(); form.hasNext();) {
			Dialog2 dlg = (Dialog2) form.next();
			dlg.dispose();
		}
		forms.clear();
		forms = null;
		loadedAnimationIDs.clear();
		loadedAnimationIDs = null;
		pendingOpenForms.clear();
		pendingOpenForms = null;
		pendingCloseForms.clear();
		pendingCloseForms = null;
		mouseDownPoints.clear();
		mouseDownPoints = null;
		mainloopRunnables.clear();
		mainloopRunnables = null;
		context = null;
		animator = null;
		resources = null;
		if (formCache != null) {
			formCache.clear();
			formCache = null;
		}
		instance = null;
		SpriteManager.getInstance().dispose();
	}

	/**
	 * The exclusion list applies only to the next dialog read, because readAnimationIDs resets it
	 * to null.
	 */
	public final void setDonotLoadAnimationIDs(short... keyCodes) {
		donotLoadAnimationIDs = keyCodes;
	}

	/**
	 * Reads the animation ID header and then the control tree from ui/<dlgType>. Failures are
	 * printed, not thrown, and null is returned if the dialog was not built.
	 */
	public final Dialog2 createDialog(String dlgType) {
		Dialog2 dlg = null;
		try {
			InputStream ins = ResourceLoader.openStream("ui/" + dlgType);
			DataInputStream dis = new DataInputStream(ins);
			short[] keyCodes = readAnimationIDs(dis);
			dlg = (Dialog2) readControl(dis);
			dlg.setKeyCodes(keyCodes);
			dis.close();
			dlg.addResizeListener(new LoadEventListener(this));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return dlg;
	}

	private boolean isAnimationAllowed(short keyCode) {
		if (donotLoadAnimationIDs != null) {
			for (short a : donotLoadAnimationIDs)
				if (a == keyCode)
					return false;
		}
		return true;
	}

	/**
	 * Reads a short count, then that many short IDs. Without an exclusion list every ID is kept in
	 * file order; with one, excluded IDs are dropped, so IDs 3, 7, 9 with 7 excluded yield {3, 9}.
	 * Each kept ID enters loadedAnimationIDs once before the full list is loaded.
	 */
	private short[] readAnimationIDs(DataInputStream dis) throws IOException {
		short rc = dis.readShort();
		short[] animations = null;
		List list = null;
		if (donotLoadAnimationIDs == null) {
			animations = new short[rc];
		} else {
			list = new ArrayList(rc);
		}
		for (int j = 0; j < rc; j = (short) (1 + j)) {
			short a = dis.readShort();
			if (donotLoadAnimationIDs == null) {
				animations[j] = a;
				if (!loadedAnimationIDs.contains(a)) {
					loadedAnimationIDs.add(a);
				}
			} else {
				if (isAnimationAllowed(a)) {
					list.add(a);
				}
			}
		}
		if (list != null) {
			animations = new short[list.size()];
			for (int j = 0; j < animations.length; j++) {
				short a = (Short) list.get(j);
				animations[j] = a;
				if (!loadedAnimationIDs.contains(a)) {
					loadedAnimationIDs.add(a);
				}
			}
			list.clear();
		}
		skeleton.loadSequences("ui/", loadedAnimationIDs);
		donotLoadAnimationIDs = null;
		return animations;
	}

	@Override
	public final boolean loadAnimation(short keyCode) {
		// Records the ID first, so unloadAnimation and later loadSequences calls see it.
		if (!loadedAnimationIDs.contains(keyCode)) {
			loadedAnimationIDs.add(keyCode);
		}
		return super.loadResource("ui/", keyCode);
	}

	/**
	 * The first byte picks the control class, and the new control reads its remaining fields
	 * itself. createDialog casts the result to Dialog2, which type 4 produces.
	 */
	public static ThemedButton readControl(DataInputStream dis)
			throws IOException {
		ThemedButton control = null;
		byte controlType = dis.readByte();
		switch (controlType) {
		case 1:
			control = new LeafItem();
			break;
		case 2:
			control = new SizedNode();
			break;
		case 3:
			control = new LeafNode();
			break;
		case 4:
			control = new Dialog2();
			break;
		case 5:
			control = new ScrollingTileList();
			break;
		case 6:
			control = new ListItem();
			break;
		case 7:
			control = new DirectionalPad();
			break;
		case 9:
			control = new CheckBoxItem();
			break;
		case 10:
			control = new ProgressBar2();
			break;
		case 11:
			control = new Spacer();
			break;
		case 12:
			control = new RotatingImage();
			break;
		}
		return control.readFrom(dis);
	}

	public final void showControl(String animationName, ThemedButton control,
			int x, int y, boolean canCancel, String callbackName) {
		// Bridges are cached by callback name in formCache, so repeated calls with the same name
		// share one ChangeListenerBridge. When startAnimation returns false, the effect is
		// refreshed instead.
		ComponentNode effect = resources.getEffect(animationName);
		ChangeListener listener = null;
		if (callbackName != null) {
			if (formCache == null) {
				formCache = new Hashtable();
			}
			listener = (ChangeListener) formCache.get(callbackName);
			if (listener == null) {
				listener = new ChangeListenerBridge(context, callbackName);
				formCache.put(callbackName, listener);
			}
		}
		boolean en = control.startAnimation(effect, x, y, canCancel, listener);
		if (!en)
			effect.refresh();
	}

	public final void bindAnimation(String animationName, ThemedButton control) {
		control.playAnimation(resources.findEffectByName(animationName));
	}

	/**
	 * Each create method returns a new bridge bound to the current script host, so context must
	 * already be set through onValueChanged.
	 */
	public final LayoutListenerBridge createLayoutListener(String functionName) {
		return new LayoutListenerBridge(context, functionName);
	}

	public final ComponentListenerBridge createComponentListener(
			String functionName) {
		return new ComponentListenerBridge(context, functionName);
	}

	public final NoteListenerBridge createNoteListener(String functionName) {
		return new NoteListenerBridge(context, functionName);
	}

	public final ReflectiveCallbackBridge createReflectiveCallback(
			String functionName) {
		// Same as the two-argument overload with a null script object.
		return new ReflectiveCallbackBridge(context, null, functionName);
	}

	public final ReflectiveCallbackBridge createReflectiveCallback(
			Object jsScript, String functionName) {
		return new ReflectiveCallbackBridge(context, jsScript, functionName);
	}

	public final ObjectListenerBridge createObjectListener(String functionName) {
		return new ObjectListenerBridge(context, functionName);
	}

	public final MouseCallbackBridge createEventListener(String functionName) {
		return new MouseCallbackBridge(context, functionName);
	}

	public final ReflectiveListenerBridge createReflectiveListener(
			String functionName) {
		// Same as the two-argument overload with a null script object.
		return new ReflectiveListenerBridge(context, null, functionName);
	}

	public final ReflectiveListenerBridge createReflectiveListener(
			Object jsScript, String functionName) {
		return new ReflectiveListenerBridge(context, jsScript, functionName);
	}

	public final ScriptCallbackBridge createScriptCallback(String functionName) {
		return new ScriptCallbackBridge(context, functionName);
	}

	public final MessageListenerBridge createMessageListener(String functionName) {
		return new MessageListenerBridge(context, functionName);
	}

	public final ValueListenerBridge createValueListener(String functionName) {
		return new ValueListenerBridge(context, functionName);
	}

	public final QueryListenerBridge createQueryListener(String functionName) {
		return new QueryListenerBridge(context, functionName);
	}

	public final UpdateListenerBridge createUpdateListener(String functionName) {
		return new UpdateListenerBridge(context, functionName);
	}

}
