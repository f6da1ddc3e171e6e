/*
 * Turns pointer down and up on a button into engine key press and key release calls, each with its
 * own code; other pointer types are ignored.
 */
package com.fennorix.engine.controls;

import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.scene.action.MouseEvent;
import com.fennorix.scene.action.MouseHandler;

final class KeyHandler extends MouseHandler {
    final ThemedButton target;
    final int pressCode;             // key code sent on pointer-down
    final int releaseCode;           // key code sent on pointer-up

    /**
     * Takes the release code before the press code, the reverse of the field order.
     */
    KeyHandler(ThemedButton target, int releaseCode, int pressCode) {
      this.target      = target;
      this.releaseCode = releaseCode;
      this.pressCode   = pressCode;
    }

    @Override
    public final void handle(Object src, MouseEvent ev) {
      switch (ev.getMouseType()) {
        case 0:
          EngineFacade.getInstance().keyPressed(pressCode);
          break;

        case 1:
          EngineFacade.getInstance().keyReleased(releaseCode);
          break;
      }
    }
  }
