/*
 * Reads an equipment id and a count after a leading short. On evaluation it adds them to the
 * animation returned by ActorManager.getCurrentAnimation, not to the context it is passed.
 */
package com.fennorix.engine.script.command;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.engine.animation.ActorManager;
import com.fennorix.engine.script2.Conduct;
import com.fennorix.engine.script2.ScriptContext;

public class AddEquipmentCommand extends Conduct {
	private short equipId, count;

	@Override
	public final void readFrom(DataInputStream in) throws IOException {
		// leading value is not used
		in.readShort();
		// The skipped short must still be consumed so that equipId and count line up with their
		// bytes.
		this.equipId = in.readShort();
		this.count = in.readShort();
	}

	@Override
	public final byte evaluate(ScriptContext animation) {
		ActorManager.getCurrentAnimation().addEquipment(equipId, count);
		return 0;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
