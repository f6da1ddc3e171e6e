/*
 * Finds a player character node at reset. On execute it adds a percentage of the executing actor's
 * property 14 to that character's property 14, then calls levelUp(false). The percentage comes
 * from the character's own extras at statIndex, and without a found node the executing actor is
 * the character.
 */
package com.fennorix.engine.effects2;

import com.fennorix.engine.ai.AiTerminal;
import com.fennorix.engine.animation.node.PlayerCharacter;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.io.stream.DataReadable;
import java.io.DataInputStream;
import java.io.IOException;

public class LevelUpAction extends AiTerminal implements DataReadable {
	private short targetIndex;
	private short statIndex;
	private PlayerCharacter targetCharacter;

	public LevelUpAction() {
	}

	@Override
	public final void readFrom(DataInputStream dataInputStream) throws IOException {
		this.targetIndex = (short)dataInputStream.readShort();
		this.statIndex = (short)dataInputStream.readShort();
	}

	@Override
	public final void reset(SpriteActor spriteActorBase) {
		super.reset(spriteActorBase);
		this.targetCharacter = (PlayerCharacter)findNode(spriteActorBase, this.targetIndex);
	}

	@Override
	public final int execute(SpriteActor spriteActorBase) {
		PlayerCharacter character;
		// A null result from resolveActor skips the whole step.
		if((character = (PlayerCharacter)(this.targetCharacter == null?spriteActorBase:spriteActorBase.resolveActor(this.targetCharacter))) != null) {
			int percent = character.extras[this.statIndex];
			int[] properties = character.properties;
			// Percent 50 and a source value of 120 add 60.
			properties[14] += percent * spriteActorBase.properties[14] / 100;
			character.levelUp(false);
		}

		return 0;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
