/*
 * Base screen that redraws the stage each frame and returns to the saved scene once the script
 * runner obtained in start() reports it is done.
 */
package com.fennorix.engine.shop;

import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.script2.Conduct;
import com.fennorix.engine.script2.ScriptRunner;

public class GameScreen extends AbstractTextComponent {

	private Conduct session;
	private ScriptRunner inputState;

	public GameScreen() {
	}

	@Override
	public void start() {
		inputState = stage.getContext().getAudio();
	}

	@Override
	public void update() {
		if (!stage.isDisposed()) {
			stage.rewindAll();
			stage.collectVisible();
			// A true result from advance() marks the end; start() must have run first, or
			// inputState is still null.
			if (inputState.advance()) {// finished
				EngineFacade engine = EngineFacade.getInstance();
				engine.switchScene(engine.savedSceneIndex);
			}
		}
	}

	@Override
	public final void release() {
	}

	@Override
	public void dispose() {
		session = null;
		inputState = null;
	}
}
