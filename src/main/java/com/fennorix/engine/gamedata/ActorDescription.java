/*
 * Holds the name and description text ids of one actor entry, read as two ints in that order, and
 * turns each id into a string through the engine facade whenever a getter is called, so nothing
 * but the two ids is stored.
 */
package com.fennorix.engine.gamedata;

import com.fennorix.engine.runtime.EngineFacade;

import java.io.DataInputStream;
import java.io.IOException;

public final class ActorDescription implements DataRecord {

	protected ActorDescription() {
	}

	@Override
	public final DataRecord read(DataInputStream inputStream)
			throws IOException {
		
		nameId = inputStream.readInt();
		descriptionId = inputStream.readInt();
		
		return this;
	}

	public final String getName() {
		return EngineFacade.getInstance().getText(nameId);
	}
	
	public final String getDescription() {
		return EngineFacade.getInstance().getText(descriptionId);
	}

	@Override
	public final void dispose() {
		
	}

	private int nameId;
	private int descriptionId;
	
}
