/*
 * Loads an AudioPlayer from game data at reset with the stored loop count. On each execute it
 * stops the player if it is playing and starts it again. Any exception is printed and swallowed,
 * and execute returns 0.
 */
package com.fennorix.engine.effects2;

import com.fennorix.core.render.AudioPlayer;
import com.fennorix.engine.ai.AiTerminal;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.io.stream.DataReadable;
import java.io.DataInputStream;
import java.io.IOException;

public class PlaySoundAction extends AiTerminal implements DataReadable {
	private short soundId;
	private byte loopCount;
	private AudioPlayer sound;

	public PlaySoundAction() {
	}

	@Override
	public final void readFrom(DataInputStream dataInputStream) throws IOException {
		this.soundId = (short)dataInputStream.readShort();
		this.loopCount = dataInputStream.readByte();
	}

	@Override
	public final void reset(SpriteActor spriteActorBase) {
		super.reset(spriteActorBase);
		// reset must run before execute, because sound stays null until this line.
		this.sound = super.gameData.getAnimation(this.soundId, 0);
		this.sound.setLoopCount(this.loopCount);
	}

	@Override
	public final int execute(SpriteActor spriteActorBase) {
		try {
			if(this.sound.isPlaying()) {
				this.sound.stop();
			}

			this.sound.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
