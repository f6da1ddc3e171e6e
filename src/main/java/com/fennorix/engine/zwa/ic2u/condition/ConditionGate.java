/*
 * Answers script condition codes for a SpriteActor context.
 */
package com.fennorix.engine.zwa.ic2u.condition;

import com.fennorix.engine.animation.ActorManager;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.input.InputManager;
import com.fennorix.engine.script2.ConditionChecker;
import com.fennorix.engine.script2.ScriptContext;

public final class ConditionGate implements ConditionChecker {
   @Override
   public final boolean check(int conditionCode, ScriptContext context) {
      SpriteActor actor = (SpriteActor)context;
      actor.getLayer();
      boolean ok = true;
      // Code 0 holds when the actor is in view. Code 1 also requires input mask 65536 to be
      // pressed. Code 4 always holds, code 5 holds when the actor is out of view, and any other
      // code fails.
      switch (conditionCode) {
         case 0:
            ok = ActorManager.isInView(actor);
            break;
         case 1:
            // The && short-circuits, so isInView is not called when the input is not pressed.
            ok = InputManager.isPressed(65536) && ActorManager.isInView(actor);
            break;
         case 4:
            break;
         case 5:
            ok = !ActorManager.isInView(actor);
            break;
         default:
            ok = false;
            break;
      }

      return ok;
   }
}
