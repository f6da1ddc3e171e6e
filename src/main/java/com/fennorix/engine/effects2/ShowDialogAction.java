/*
 * Opens the dialog named by dialogId followed by ".u" on each execute, then acts on the current
 * form by choice. Choice 1 hides the form, choice 2 closes it and returns 1, and every other path
 * returns 0.
 */
package com.fennorix.engine.effects2;

import com.fennorix.engine.ai.AiTerminal;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.controls.UiManager;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.io.stream.DataReadable;
import java.io.DataInputStream;
import java.io.IOException;

public class ShowDialogAction extends AiTerminal implements DataReadable {
	private short dialogId;
	private byte choice;

	public ShowDialogAction() {
	}

	@Override
	public final void readFrom(DataInputStream dataInputStream) throws IOException {
		// choice comes before dialogId in the stream.
		this.choice = dataInputStream.readByte();
		this.dialogId = (short)dataInputStream.readShort();
	}

	@Override
	public final void reset(SpriteActor spriteActorBase) {
		super.reset(spriteActorBase);
	}

	@Override
	public final int execute(SpriteActor spriteActorBase) {
		// A dialogId of 12 gives the name "12.u".
		UiManager.getInstance().createDialog(this.dialogId + ".u").showDialog();
		EngineFacade engineFacade = EngineFacade.getInstance();
		switch(this.choice) {
		case 1:
			// hides the current form, then continues like the default case
			engineFacade.getCurrentForm().hide();
		default:
			return 0;
		case 2:
			engineFacade.getCurrentForm().close();
			return 1;
		}
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
