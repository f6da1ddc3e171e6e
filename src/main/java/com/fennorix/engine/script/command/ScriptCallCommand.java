/*
 * Looks up a comma-separated text by location, takes its first part as a function name and the
 * rest as arguments, and calls that function through the JsScriptHost taken from the engine's
 * resource manager. Numeric arguments become Integer objects at read time. The arguments this,
 * true and false are replaced on each evaluation with the context or a boolean.
 */
package com.fennorix.engine.script.command;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.mathutil.Numbers;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.script2.Conduct;
import com.fennorix.engine.script2.ScriptContext;
import com.fennorix.engine.script.JsScriptHost;

public class ScriptCallCommand extends Conduct {
	private String functionName;
	private String[] argNames;
	private Object[] args;
	private JsScriptHost scriptRunner;

	public ScriptCallCommand() {
		super();
		// The host is fetched when the command is built, so the engine facade must already have
		// its resource manager by then.
		scriptRunner = EngineFacade.getInstance().getResourceManager();
	}

	@Override
	public final void readFrom(DataInputStream in) throws IOException {
		int loc = in.readInt();
		String source = EngineFacade.getInstance().getText(loc);

		// For the text "move, 3, this" the name is "move", argNames is ["3", "this"] and args
		// starts as [3, "this"].
		String[] split = source.split(",");
		this.functionName = split[0].trim();

		// A text with no commas gives empty argument arrays, so the function is called with no
		// arguments.
		this.args = new Object[split.length - 1];
		this.argNames = new String[split.length - 1];
		for (int i = 0; i < split.length - 1; i++) {
			this.argNames[i] = split[i + 1].trim();
			if (Numbers.isNumeric(this.argNames[i])) {
				this.args[i] = Integer.parseInt(this.argNames[i]);
			} else {
				this.args[i] = this.argNames[i];
			}

		}
	}

	@Override
	public final byte evaluate(ScriptContext animation) {
		try {
			if ((argNames.length) > 0) {
				for (int i = 0; i < argNames.length; i++) {
					String prm = argNames[i].toString();
					// Substituted values stay in args between evaluations, and each evaluation
					// rewrites the this slot with the current context.
					if (prm.equals("this")) {
						args[i] = animation;
					} else if (prm.equals("true")) {
						args[i] = true;
					} else if (prm.equals("false")) {
						args[i] = false;
					}
				}
			}
			scriptRunner.callFunction(functionName, args);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return 0;
	}

	@Override
	public final void dispose() {
		super.dispose();
		if (args != null) {
			for (int i = 0; i < args.length; i++) {
				args[i] = null;
				argNames[i] = null;
			}
		}
		this.args = null;
		this.argNames = null;
		this.scriptRunner = null;
		this.functionName = null;
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
