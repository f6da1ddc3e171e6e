/*
 * Carries no data: reading consumes nothing, and evaluation runs the engine's guide add-in and
 * returns 0.
 */
package com.fennorix.engine.script.command;

import java.io.DataInputStream;

import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.script2.Conduct;
import com.fennorix.engine.script2.ScriptContext;

public class GuideAddinCommand extends Conduct {

	@Override
	public final void readFrom(DataInputStream in) {
	}

	@Override
	public final byte evaluate(ScriptContext animation) {
		EngineFacade.getInstance().getGuideAddin().execute();
		return 0;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
