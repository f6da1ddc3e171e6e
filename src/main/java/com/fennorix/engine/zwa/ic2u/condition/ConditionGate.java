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
      switch (conditionCode) {
         case 0:
            ok = ActorManager.isActorAllowed(actor);
            break;
         case 1:
            ok = InputManager.isPressed(65536) && ActorManager.isActorAllowed(actor);
            break;
         case 4:
            break;
         case 5:
            ok = !ActorManager.isActorAllowed(actor);
            break;
         default:
            ok = false;
            break;
      }

      return ok;
   }
}
