/*
 * Loads the guide steps from ui/guide.bin and picks which highlight to show on the open forms.
 * load reads a step count and that many steps, then creates the handler cache, sprite player and
 * saved record. The record finishes the steps already completed. execute checks unfinished steps
 * against the forms and keeps the first highlight that attaches. draw renders it over its own
 * dialog and, once finished, asks the same step for its next highlight. The UI manager and script
 * host arrive through onValueChanged; the UI manager must be set before load reads any step,
 * because load uses its skeleton.
 */
package com.fennorix.engine.guide;

import com.fennorix.core.render.DrawSurface;
import com.fennorix.engine.entity.Entity;
import com.fennorix.engine.animation2.SpritePlayer;
import com.fennorix.engine.controls.Dialog2;
import com.fennorix.engine.controls.UiManager;
import com.fennorix.engine.script.JsScriptHost;
import com.fennorix.engine.script.bridge.PredicateBridge;
import com.fennorix.engine.runtime.GameEngine;
import com.fennorix.platform.media.ResourceLoader;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

// Loads the guides and highlights the controls of open forms they point at.
public class GuideManager extends Entity {

	private UiManager uiManager;

	private JsScriptHost scriptHost;

	/**
	 * Handler cache keyed by name; an unknown name gets a PredicateBridge over the script host,
	 * which is then stored.
	 */
	private HashMap handlers;

	private List steps;

	private SpritePlayer player;

	private GuideHighlight highlight;

	private GuideRecord record;

	/**
	 * -1 until a highlight is chosen, and again after dispose.
	 */
	private int currentStepIndex = -1;

	public final ActionHandler getHandler(String name) {
		ActionHandler handler = (ActionHandler) handlers.get(name);
		if (handler == null) {
			handler = new PredicateBridge(scriptHost, name);
			handlers.put(name, handler);
		}
		return handler;
	}

	/**
	 * Returns at the first highlight that attaches, so each call picks at most one highlight, and
	 * it overwrites any earlier one.
	 */
	public void execute() {
		if (steps != null) {
			List forms = uiManager.getForms();
			for (int i = 0; i < steps.size(); i++) {
				GuideStep step = (GuideStep) steps.get(i);
				if (step.isDone())
					continue;
				Iterator iterator = forms.iterator();
				GuideHighlight action;
				while (iterator.hasNext()) {
					Dialog2 dialog = (Dialog2) iterator.next();
					action = step.findMatch(dialog);
					if (action != null) {
						highlight = action;
						currentStepIndex = i;
						player.reset();
						return;
					}
				}
			}
		}
	}

	public final void draw(DrawSurface graphics, Dialog2 dialog) {
		// Draws only over the dialog the highlight is attached to.
		if (highlight != null && dialog == highlight.getTarget()) {
			if (highlight.isFinished()) {
				GuideStep step = highlight.getStep();
				int step_index = currentStepIndex;
				// After ControlListener has advanced the step, this tries the step's next
				// highlight on the same dialog. It yields null when the step is done or that
				// highlight does not attach, which leaves nothing to draw until execute finds
				// another.
				highlight = step.findMatch(dialog);
				player.reset();
			} else
				highlight.drawHighlight(graphics, player);
		}
	}

	public final UiManager getControls() {
		return uiManager;
	}

	/**
	 * Called by GuideStep.advance when a step's last highlight is done, so the step's id is saved
	 * as shown.
	 */
	public final void onStepDone(GuideStep step) {
		record.markShown(step.getId());
	}

	@Override
	public final void load(GameEngine manager) {
		try {
			// If the count is 0 or less, steps stays null and execute does nothing. Any exception
			// is printed, and listeners are still notified afterwards.
			InputStream input = ResourceLoader.openStream("ui/guide.bin");
			DataInputStream data = new DataInputStream(input);
			int step_count = data.readInt();
			if (step_count > 0) {
				steps = new ArrayList();
				handlers = new HashMap();
				player = new SpritePlayer(uiManager.getSkeleton());
				for (int i = 0; i < step_count; i++) {
					int id = data.readInt();
					GuideStep step = new GuideStep(this, id);
					step.readFrom(data);
					steps.add(step);
				}
				// Created after every step is read, because its initialize finishes the steps
				// whose ids were saved.
				record = new GuideRecord(steps);
			}
			data.close();
			input.close();
		} catch (Exception err) {
			err.printStackTrace();
		}
		super.notifyListeners(this);
	}

	@Override
	public final void onValueChanged(Object object) {
		if (object instanceof UiManager)
			uiManager = (UiManager) object;
		else if (object instanceof JsScriptHost)
			scriptHost = (JsScriptHost) object;
	}

	@Override
	public final void dispose() {
		uiManager = null;
		scriptHost = null;
		highlight = null;
		currentStepIndex = -1;
		if (record != null) {
			record.dispose();
			record = null;
		}
		if (steps != null) {
			steps.clear();
			steps = null;
		}
		if (handlers != null) {
			handlers.clear();
			handlers = null;
		}
		if (player != null) {
			player.dispose();
			player = null;
		}
	}
}
