/*
 * Converts an actor's world position into screen coordinates using the TileMap camera, scroll and
 * draw offsets, and acts on the event code carried by a sprite frame. Depending on the code it
 * clears highlights, shakes through the ActorManager, calls the subclass's onDeath, or sets or
 * deactivates the renderer's motion and glow layers. Subclasses supply the position and onDeath.
 */
package com.fennorix.engine.scene.actor;

import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.animation2.SpriteFrame;
import com.fennorix.engine.entity.map.TileMap;
import com.fennorix.engine.animation.ActorManager;

public abstract class ActorBase extends ActorPosition {
    public final short getOffset() {
        // Screen x is world x minus (camera + scroll − draw offset). With camera 100, scroll 20
        // and draw offset 4, tx is 116, so x 150 gives 34. The result is truncated to short, and
        // getFlags does the same for y.
        int tx = TileMap.getCameraX() + TileMap.getScrollLeft() - TileMap.getDrawOffsetX();
        return (short)(getX() - tx);
    }

    public final short getFlags() {
        int ty = TileMap.getCameraY() + TileMap.getScrollTop() - TileMap.getDrawOffsetY();
        return (short)(getY() - ty);
    }

    // Dispatches a frame event; positions are converted to screen space
    public final void handleEvent(ActorManager manager, SpriteFrame curFrame) {
        int targetX;
        int targetY;
        float holdSeconds;
        // Code 2 and any unlisted code do nothing.
        switch (curFrame.getPlayerIndex()) {
            case 1:
                manager.clearHighlights();
                stopLoopSound();
                stopBgm();
                break;
            default:
                break;
            case 3:
                manager.setShake(curFrame.getFlagF(), curFrame.getFlagB(), curFrame.getFlagD(), curFrame.getFlagE());
                break;
            case 4:
                onDeath();
                break;
            case 5:
                manager.clearHighlights();
                break;
            case 6:
                // The frame's x offset is negated when the actor is flipped, so an offset of 10
                // lands 10 pixels to the left. flagA is in tenths of a second, so 25 gives 2.5.
                targetX = (short)(isFlipped() ? -curFrame.getOffsetX() : curFrame.getOffsetX()) + getOffset();
                targetY = getFlags() + curFrame.getOffsetY();
                holdSeconds = curFrame.getFlagA() / 10.0f;
                EngineFacade.getInstance().getRenderer().setMotionTarget(targetX, targetY, holdSeconds);
                break;
            case 7:
                stopLoopSound();
                break;
            case 8:
                targetX = (short)(isFlipped() ? -curFrame.getOffsetX() : curFrame.getOffsetX()) + getOffset();
                targetY = getFlags() + curFrame.getOffsetY();
                holdSeconds = curFrame.getFlagA() / 10.0f;
                EngineFacade.getInstance().getRenderer().setGlowTarget(targetX, targetY, holdSeconds);
                break;
            case 9:
                stopBgm();
                break;
        }
    }

    private static void stopLoopSound() {
        // The layer may be absent, so it is only deactivated when present.
        if (EngineFacade.getInstance().getRenderer().motionLayer != null) {
            EngineFacade.getInstance().getRenderer().motionLayer.setActive(false);
        }
    }

    private static void stopBgm() {
        if (EngineFacade.getInstance().getRenderer().glowLayer != null) {
            EngineFacade.getInstance().getRenderer().glowLayer.setActive(false);
        }
    }

    public abstract void onDeath();
}
