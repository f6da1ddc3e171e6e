/*
 * Reads an active flag and, when it is set, the overlay settings. On evaluation it enables or
 * disables the engine overlay to match the flag and, when active, pushes origin, scale, rotation,
 * tint and alpha to it. The active and engine fields come from BaseConduct.
 */
package com.fennorix.engine.script.command;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.engine.script2.BaseConduct;
import com.fennorix.engine.script2.ScriptContext;

public class PositionCommand extends BaseConduct {
	private float originX, originY, scaleX, scaleY, rotation, alpha;
	private int tint;

	@Override
	public final void readFrom(DataInputStream in) throws IOException {
		this.active = in.readBoolean();
		// An inactive record is one byte. An active one adds four floats, an int and a float, 25
		// bytes in all.
		if (active) {
			this.originX = in.readFloat();
			this.originY = in.readFloat();
			this.scaleX = in.readFloat();
			this.scaleY = in.readFloat();
			this.tint = in.readInt();
			this.alpha = in.readFloat();
		}
	}

	@Override
	public final byte evaluate(ScriptContext animation) {
		// With no overlay the command changes nothing and still returns 0.
		if (this.engine.overlay != null) {
			this.engine.overlay.setEnabled(active);
			if (active) {
				this.engine.overlay.setOriginX(originX);
				this.engine.overlay.setOriginY(originY);
				this.engine.overlay.setScaleX(scaleX);
				this.engine.overlay.setScaleY(scaleY);
				this.engine.overlay.setRotation(rotation);
				this.engine.overlay.setTint(tint);
				this.engine.overlay.setAlpha(alpha);
			}
		}

		return 0;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
