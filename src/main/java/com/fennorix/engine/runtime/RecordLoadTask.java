/*
 * Loads a saved slot and then rebuilds the scene it names, reporting progress to the engine's load
 * handler. It then queues either the resume task or the fail task on the application.
 */
package com.fennorix.engine.runtime;

import com.fennorix.engine.animation.ActorManager;
import com.fennorix.engine.animation.SceneManager;

final class RecordLoadTask implements Runnable
{
	RecordLoadTask(final GameEngine engine, final int recordId)
	{
		this.engine = engine;
		this.index = recordId;
	}

	@Override
	public final void run()
	{
		// load the saved slot, then rebuild its scene
		SceneManager tiledBoard = this.engine.sceneAddin.getWorld();
		// The slot is read with the engine's archive record id, this task's index and the record
		// suffix; if that read fails, no progress is reported and the fail task is queued.
		if (this.engine.sceneAddin.getWorld().loadSlot(this.engine.archiveRecordId, this.index, ".v0002.rec"))
		{
			this.engine.gameLoadHandler.onProgress(1);

			// Stage 1 is reported before the scene load; the scene id comes from the world and the
			// second argument from ActorManager's current index.
			if (GameEngine.loadNewGameScene(this.engine, tiledBoard.getSceneId(), ActorManager.getCurrentIndex(), false,
					this.engine.gameLoadHandler, 2.0F))
			{
				// Returning here keeps the fail task below from also being queued; a failed slot
				// read and a failed scene load both fall through to it.
				this.engine.application.addTask(this.engine.resumeTask);
				return;
			}
		}

		this.engine.application.addTask(this.engine.failTask);
	}

	final GameEngine engine;
	final int index;
}
