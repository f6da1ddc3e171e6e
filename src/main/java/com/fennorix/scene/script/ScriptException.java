package com.fennorix.scene.script;

/**
 * Failure of a script: a compile error, or an error thrown while a script or one of its functions runs.
 */
public class ScriptException extends Exception {

    public ScriptException(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
