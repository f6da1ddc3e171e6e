/*
 * Turns a comma-separated text entry into a script function name plus arguments, then calls that
 * function through the engine's script host each time it executes. readFrom parses the text once,
 * keeping the raw tokens in stringArgs and first-pass values in args. execute swaps in per-call
 * values for special tokens before the call. dispose clears both arrays, so execute must not be
 * called after dispose.
 */
package com.fennorix.engine.effects2;

import java.io.DataInputStream;
import java.io.IOException;

import com.fennorix.io.stream.DataReadable;
import com.fennorix.mathutil.Numbers;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.ai.AiTerminal;
import com.fennorix.engine.script.JsScriptHost;

public class CallScriptAction extends AiTerminal implements DataReadable {

    private JsScriptHost scriptFunction = null;
    private Object[] args;
    private String[] stringArgs;
    private String funcName;

    public CallScriptAction() {
        // The script host comes from getResourceManager. It is fetched once in the constructor and
        // reused for every call.
        scriptFunction = EngineFacade.getInstance().getResourceManager();
    }

    @Override
    public final void readFrom(DataInputStream stream) throws IOException {

        // The int is a text id, not the text itself; the text is looked up through EngineFacade.
        // Example: "spawn, 3, this, true" gives funcName spawn and args [3, "this", "true"].
        final int id = stream.readInt();
        final String[] split = EngineFacade.getInstance().getText(id).split(",");
        funcName = split[0].trim();
        // strip a leading byte order mark
        if ((int) funcName.charAt(0) == 65279) {
            funcName = funcName.substring(1);
        }
        // Both arrays hold one slot per token after the name. A text with no commas therefore
        // yields empty arrays and a call with no arguments.
        args = new Object[split.length - 1];
        stringArgs = new String[split.length - 1];
        for (int i = 0; i < split.length - 1; ++i) {
            stringArgs[i] = split[i + 1].trim();
            // Numeric tokens become Integer objects. Every other token, including the special
            // words, stays a String until execute.
            if (Numbers.isNumeric(stringArgs[i])) {
                args[i] = Integer.parseInt(stringArgs[i]);
            } else {
                args[i] = stringArgs[i];
            }
        }
    }

    @Override
    public final void reset(final SpriteActor actor) {
        super.reset(actor);
    }

    @Override
    public final int execute(final SpriteActor actor) {

        try {

            // Special tokens are resolved again on every execute, because stringArgs keeps the raw
            // text. "this" becomes the current actor, so one parsed action can serve different
            // actors; "true" and "false" become Booleans.
            if (stringArgs.length > 0) {
                for (int i = 0; i < stringArgs.length; ++i) {

                    switch (stringArgs[i]) {
                        case "this":
                            args[i] = actor;
                            break;
                        case "true":
                            args[i] = true;
                            break;
                        case "false":
                            args[i] = false;
                            break;
                        default:
                            break;
                    }

                }
            }

            scriptFunction.callFunction(funcName, args);

        } catch (Exception e) {
            // Any failure in the script call is printed and swallowed, and execute returns 0
            // either way.
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public final void dispose() {
        super.dispose();

        for (int i = 0; i < args.length; ++i) {
            args[i] = null;
            stringArgs[i] = null;
        }

        args = null;
        stringArgs = null;
        scriptFunction = null;
        funcName = null;
    }

    @Override
    public String toString() {
        return super.toString();
    }

}
