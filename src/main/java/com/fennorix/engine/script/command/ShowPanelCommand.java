/*
 * Reads two ids and on evaluation hands itself to the ShopDetailPanel in scene slot 11, which can
 * read them back through the getters. It then switches to that scene and returns 1.
 */
package com.fennorix.engine.script.command;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.shop.ShopDetailPanel;
import com.fennorix.engine.script2.Conduct;
import com.fennorix.engine.script2.ScriptContext;

public class ShowPanelCommand extends Conduct {
	private short secondId;
	private short firstId;

	@Override
	public final void readFrom(DataInputStream in) throws IOException {
		// firstId is read before secondId although the fields are declared the other way round;
		// only the read order fixes the byte layout.
		firstId = in.readShort();
		secondId = in.readShort();
	}

	public final short getSecondId() {
		return secondId;
	}

	public final short getFirstId() {
		return firstId;
	}

	@Override
	public final byte evaluate(ScriptContext animation) {
		ShopDetailPanel scene = (ShopDetailPanel) EngineFacade.getInstance().getScene(11);
		scene.showItem(this);
		EngineFacade.getInstance().switchScene(11);
		return 1;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
