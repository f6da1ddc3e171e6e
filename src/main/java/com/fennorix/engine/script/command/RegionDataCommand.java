/*
 * Reads an optional rectangle of four shorts behind a presence flag. On evaluation it sets that
 * rectangle as the world map of the context actor's layer, or null when no rectangle was read.
 */
package com.fennorix.engine.script.command;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.util.math.geom.Bounds;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.script2.Conduct;
import com.fennorix.engine.script2.ScriptContext;

public class RegionDataCommand extends Conduct {
	private boolean hasData;
	private Bounds data;

	@Override
	public final void readFrom(DataInputStream in) throws IOException {
		this.hasData = in.readBoolean();

		// Without data the record is one byte and data stays null; with data it is nine bytes.
		if (hasData) {
			this.data = new Bounds();
			this.data.x = in.readShort();
			this.data.y = in.readShort();
			this.data.width = in.readShort();
			this.data.height = in.readShort();
		}
	}

	@Override
	public final byte evaluate(ScriptContext animation) {
		((SpriteActor) animation).getLayer().setWorldMap(hasData ? data : null);
		return 0;
	}

	@Override
	public final void dispose() {
		super.dispose();
		// Dropping the Bounds reference after super.dispose() leaves evaluation with a null
		// rectangle.
		this.data = null;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
