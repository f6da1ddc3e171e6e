/*
 * Central runtime object that the script layer and the host application drive: initScreen builds
 * the add-in modules, the scripted entry function and a fixed array of twelve screen objects, and
 * later calls index into both arrays by position. Each frame the host calls gamePaint, which
 * updates and paints the current screen, then updateFrame, which updates UI and timers and sleeps
 * to hold the frame interval set by setFps. Scene loads run on new threads through task objects;
 * loadGameScene posts a success or failure task back to the application. Pointer input is scaled
 * from device pixels to the virtual resolution before it reaches the UI manager. Many public
 * methods only forward script requests to the Application, the online add-in or JavaScript bridges
 * built from a function name.
 */
package com.fennorix.engine.runtime;

import com.fennorix.engine.animation.ActorManager;
import com.fennorix.engine.animation.Scene;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.binding.BindingRegistry;
import com.fennorix.engine.binding.DigitalTextBinding;
import com.fennorix.engine.binding.TextBinding;
import com.fennorix.engine.binding.ValuesBinding;
import com.fennorix.engine.controls.Dialog2;
import com.fennorix.engine.controls.ProgressBar2;
import com.fennorix.engine.controls.ScrollingTileList;
import com.fennorix.engine.controls.LeafItem;
import com.fennorix.engine.controls.Spacer;
import com.fennorix.engine.controls.SpriteManager;
import com.fennorix.engine.controls.UiManager;
import com.fennorix.engine.tween.ActionCallback;
import com.fennorix.engine.effects.EffectsScreen;
import com.fennorix.engine.entity.Entity;
import com.fennorix.engine.entity.map.TileMap;
import com.fennorix.engine.gamedata.DataRecord;
import com.fennorix.engine.gamedata.GameData;
import com.fennorix.engine.gamedata.SystemVariable;
import com.fennorix.engine.guide.GuideManager;
import com.fennorix.engine.input.InputManager;
import com.fennorix.engine.input.KeyState;
import com.fennorix.engine.config2.Flags;
import com.fennorix.engine.ai.AiManager;
import com.fennorix.engine.game.KeyFlagMapper;
import com.fennorix.engine.network.OnlineService;
import com.fennorix.engine.registry.ModuleBinder;
import com.fennorix.engine.registry.PacketFactory;
import com.fennorix.engine.registry.ProtocolFactory;
import com.fennorix.engine.registry.TypeFactory;
import com.fennorix.engine.script.BridgeRegistry;
import com.fennorix.engine.script.JsScriptHost;
import com.fennorix.engine.script.bridge.ActionBridge;
import com.fennorix.engine.script.bridge.IntIntObjBridge;
import com.fennorix.engine.script.bridge.MultiArgActionBridge;
import com.fennorix.engine.script2.ScriptRunner;
import com.fennorix.engine.text.TextTable;
import com.fennorix.engine.shop.AbstractTextComponent;
import com.fennorix.engine.shop.CameraPanScreen;
import com.fennorix.engine.shop.DelayCounter;
import com.fennorix.engine.shop.DialogEventSource;
import com.fennorix.engine.shop.GameScreen;
import com.fennorix.engine.shop.RevealAction;
import com.fennorix.engine.shop.ShopDetailPanel;
import com.fennorix.engine.shop.ShopItemControl;
import com.fennorix.engine.shop.ShopMenuScreen;
import com.fennorix.engine.shop.ShopPurchaseScreen;
import com.fennorix.engine.shop.TextWindow;
import com.fennorix.engine.shop.TweenScreen;
import com.fennorix.engine.shop.WaitAction;
import com.fennorix.engine.zwa.ic2u.condition.ConditionGate;
import com.fennorix.engine.zwa.timer.TimerManager;
import com.fennorix.engine.record.SaveableRecord;
import com.fennorix.platform.entry.Application;
import com.fennorix.platform.entry.ScriptExtension;
import com.fennorix.platform.media.RecordStore;
import com.fennorix.platform.media.ResourceLoader;
import com.fennorix.core.event.EventListener2;
import com.fennorix.core.game.ResultHandler;
import com.fennorix.core.game.SceneController;
import com.fennorix.core.render.DrawSurface;
import com.fennorix.core.render.MatrixProvider;
import com.fennorix.core.render.StatusCallback;
import com.fennorix.core.render.TextPainter;
import com.fennorix.scene.action.Control;
import com.fennorix.scene.action.ControlFactory;
import com.fennorix.scene.action.EventCallback;
import com.fennorix.scene.action.PlainEventListener;
import com.fennorix.scene.action.MouseEvent;
import com.fennorix.scene.action.RenderContext;
import com.fennorix.scene.action.TaskBase;
import com.fennorix.util.logging.MessageSink;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GameEngine implements ScriptExtension {

	private TimerManager timerAddin;
	private UiManager uiAddin;
	private GuideManager guideAddin;
	protected BridgeRegistry sensorHandler;
	private EventListener2 chargeCallback;
	private GameData gameDataAddin;
	private TextTable languageAddin;
	private com.fennorix.engine.network.OnlineService netAddin;

	private BindingRegistry updateUIHandler;

	private boolean previousPaused;
	/**
	 * Module table filled in initScreen from ModuleBinder; typed fields below are casts of fixed
	 * slots in it, so reordering the binder's members breaks every cast.
	 */
	private Entity[] addins;

	/**
	 * Last raw device coordinates, set on press and drag, used to compute the drag delta in
	 * pointerDragged.
	 */
	private int lastTouchX;
	private int lastTouchY;

	private int screenWidth;
	private int screenHeight;

	private int virtualWidth;
	private int virtualHeight;

	/**
	 * Virtual-to-device ratios, e.g. a virtual width of 800 on a 1600-pixel screen gives 0.5, so a
	 * touch at x=1000 reaches the UI at x=500.
	 */
	private float scaleX;
	private float scaleY;

	private EffectsScreen renderer;
	Scene sceneAddin;
	private JsScriptHost resourceManager;
	private RuntimeRecordStore gameLoop;

	/**
	 * Set to 2 by the two scene-switch paths before their load starts; readers of getGameLoadType
	 * can tell those loads from others.
	 */
	private byte gameLoadType;
	/**
	 * Script callback handed to every scene load; it stays null until setJsGameLoadEventHandler is
	 * called.
	 */
	ActionCallback gameLoadHandler;

	/**
	 * Stamp taken at the end of each updateFrame; both the frame-pacing sleep and hasTimeLeft
	 * measure from it.
	 */
	private long lastFrameTime;
	/**
	 * Milliseconds per frame from setFps, by integer division, so 60 fps gives 16 rather than
	 * 16.67.
	 */
	private int frameInterval;
	private boolean paused;

	/**
	 * Index of the screen that was active when switchToSceneOne moved to screen 1.
	 */
	public int savedSceneIndex;
	int currentSceneIndex;
	private Dialog2 currentForm;
	private int previousSceneIndex;
	private int nextSceneIndex;
	/**
	 * Screens built by reflection in initScreen, indexed by position in its class list: 0 is the
	 * screen active after a scene load, 1 is the one switchToSceneOne picks, and 9, 10 and 11 are
	 * cast to the dialog, item list and shop panel types by the form setters.
	 */
	private AbstractTextComponent[] scenes;
	
	private String[] resourcePaths;

	/**
	 * Does nothing when screen 1 is already current, so a repeated call cannot overwrite the saved
	 * index with 1.
	 */
	static void switchToSceneOne(GameEngine engine) {
		if (engine.currentSceneIndex != 1) {
			engine.savedSceneIndex = engine.currentSceneIndex;
			engine.switchScene(1);
		}
	}

	/**
	 * Loads the scene and, on success, makes heroId the focused animation and saves the camera;
	 * returns false with no focus change when the load yields null.
	 */
	static boolean loadNewGameScene(GameEngine engine, int sceneId, int heroId, boolean restoreHeroVar,
			ActionCallback handler, float scale) {
		ActorManager data = engine.loadSceneInternal(sceneId, restoreHeroVar, handler, scale);
		if (data != null) {
			// The current animation is read back after selection, so focus follows whatever
			// selectAnimation made current.
			data.selectAnimation(heroId);
			data.setFocus(ActorManager.getCurrentAnimation());
			data.updateFocus();
			data.getWorld();
			TileMap.saveCamera();
			return true;
		}
		return false;
	}

	public GameEngine() {

		// Sets the frame interval to 16 ms before any input setup, since setFps also feeds the
		// same value to the key double-tap timing.
		setFps(60);

		InputManager.initAll();
		KeyState.setMapper(new KeyFlagMapper());
		System.out.println("QuickDevelop2D Engine, " + getVersion());
	}

	Application application;

	public final void setApplication(Application application) {
		this.application = application;
	}

	public com.fennorix.platform.entry.Application getApplication() {
		return application;
	}

	/**
	 * No bounds or null check; slots are only valid after initScreen and before dispose.
	 */
	public final Entity getAddin(int index) {
		return this.addins[index];
	}

	// whether the current frame still has time for more actor updates
	public final boolean hasTimeLeft() {
		return System.currentTimeMillis() - this.lastFrameTime < this.frameInterval;
	}

	// the game form is on top again: keys held on a dialog are let go, the form is redrawn
	final void restoreScene() {
		// Clears every input state so keys held before the form changed do not stay pressed.
		InputManager.resetAll();
	}

	final void refreshScene() {
		this.currentForm.refresh();
	}

	/**
	 * Values of zero or below are ignored and keep the old interval; a rate above 1000 gives an
	 * interval of 0, so updateFrame never sleeps and hasTimeLeft is always false.
	 */
	public void setFps(int fps) {
		if (fps > 0) {
			this.frameInterval = 1000 / fps;
			KeyState.setDoubleTapInterval(this.frameInterval);
		}
	}

	/**
	 * Must run before any pointer, scene or script call: it creates the record store, the add-ins,
	 * the typed add-in fields and the screen array, in that order.
	 */
	public final void initScreen(int screenWidth, int screenHeight, int virtualWidth, int virtualHeight) {
		this.gameLoop = new RuntimeRecordStore(this);
		this.screenWidth = screenWidth;
		this.screenHeight = screenHeight;
		this.virtualWidth = virtualWidth;
		this.virtualHeight = virtualHeight;
		// Float division keeps fractional ratios; integer division would turn 800/1600 into 0.
		this.scaleX = (float) this.virtualWidth / (float) this.screenWidth;
		this.scaleY = (float) this.virtualHeight / (float) this.screenHeight;

		ModuleBinder r = new ModuleBinder();

		// The same array is handed back to the binder, each non-null member loads with this
		// engine, then the binder is disposed; members keep running after that.
		this.addins = r.getMembers();

		r.setMembers(this.addins);
		for (int i = 0; i < this.addins.length; ++i) {
			if (this.addins[i] != null) {
				this.addins[i].load(this);
			}
		}

		r.dispose();

		this.renderer = (EffectsScreen) this.addins[14];

		this.languageAddin = (TextTable) this.addins[0];
		this.sceneAddin = (Scene) this.addins[6];
		// Actor, AI and script add-ins get their factories here, after every add-in has loaded, so
		// load() cannot rely on them.
		this.sceneAddin.setActorFactory(PacketFactory.newFactory());


		((AiManager) this.addins[7]).setFactory(new TypeFactory());
		ScriptRunner sa = (ScriptRunner) this.addins[5];

		sa.setChecker(new ConditionGate());
		sa.setFactory(new ProtocolFactory());
		sa.setListener(new SignalHandler(this));

		this.uiAddin = (UiManager) this.addins[2];
		this.guideAddin = (GuideManager) this.addins[13];
		this.timerAddin = (TimerManager) this.addins[15];

		this.gameDataAddin = (GameData) this.addins[4];

		this.resourceManager = (JsScriptHost) this.addins[10];
		// The bridge registry wraps the script host and is what the callback-by-name methods below
		// use to turn function names into callbacks.
		this.sensorHandler = new BridgeRegistry(this.resourceManager);
		try {
			// The script entry point runs before the screen array below exists, so during it
			// scenes is still null and switchScene does nothing; a failure is printed and setup
			// continues.
			this.resourceManager.callFunction("hs_main", this);
		} catch (Exception evt) {
			evt.printStackTrace();
		}

		this.netAddin = (com.fennorix.engine.network.OnlineService) this.addins[11];


		try {
			// Order here fixes each screen's index in scenes; the casts at indexes 9 to 11 and
			// switchScene(0) and (1) depend on it.
			final Class<?>[] cc = { ShopMenuScreen.class, GameScreen.class, WaitAction.class,
					CameraPanScreen.class, ShopPurchaseScreen.class, TweenScreen.class,
					RevealAction.class, DelayCounter.class, DialogEventSource.class, TextWindow.class,
					ShopItemControl.class, ShopDetailPanel.class };

			this.scenes = new AbstractTextComponent[cc.length];
			for (int i = 0; i < this.scenes.length; ++i) {
				// Each class needs a public no-argument constructor; one failing instance stops
				// the loop and leaves the remaining slots null while setup continues.
				this.scenes[i] = (AbstractTextComponent) cc[i].newInstance();
			}
		} catch (Exception evt) {
			evt.printStackTrace();
		}

		// Reads the slot for superVariateRecordId, which starts at 0, with -1 as the slot
		// argument, the same call setSuperSystemVariatesRecordID makes after changing the id.
		this.sceneAddin.getWorld().loadSlot(this.superVariateRecordId, -1, ".v0002.ssv");
	}

	/**
	 * Recomputes the scales from the virtual size set in initScreen; called before initScreen it
	 * would divide zeros and give NaN scales.
	 */
	public final void setScreenSize(int width, int height) {
		this.screenWidth = width;
		this.screenHeight = height;

		this.scaleX = (float) this.virtualWidth / (float) this.screenWidth;
		this.scaleY = (float) this.virtualHeight / (float) this.screenHeight;
	}

	public int getVirtualWidth() {
		return this.virtualWidth;
	}

	public int getVirtualHeight() {
		return this.virtualHeight;
	}

	/**
	 * Device size comes from the application, not from the screenWidth and screenHeight fields
	 * used for touch scaling.
	 */
	public int getDeviceWidth() {
		return this.application.getScreenWidth();
	}

	public int getDeviceHeight() {
		return this.application.getScreenHeight();
	}

	/**
	 * Handlers created with the engine and attached to a form by setGameForm; the same instances
	 * are reused for each form set.
	 */
	private TaskBase eventListener = new SecondaryPaintHandler(this);

	private PlainEventListener touchListener = new DisposeHandler(this);

	private List<SaveableRecord> listeners = new ArrayList<>();

	/**
	 * Listeners are kept in order and re-initialised whenever the archive record id changes.
	 */
	public final void addEventListener(SaveableRecord x) {
		this.listeners.add(x);
	}

	public void setGameLoadType(byte gameLoadType) {
		this.gameLoadType = gameLoadType;
	}

	public byte getGameLoadType() {
		return this.gameLoadType;
	}

	public void newGameLoad(int sceneIndex) {
		newGameLoad(this.sceneAddin.getHeroIdBase(), sceneIndex);
	}

	/**
	 * Clears the pause flag first, then does the load on a new thread, so the call returns before
	 * the scene is ready.
	 */
	public void newGameLoad(final int heroId, final int sceneIndex) {
		this.paused = false;

		Thread t = new Thread(new SaveTask(this, sceneIndex, heroId));

		t.start();
	}

	public void continueGameLoad() {
		continueGameLoad(-1);
	}

	/**
	 * An archive id of -1 is what the no-argument overload passes.
	 */
	public void continueGameLoad(int archiveId) {
		this.paused = false;

		Thread t = new Thread(new RecordLoadTask(this, archiveId));

		t.start();
	}

	public void switchGameLoad(int sceneId, short tileX, short tileY, byte direction) {
		this.paused = false;

		// Touches the scene's bone data and marks load type 2 on the calling thread before the
		// background task starts.
		this.sceneAddin.getBone(sceneId);
		setGameLoadType((byte) 2);

		Thread t = new Thread(new DeferredPlayTask(this, sceneId, tileX, tileY, direction));

		t.start();
	}

	/**
	 * Keeps the actor that was current before the load and, after a successful load, places it at
	 * the given tile and direction, stops its movement and saves the camera; either way one task
	 * is queued on the application to report the result.
	 */
	public final void loadGameScene(int sceneId, short tileX, short tileY, byte direction) {
		this.paused = false;

		InputManager.resetAll();
		SpriteActor actor = ActorManager.getCurrentAnimation();
		// Uses the script load handler and a scale of 1.0, and passes false so system variables of
		// value types 1 and 4 keep their values.
		ActorManager data = loadSceneInternal(sceneId, false, this.gameLoadHandler, 1.0F);

		if (data != null) {
			data.setFocus(ActorManager.getCurrentAnimation());

			actor.setPosition(tileX, tileY);

			actor.setDirection(direction, true);
			
			actor.loadCurrentFrame();

			actor.stopMove();

			actor.clearActors();
			data.updateFocus();

			data.getWorld();

			TileMap.saveCamera();

			// The result task goes through the application queue rather than running on this
			// thread, which may be a loader thread.
			this.application.addTask(this.successTask);
		} else {
			this.application.addTask(this.failTask);
		}
	}

	/**
	 * Unlike switchGameLoad, nothing loads yet: a dialog built from the resource
	 * "<interactiveId>.u" is shown, the target is handed to its resize listener, and the game form
	 * is hidden.
	 */
	public void switchSceneLoad(int sceneId, short tileX, short tileY, byte direction, int interactiveId) {
		this.sceneAddin.getBone(sceneId);
		setGameLoadType((byte) 2);

		Dialog2 uiForm = UiManager.getInstance().createDialog(interactiveId + ".u");

		uiForm.addResizeListener(new DelayedCallHandler(this, sceneId, tileX, tileY, direction));

		uiForm.showDialog();

		this.currentForm.hide();
	}

	/**
	 * Returns null and changes no state when the scene add-in cannot produce the scene; on success
	 * it sets the view size, refreshes the renderer, resets the chosen system variables, gives
	 * every screen the new stage and switches to screen 0.
	 */
	private ActorManager loadSceneInternal(int sceneId, boolean restoreHeroVar, ActionCallback handler, float scale) {
		ActorManager data = this.sceneAddin.update(sceneId, handler, scale);
		if (data != null) {
			data.getWorld().setViewSize(this.virtualWidth, this.virtualHeight);

			this.renderer.refresh();

			GameData ref = (GameData) this.addins[4];
			DataRecord[] mappings = ref.getSystemVariables();
			// For example, with restoreHeroVar false a variable of type 4 keeps its value while
			// one of type 5 is reset; type 3 and unknown types are never reset.
			for (int i = 0, size = mappings.length; i < size; ++i) {
				SystemVariable mapping = (SystemVariable) mappings[i];
				boolean skip;
				// value types 2 and 5 are always reset, 1 and 4 only when restoreHeroVar is set
				switch (mapping.getValueType()) {
				case 2:
				case 5:
					skip = false;
					break;
				case 1:
				case 4:
					skip = !restoreHeroVar;
					break;
				case 3:
				default:
					skip = true;
				}
				if (!skip)
					mapping.reset();
			}
			
			for (int i = 0; i < this.scenes.length; ++i) {
				// Every screen receives the new stage, not only the current one, so a later switch
				// finds its data in place.
				this.scenes[i].setStage(data);
			}
			
			switchScene(0);
		}

		return data;
	}

	public int frameCount;

	/**
	 * Frame step called by the form's paint task; pausing skips only the first update, and the
	 * frame is still painted.
	 */
	public void gamePaint(Object owner, RenderContext arg) {
		DrawSurface graphics = arg.getGraphics();

		InputManager.updateAll();

		int curSceneIdx = this.currentSceneIndex;
		AbstractTextComponent curScene = this.scenes[this.currentSceneIndex];

		this.renderer.resetFade();

		// Read before the update, so the cleanup below follows the renderer's state at the start
		// of the frame, even if the update changes it.
		boolean flag = this.renderer.isActive();

		++frameCount;
	
		if(!paused)
		{
			curScene.update();	
		}
		// An update that switches screens has the new screen updated in the same frame, repeating
		// until no further switch happens, so the screen painted below has always been updated;
		// this runs even while paused.
		while (curSceneIdx != this.currentSceneIndex) {
			curSceneIdx = this.currentSceneIndex;
			curScene = this.scenes[this.currentSceneIndex];
			curScene.update();
		}

		curScene.paint(graphics);

		// When the renderer was active, the surface is resumed, the renderer paused and the
		// surface reset after painting.
		if (flag) {
			graphics.resume();

			this.renderer.pause();

			graphics.reset();
		}

	}

	long runtime = 0;

	/**
	 * Called once per frame after UI and timers; it sleeps only the unused part of the interval,
	 * e.g. 10 ms of work at a 16 ms interval sleeps 6 ms, and work longer than the interval causes
	 * no sleep.
	 */
	public final void updateFrame(DrawSurface paramCanvas) {
		this.uiAddin.update(paramCanvas);

		this.timerAddin.updateAll();

		// Counts frames, not milliseconds; getRuntime returns this count.
		runtime++;

		long frameTime = System.currentTimeMillis() - this.lastFrameTime;
		long timeToSleep = this.frameInterval - frameTime;
		if (timeToSleep > 0L) {
			try {
				Thread.sleep(timeToSleep);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		this.lastFrameTime = System.currentTimeMillis();

		// With the debug flag set, the frame rate is drawn centred at the top of the virtual
		// screen.
		if (Flags.flagG) {
			TextPainter paint = paramCanvas.getRenderer();
			paint.setSize(30);
			paint.setOffset(1.0f, 1.0f);
			paramCanvas.setRenderer(paint);
			
			paramCanvas.setState(-65536);
			paramCanvas.drawLabel("fps=" + Application.getFramesPerSecond(), this.virtualWidth >> 1, 0, 17);
		}
	}

	public final int getFps() {
		return Application.getFramesPerSecond();
	}

	/**
	 * Releases the current screen before starting the next, and only then updates the index; a
	 * switch to the current index releases and restarts that same screen.
	 */
	public final void switchScene(int sceneIndex) {
		// Before the screen array exists, such as during the entry script in initScreen, the call
		// does nothing.
		if (this.scenes != null) {
			this.previousSceneIndex = this.currentSceneIndex;

			this.scenes[this.previousSceneIndex].release();

			this.nextSceneIndex = sceneIndex;

			this.scenes[this.nextSceneIndex].start();

			this.currentSceneIndex = this.nextSceneIndex;
		}
	}

	public final AbstractTextComponent getScene(int sceneIndex) {
		return this.scenes[sceneIndex];
	}

	/**
	 * Saves the record store before disposing it, then disposes screens and add-ins and drops
	 * script bridges; the engine cannot be used after this, as the typed add-in fields are left
	 * pointing at disposed objects.
	 */
	@Override
	public void dispose() {
		if (this.gameLoop != null) {
			this.gameLoop.save();
			this.gameLoop.dispose();
			this.gameLoop = null;
		}

		this.resourcePaths = null;

		this.currentForm = null;

		this.renderer = null;

		this.sessionData = null;
		if (this.scenes != null) {
			for (int i = 0; i < this.scenes.length; ++i) {
				if (this.scenes[i] != null) {
					this.scenes[i].dispose();
					this.scenes[i] = null;
				}
			}

			this.scenes = null;
		}

		if (this.addins != null) {
			for (int i = 0; i < this.addins.length; ++i) {
				if (this.addins[i] != null) {
					this.addins[i].dispose();
					this.addins[i] = null;
				}
			}

			this.addins = null;
		}

		this.chargeCallback = null;

		if (this.gameLoadHandler != null) {
			this.gameLoadHandler.dispose();
			this.gameLoadHandler = null;
		}

		if (this.updateUIHandler != null) {
			this.updateUIHandler.dispose();
			this.updateUIHandler = null;
		}

		if (this.sensorHandler != null) {
			this.sensorHandler.dispose();
			this.sensorHandler = null;
		}

		if (this.listeners != null) {
			this.listeners.clear();
			this.listeners = null;
		}
	}

	/**
	 * True while screen 0, the screen a successful scene load switches to, is current.
	 */
	public final boolean isSceneLoaded() {
		return this.currentSceneIndex == 0;
	}

	MouseEvent sessionData = new MouseEvent();

	public final MouseEvent getSessionData() {
		return this.sessionData;
	}

	/**
	 * Ignored until initScreen has set a screen size and the UI add-in; the raw point is stored
	 * for the next drag delta before scaling.
	 */
	public final void pointerPressed(int x, int y, int pointerId) {
		if ((this.screenWidth != 0) && (this.screenHeight != 0) && (this.uiAddin != null)) {
			this.lastTouchX = x;
			this.lastTouchY = y;
			int displayX = (int) (x * this.scaleX);
			int displayY = (int) (y * this.scaleY);

			this.uiAddin.dispatchMouseEvent(0, displayX, displayY, 0, 0, pointerId);
		}
	}

	public final void pointerReleased(int x, int y, int pointerId) {
		if ((this.screenWidth != 0) && (this.screenHeight != 0) && (this.uiAddin != null)) {
			int displayX = (int) (x * this.scaleX);
			int displayY = (int) (y * this.scaleY);

			this.uiAddin.dispatchMouseEvent(1, displayX, displayY, 0, 0, pointerId);
		}
	}

	public final void pointerDragged(int x, int y, int pointerId) {
		if ((this.screenWidth != 0) && (this.screenHeight != 0) && (this.uiAddin != null)) {
			// Delta is taken in device pixels, then scaled, e.g. last x 100, new x 140 at scale
			// 0.5 gives dx 20; the stored point then moves to the new position.
			float dx = (x - this.lastTouchX) * this.scaleX;
			float dy = (y - this.lastTouchY) * this.scaleY;
			this.lastTouchX = x;
			this.lastTouchY = y;
			int displayX = (int) (x * this.scaleX);
			int displayY = (int) (y * this.scaleY);

			this.uiAddin.dispatchMouseEvent(2, displayX, displayY, (int) dx, (int) dy, pointerId);
		}
	}

	/**
	 * Position and extent are scaled by the same ratios as pointer events before dispatch with
	 * event code 6 and pointer 0.
	 */
	public final void sendScaledRect(float paramFloat1, float paramFloat2, float paramFloat3, float paramFloat4) {
		if ((this.screenWidth != 0) && (this.screenHeight != 0) && (this.uiAddin != null)) {
			int i1 = (int) (this.scaleX * paramFloat1);
			int i2 = (int) (this.scaleY * paramFloat2);
			paramFloat3 *= this.scaleX;
			paramFloat4 *= this.scaleY;

			this.uiAddin.dispatchMouseEvent(6, i1, i2, (int) paramFloat3, (int) paramFloat4, 0);
		}
	}

	public void keyPressed(int keyCode) {
		InputManager.pressKey(keyCode);
	}

	public void keyReleased(int keyCode) {
		InputManager.releaseKey(keyCode);
	}

	/**
	 * -1 in both fields stands for no angle.
	 */
	short angleDegrees = -1;

	double angleRadians = -1;

	public final void setAngleRadians(double radians) {
		this.angleRadians = radians;
		// 57.29577951308232 is degrees per radian; the cast truncates, so 1.0 radian becomes 57,
		// and the exact -1 input keeps -1 rather than converting it.
		this.angleDegrees = radians == -1 ? -1 : (short) (57.29577951308232D * radians);
	}

	public final short getAngleDegrees() {
		return this.angleDegrees;
	}

	public final double getAngleRadians() {
		return this.angleRadians;
	}



	public UiManager getUIAddin() {
		return this.uiAddin;
	}

	public GuideManager getGuideAddin() {
		return this.guideAddin;
	}

	public TimerManager getTimerAddin() {
		return this.timerAddin;
	}

	public Scene getSceneAddin() {
		return this.sceneAddin;
	}

	public GameData getGameDataAddin() {
		return this.gameDataAddin;
	}

	public final JsScriptHost getResourceManager() {
		return this.resourceManager;
	}

	public OnlineService getNetAddin() {
		return this.netAddin;
	}

	public final EffectsScreen getRenderer() {
		return this.renderer;
	}

	public String getText(int stringId) {
		return this.languageAddin.getText(stringId);
	}

	public String translateText(String key) {
		return this.languageAddin.translate(key);
	}

	/**
	 * These overloads ignore sceneId and fill the dialog screen at index 9 with one, two or three
	 * parts.
	 */
	public void setNoInteractiveDialogForm(int sceneId, Dialog2 paramScreen, Spacer paramSpacer,
			LeafItem paramPane) {
		((TextWindow) this.scenes[9]).openDialog(paramScreen, paramSpacer, paramPane);
	}

	public void setNoInteractiveDialogForm(int sceneId, Dialog2 paramScreen, Spacer paramSpacer, LeafItem paramPane1,
			LeafItem paramPane2) {
		((TextWindow) this.scenes[9]).openDialogWithTitle(paramScreen, paramSpacer, paramPane1, paramPane2);
	}

	public void setNoInteractiveDialogForm(int sceneId, Dialog2 paramScreen, Spacer paramSpacer, LeafItem paramPane1,
			LeafItem paramPane2, ScrollingTileList paramControl) {
		((TextWindow) this.scenes[9]).openDialogFull(paramScreen, paramSpacer, paramPane1, paramPane2, paramControl);
	}

	public void setNoInteractiveDialogClickControls(Control... controls) {
		((TextWindow) this.scenes[9]).addListeners(controls);
	}

	public void setInteractiveDialogForm(Dialog2 paramScreen, LeafItem paramPane, ScrollingTileList paramControl) {
		((ShopItemControl) this.scenes[10]).bindList(paramScreen, paramPane, paramControl);
	}

	public void setShoppingForm(ScrollingTileList paramControl1, ScrollingTileList paramControl2, int optSum,
			int optGold) {
		((ShopDetailPanel) this.scenes[11]).populateLists(paramControl1, paramControl2, optSum, optGold);
	}

	public void showGameEngineForm() {
		// Builds a full-virtual-size dialog whose default painting is replaced by a task that
		// drives gamePaint.
		this.currentForm = new Dialog2(this.virtualWidth, this.virtualHeight);

		this.currentForm.removeBasePaintEvent();

		this.currentForm.addPaintTask(new GamePaintHandler(this));

		this.currentForm.showDialog();
	}

	public final Dialog2 getCurrentForm() {
		return this.currentForm;
	}

	public void setGameForm(Dialog2 form) {
		setGameForm(form, false);
	}

	private EventCallback dialogListener = new RefreshHandler(this);

	/**
	 * Attaches the engine's shared layout, paint and touch handlers and a new mouse handler to an
	 * existing dialog instead of building one.
	 */
	public void setGameForm(Dialog2 form, boolean preferNativeKeyboard) {
		this.currentForm = form;

		this.currentForm.removeBasePaintEvent();

		this.currentForm.addLayoutListener(this.dialogListener);

		this.currentForm.addPaintTask(this.eventListener);

		this.currentForm.addHandler(this.touchListener);

		this.currentForm.setup(new MouseEventHandler(this), preferNativeKeyboard);
	}

	/**
	 * Quietly does nothing until setJsNotifyUpdateUIEventHandler has created the binding registry;
	 * the other binding methods below have no such check and need it to exist.
	 */
	public final void registerUpdateUI(SpriteActor actor, byte index, int dataType) {
		if (this.updateUIHandler != null) {
			this.updateUIHandler.update(actor, index, dataType);
		}
	}

	public void gamePause() {
		this.paused = true;
	}

	public void gameResume() {
		this.paused = false;
	}

	/**
	 * Resets the scene add-in and reinitialises the binding registry, which must already exist.
	 */
	public void gameDispose() {

		this.sceneAddin.reset();
		this.updateUIHandler.init();
	}

	public void setJsNotifyUpdateUIEventHandler(String language) {
		this.updateUIHandler = new BindingRegistry(this.resourceManager, language);
	}

	public void removeUpdateUIHandler(SpriteActor actor, byte index, int dataType) {
		this.updateUIHandler.unbind(actor, index, dataType);
	}

	public void removeUpdateUIHandler(short screen, byte actor, int data) {
		this.updateUIHandler.unbindById(screen, actor, data);
	}

	public void clearUpdateUIHandler(Control control) {
		this.updateUIHandler.addListener(control);
	}

	/**
	 * Overloads taking a SpriteActor bind to that actor; those taking a short screen value bind by
	 * id through bindById.
	 */
	public void addUpdateUITextHandler(Control control, SpriteActor paramActor1, byte paramInt, int identifier) {
		this.updateUIHandler.bind(paramActor1, paramInt, identifier, new TextBinding(control));
	}

	public void addUpdateUITextHandler(Control control, short screen, byte paramInt, int identifier) {
		this.updateUIHandler.bindById(screen, paramInt, identifier, new TextBinding(control));
	}

	public void addUpdateUIDigitalTextHandler(Control control, SpriteActor paramActor, byte paramInt1, int identifier,
			short paramShort2) {
		this.updateUIHandler.bind(paramActor, paramInt1, identifier,
				new DigitalTextBinding(control, paramShort2));
	}

	public void setUpdateUIDigitalText(Control control, SpriteActor paramActor, byte paramInt1, int identifier,
			short value) {
		this.updateUIHandler.updateDigitalFor(control, paramActor, paramInt1, identifier, value);
	}

	public void setUpdateUIDigitalText(Control control, short screen, byte paramInt1, int identifier, short value) {
		this.updateUIHandler.updateDigitalById(control, screen, paramInt1, identifier, value);
	}

	public void addUpdateUIDigitalTextHandler(Control control, short screen, byte value, int identifier,
			short paramShort2) {
		this.updateUIHandler.bindById(screen, value, identifier,
				new DigitalTextBinding(control, paramShort2));
	}

	/**
	 * Bar bound to one source with fixed minimum and maximum values.
	 */
	public void addUpdateProgressBarHandler(ProgressBar2 bar, SpriteActor actor, byte typ1, int dt1, int mn1,
			int mx1) {
		this.updateUIHandler.bind(actor, typ1, dt1,
				new ValuesBinding(bar, mn1, mx1));
	}

	public void addUpdateProgressBarHandler(ProgressBar2 bar, short scr1, byte typ1, int dt1, int mn1,
			int mx1) {
		this.updateUIHandler.bindById(scr1, typ1, dt1,
				new ValuesBinding(bar, mn1, mx1));
	}

	/**
	 * Bar bound to one source, with a second source given to the binding in place of fixed limits.
	 */
	public void addUpdateProgressBarHandler(ProgressBar2 bar, SpriteActor actor1, byte typ1, int dt1,
			SpriteActor actor2, byte typ2, int dt2) {
		this.updateUIHandler.bind(actor1, typ1, dt1,
				new ValuesBinding(bar, actor2, typ2, dt2));
	}

	public void addUpdateProgressBarHandler(ProgressBar2 bar, short scr1, byte typ1, int dt1, short scr2, byte typ2,
			int dt2) {
		this.updateUIHandler.bindById(scr1, typ1, dt1,
				new ValuesBinding(bar, scr2, typ2, dt2));
	}

	public void addUpdateProgressBarHandler(ProgressBar2 bar, SpriteActor actor1, byte typ1, int dt1,
			SpriteActor actor2, byte typ2, int dt2, SpriteActor actor3, byte typ3, int dt3) {
		this.updateUIHandler.bind(actor1, typ1, dt1,
				new ValuesBinding(bar, actor2, typ2, dt2, actor3, typ3, dt3));
	}

	public void addUpdateProgressBarHandler(ProgressBar2 bar, short scr1, byte typ1, int dt1, short scr2, byte typ2,
			int dt2, short scr3, byte typ3, int dt3) {
		this.updateUIHandler.bindById(scr1, typ1, dt1,
				new ValuesBinding(bar, scr2, typ2, dt2, scr3, typ3, dt3));
	}

	public void setJsGameLoadEventHandler(String loader, String beforeAction, String afterAction) {
		this.gameLoadHandler = new ActionBridge(this.resourceManager, loader, beforeAction, afterAction);
	}

	/**
	 * Checks the file "record/<id>.v0002.rec" first, e.g. "record/3.v0002.rec" for id 3, and only
	 * if that file is absent asks the record store.
	 */
	public boolean gameArchiveExist(int archiveId) {
		StringBuilder paramString = new StringBuilder();
		paramString.append("record/").append(archiveId).append(".v0002.rec");

		File file = ResourceLoader.dataFile(paramString.toString());
		if ((file != null) && (file.exists())) {
			return true;
		}

		RecordStore.open(".v0002.rec");
		return RecordStore.exists2(archiveId);
	}

	/**
	 * Removes the record-store entry and then the data file; any exception is printed and gives
	 * false.
	 */
	public boolean deleteGameArchive(int archiveId) {
		try {
			RecordStore.open(".v0002.rec");

			RecordStore.delete(archiveId);

			StringBuilder paramString = new StringBuilder();
			paramString.append("record/").append(archiveId).append(".v0002.rec");

			ResourceLoader.deleteDataFile(paramString.toString());

			return true;
		} catch (Exception evt) {
			evt.printStackTrace();
		}
		return false;
	}

	public boolean deleteSuperSystemVariate(int recordId) {
		try {
			RecordStore.open(".v0002.ssv");

			RecordStore.delete(recordId);

			StringBuilder paramString = new StringBuilder();
			paramString.append("record/").append(recordId).append(".v0002.ssv");

			ResourceLoader.deleteDataFile(paramString.toString());

			return true;
		} catch (Exception evt) {
			evt.printStackTrace();
		}
		return false;
	}

	public void saveGameArchive() {
		saveGameArchive(-1);
	}

	/**
	 * Saves under the current archive record id; -1 is the slot the no-argument overload passes.
	 */
	public void saveGameArchive(int archiveId) {
		this.sceneAddin.getWorld().saveSlot(this.archiveRecordId, archiveId, ".v0002.rec");
	}

	public void saveSuperSystemVariates() {
		this.sceneAddin.getWorld().saveSlot(this.superVariateRecordId, -1, ".v0002.ssv");
	}

	private short superVariateRecordId = 0;

	short archiveRecordId = 0;

	/**
	 * Listeners are re-initialised only when the id actually changes; setting the same id again
	 * does nothing.
	 */
	public void setGameArchiveRecordID(short recordId) {
		if (this.archiveRecordId != recordId) {
			this.archiveRecordId = recordId;

			for (SaveableRecord r : this.listeners) {
				r.initialize();
			}
		}
	}

	public short getGameArchiveRecordID() {
		return this.archiveRecordId;
	}

	/**
	 * Refreshes system variables before loading the slot for the new id, so values from the loaded
	 * slot are the ones left.
	 */
	public void setSuperSystemVariatesRecordID(short recordId) {
		this.superVariateRecordId = recordId;

		this.gameDataAddin.refreshSystemVariables();

		this.sceneAddin.getWorld().loadSlot(this.superVariateRecordId, -1, ".v0002.ssv");
	}

	public short getSuperSystemVariatesRecordID() {
		return this.superVariateRecordId;
	}

	public boolean equalUUID(String uuid) {
		// Compares the given id with the player id's part before the first '#', e.g. a player id
		// "abc#1" matches any uuid starting with "abc".
		String b = getPlayerUUID().split("#")[0];
		return uuid.startsWith(b);
	}

	@Deprecated
	public int getCurSceneId() {
		return this.sceneAddin.getCurSceneId();
	}

	@Deprecated
	public int getActorCount(int group) {
		return this.sceneAddin.getActorCount(group);
	}

	public SpriteActor getActor(int actorId) {
		return this.sceneAddin.getActor(actorId);
	}

	@Deprecated
	public SpriteActor getSceneActor(int actorId) {
		return this.sceneAddin.getSceneActor(actorId);
	}

	public void showTips(String group, int name, long x, long y, long width, long height, int param) {
		showTips(group, name, x, y, width, height, param, null, -1);
	}

	/**
	 * The height argument is not passed to the spawn call in this overload.
	 */
	public void showTips(String group, int name, long x, long y, long width, long height, int param,
			ControlFactory factory, int key) {
		SpriteManager m = SpriteManager.getInstance();
		m.spawn(group, name, (int) x, (int) y, (int) width, param, factory, key);
	}

	public void showTips(String group, int name, long x, long y, long width, long height, int control, int options,
			int targetX, int targetY) {
		showTips(group, name, x, y, width, height, control, options, targetX, targetY, null, -1);
	}

	/**
	 * Passes -1 as the relative argument, the value the last overload takes explicitly.
	 */
	public void showTips(String group, int name, long x, long y, long width, long height, int control, int options,
			int targetX, int targetY, ControlFactory factory, int key) {
		SpriteManager m = SpriteManager.getInstance();
		m.spawn(group, name, (int) x, (int) y, (int) width, (int) height, control, -1, options, targetX, targetY,
				factory, key);
	}

	public void showTips(String group, int name, long x, long y, long width, long height, int control, int relative, int options,
			int targetX, int targetY, ControlFactory factory, int key) {
		SpriteManager m = SpriteManager.getInstance();
		m.spawn(group, name, (int) x, (int) y, (int) width, (int) height, control, relative, options, targetX,
				targetY, factory, key);
	}

	public final void refreshUI() {
		if (this.uiAddin != null) {
			this.uiAddin.deactivateActiveForm();
		}
	}

	public void exitGameMessageBox() {
		this.application.dispose();
	}

	public final void quitApp() {
		this.application.close();
	}

	public void notifyDestroyed() {
		this.application.releaseResources();
	}

	public void show(String address) {
		this.application.openUrl(address);
	}

	public void showAds(String paramString) {
		this.application.onEvent(paramString);
	}

	public void share() {
		this.application.onReady();
	}

	public void share(String paramString) {
		this.application.onNotify(paramString);
	}

	public boolean push() {
		return this.application.isDebug();
	}

	public boolean soundEnableOnEntry() {
		return this.application.isReady();
	}

	public void setSensorEventListener(int sensorType, String language) {
		MatrixProvider p = this.sensorHandler.getFloatArrayBridge(language);
		this.application.dispatchMessage(sensorType, p);
	}

	/**
	 * A null name clears the exit callback; a non-null name is ignored while one is already
	 * registered, so the first one set stays.
	 */
	public void setExitGameCallback(String language) {
		if (language == null) {
			this.application.setListener((ResultHandler) null);
		} else {
			if (this.application.getListener() == null) {
				ResultHandler paramSchedulerTimeTask = this.sensorHandler.getValueBridge(language);
				this.application.setListener(paramSchedulerTimeTask);
			}
		}
	}

	public void setJsChargeCallback(String language) {
		this.chargeCallback = new IntIntObjBridge(this.resourceManager, language);
	}

	/**
	 * Both of these use the callback made by setJsChargeCallback; the last overload makes a new
	 * bridge from the given function name on each call.
	 */
	public void doCharge(String productId, String textId, String configId, int orderNum, Object paramObject) {
		this.application.onRequest(productId, textId, configId, this.chargeCallback, orderNum, paramObject, false);
	}

	public void doCharge(String productId, String textId, String configId, int orderNum, Object paramObject, boolean flag) {
		this.application.onRequest(productId, textId, configId, this.chargeCallback, orderNum, paramObject, flag);
	}

	public void doCharge(String productId, String textId, String configId, int orderNum, Object paramObject,
			String language) {
		EventListener2 paramSchedulerTimeTask = this.sensorHandler.getEventBridge(language);
		this.application.onRequest(productId, textId, configId, paramSchedulerTimeTask, orderNum, paramObject, false);
	}

	public boolean incentivizedAdIsReady() {
		return this.application.isEnabled();
	}

	/**
	 * Reports through the stored charge callback; the overload below takes a function name and
	 * builds its own bridge.
	 */
	public boolean watchIncentivizedAds(String configId, int orderNum, Object paramObject) {
		return this.application.onAction(configId, orderNum, paramObject, this.chargeCallback);
	}

	public boolean watchIncentivizedAds(String configId, int orderNum, Object paramObject, String language) {
		EventListener2 paramSchedulerTimeTask = this.sensorHandler.getEventBridge(language);
		return this.application.onAction(configId, orderNum, paramObject, paramSchedulerTimeTask);
	}

	public void showInputDialog(String paramString1, String paramString2, String language) {
		StatusCallback paramBoolCallback = this.sensorHandler.getBoolBridge(language);
		this.application.loadAsync(paramString1, paramString2, paramBoolCallback);
	}

	/**
	 * The second string is passed first to fetchAsync and the first string second; the callback
	 * comes from the named script function.
	 */
	public void showMessageBox(String paramString1, String paramString2, String language) {
		ResultHandler paramSchedulerTimeTask = this.sensorHandler.getValueBridge(language);
		this.application.fetchAsync(paramString2, paramString1, paramSchedulerTimeTask);
	}

	public void statisticalData(String paramString1, String paramString2) {
		this.netAddin.postTag(paramString1, paramString2);
	}

	public void reportingData(String paramString, Object... params) {
		this.application.notifyEvent(paramString, params);
	}

	public void uploadRankingData(String scoreId, String paramString, String language) {
		MessageSink paramSchedulerProgressListen = this.sensorHandler.getIntBridge(language);
		this.netAddin.submitScore(scoreId, paramString, paramSchedulerProgressListen);
	}

	public void viewRankingData(String scoreId) {
		this.netAddin.openScorePage(scoreId);
	}

	/**
	 * The named function becomes the progress callback for the upload.
	 */
	public void uploadData(HashMap map, String serviceKey, boolean paramBoolean) {
		MessageSink paramSchedulerProgressListen = this.sensorHandler.getIntBridge(serviceKey);

		this.netAddin.submitMap(map, paramSchedulerProgressListen, paramBoolean);
	}

	public void getJSONArray(String paramString1, String paramString2) {
		ResultHandler paramSchedulerTimeTask = this.sensorHandler.getValueBridge(paramString2);
		this.netAddin.requestProtocol(paramString1, paramSchedulerTimeTask);
	}

	public String getPlayerName() {
		return this.netAddin.getPlayerName();
	}

	public void setPlayerName(String paramString) {
		this.netAddin.setPlayerName(paramString);
	}

	public String getPlayerUUID() {
		return this.netAddin.getSaveKey();
	}

	/**
	 * Returns null once dispose has run.
	 */
	public final String getRootPath() {
		return this.resourcePaths == null ? null : this.resourcePaths[0];
	}

	public void updateResource(String url, String targetPath, String callback) {
		this.netAddin.load(new MultiArgActionBridge(this.resourceManager, url, targetPath, callback));
	}

	/**
	 * Restarts the script host and runs the entry function again with this engine; add-ins and
	 * screens are kept as they are.
	 */
	public void restart() {
		try {
			this.resourceManager.dispose();
			this.resourceManager.init();
			this.resourceManager.loadUiScript();

			this.resourceManager.callFunction("hs_main", this);
		} catch (Exception evt) {
			evt.printStackTrace();
		}
	}

	public Object getCustomProperties(Object configId, Object targetContext) {
		return this.application.callPlatform(configId, targetContext);
	}

	public Object getThirdpartyData(Object id, Object componentId) {
		return this.application.echo(id, componentId);
	}

	public Object invokeThirdpartyInterface(Object methodId, Object... params) {
		return this.application.invokeFunction(methodId, params);
	}

	/**
	 * Tasks queued on the application after a load; loadGameScene uses the success and failure
	 * ones.
	 */
	private Runnable successTask = new HeroEventTwoRunner(this);

	Runnable failTask = new FinishTask(this);
	
	Runnable pendingTask = new HeroEventZeroRunner(this);
	Runnable resumeTask = new HeroEventOneRunner(this);

	public final SceneController getGameData() {
		return this.application.getWebViewController();
	}

	public String getAppPackageName() {
		return this.application.getAppPackage();
	}

	public String getPlatform() {
		return Application.getPlatform().toString();
	}

	public String getLanguage() {
		return this.application.getLanguage();
	}

	public boolean isNetworkAvailable() {
		return this.application.isNetworkAvailable();
	}

	public long getRuntime() {
		return this.runtime;
	}

	/**
	 * Saves the record store created in initScreen; there is no null check, so it must not run
	 * after dispose.
	 */
	public void saveRuntime() {
		this.gameLoop.save();
	}
	
	public String getVersion()
	{
		return "v1.0.0.0379 build-2018.07.31";
	}
}
