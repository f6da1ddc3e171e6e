/*
 * Turns direction-pad gesture changes into engine key events: on a direction change it releases
 * the key mapped to the previous direction code, then presses the key mapped to the new one. In
 * mode 4 it passes the gesture's angle to the engine instead.
 */
package com.fennorix.engine.controls;

import com.fennorix.engine.runtime.EngineFacade;

final class KeyInputHandler extends GestureHandler {

    final DirectionalPad owner;

    KeyInputHandler(DirectionalPad owner) {
        this.owner = owner;
    }

    @Override
    public final void onGesture(Object target, SwipeGesture s) {
        EngineFacade engine = EngineFacade.getInstance();

        switch (owner.mode) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            case 8: {
                byte direction = s.getDirection();
                byte prevDir = s.getPreDirection();

                // The release happens only on a change, while the press below runs on every
                // notification, even when the direction is unchanged.
                if (direction != prevDir) {
                    // Codes 0–3 are the four-way directions and 9–12 the diagonals; -1, set on
                    // release, matches no case and releases nothing.
                    switch (prevDir) {
                        case 0:
                            engine.keyReleased(owner.getDockMode());
                            break;
                        case 1:
                            engine.keyReleased(owner.getTabIndex());
                            break;
                        case 2:
                            engine.keyReleased(owner.downKey);
                            break;
                        case 3:
                            engine.keyReleased(owner.leftKey);
                            break;
                        case 9:
                            engine.keyReleased(owner.upKey);
                            break;
                        case 10:
                            engine.keyReleased(owner.upRightKey);
                            break;
                        case 11:
                            engine.keyReleased(owner.rightKey);
                            break;
                        case 12:
                            engine.keyReleased(owner.downRightKey);
                            break;
                    }
                }
                // After a release to -1 no key is pressed, so all keys end up released.
                switch (direction) {
                    case 0:
                        engine.keyPressed(owner.getDockMode());
                        break;
                    case 1:
                        engine.keyPressed(owner.getTabIndex());
                        break;
                    case 2:
                        engine.keyPressed(owner.downKey);
                        break;
                    case 3:
                        engine.keyPressed(owner.leftKey);
                        break;
                    case 9:
                        engine.keyPressed(owner.upKey);
                        break;
                    case 10:
                        engine.keyPressed(owner.upRightKey);
                        break;
                    case 11:
                        engine.keyPressed(owner.rightKey);
                        break;
                    case 12:
                        engine.keyPressed(owner.downRightKey);
                        break;
                }
            }
            break;
            case 4:
                engine.setAngleRadians(s.getAngle());
                break;
            // Mode 9 also produces angles in DirectionalPad, but no angle is passed to the engine
            // for it here.
            default:
                break;
        }
    }
}
