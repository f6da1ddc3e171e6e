/*
 * Common supertype for conditions and terminals; it adds nothing to AiNodeBase.
 */
package com.fennorix.engine.ai;

public abstract class AiNode extends AiNodeBase {

}
