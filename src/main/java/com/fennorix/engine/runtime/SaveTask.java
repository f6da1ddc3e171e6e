/*
 * Starts the scene music, then loads the scene given by index. It queues pendingTask on the
 * application on success, or failTask otherwise.
 */
package com.fennorix.engine.runtime;

final class SaveTask implements Runnable
{
	SaveTask(final GameEngine game, final int tag, final int entrance)
	{
		this.engine = game;
		this.index = tag;
		this.flag = entrance;
	}

	@Override
	public final void run()
	{
		this.engine.sceneAddin.playMusic();
		// Unlike RecordLoadTask, this call passes true and 1.0F and reports no progress of its own
		// beforehand.
		if (GameEngine.loadNewGameScene(this.engine, this.index, this.flag, true, this.engine.gameLoadHandler, 1.0F))
		{
			this.engine.application.addTask(this.engine.pendingTask);
		}
		else
		{
			this.engine.application.addTask(this.engine.failTask);
		}
	}
	final GameEngine engine;
	final int index;
	final int flag;
}
