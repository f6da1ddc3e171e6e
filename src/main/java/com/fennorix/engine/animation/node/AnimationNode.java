/*
 * Draws an actor whose animation record comes from a timer record, and shows a displayed value
 * that trails properties[0] and eases down toward it. loadAnimation must run first: it stores the
 * record, sets the shared state byte and starts a fresh SpritePlayer. drawActor then runs once per
 * draw. It compares properties[0] with the value seen on the previous call to detect a drop, waits
 * the hold frames, then lowers currentTime step by step and draws four layered sprites. Subclasses
 * change state, and only state 0 is drawn.
 */
package com.fennorix.engine.animation.node;

import com.fennorix.engine.gamedata.SpritePartRecord;
import com.fennorix.engine.gamedata.TimerRecord;
import com.fennorix.engine.animation.Scene;
import com.fennorix.engine.animation2.SpritePlayer;
import com.fennorix.core.render.DrawSurface;

public abstract class AnimationNode extends SpriteActor
{
    /**
     * Amount subtracted from currentTime on each draw once the hold ends; 0.0 means no ease is
     * running.
     */
    private float easeRate;
    /**
     * 0 means drawn; 1 is set when the show frames run out or by subclasses; 2 means there is no
     * animation record.
     */
    protected byte state;
    private SpritePartRecord animData;
    protected short frameCounter;
    /**
     * currentTime is the trailing displayed value, and lastTime is properties[0] as seen by the
     * previous drawActor call.
     */
    private int currentTime;
    private int lastTime;
    private short holdCounter;
    private SpritePlayer renderState;

    protected AnimationNode(Scene parent)
    {
        super(parent);
    }

    protected final void loadAnimation(TimerRecord timer)
    {
        animData = timer.getTimer();
        if (animData != null)
        {
            state = animData.getLayer();
            // A sprite index of -1 keeps the existing player and counters, so only the record and
            // state change.
            if (animData.getSpriteIndex() != -1)
            {
                if (renderState != null)
                {
                    // The old player is disposed before it is replaced so its resources are
                    // released.
                    renderState.dispose();
                    renderState = null;
                }
                renderState = new SpritePlayer(animData.getFrameSet());
                holdCounter = 0;
                easeRate = 0.0f;
                frameCounter = 0;
                // Both start at the current value, so the first draw sees no drop and does not
                // start an ease.
                lastTime = currentTime = properties[0];
            }
        }
        else
        {
            state = 2;
        }
    }

    /**
     * Snaps the displayed value straight to properties[0], so a jump made elsewhere is not eased.
     */
    protected final void clampHealth()
    {
        currentTime = properties[0];
    }

    @Override
    public final void drawActor(DrawSurface surface, int scrollX, int scrollY)
    {
        super.drawActor(surface, scrollX, scrollY);
        int now = properties[0];
        int extra = properties[1];
        boolean hasAnimation = (animData != null && animData.resolveResource() != null);
        if (hasAnimation)
        {
            // A drop restarts the counters. For example, with lastTime 100, now 70, currentTime
            // 100 and easeFrames 10, easeRate is 3.0. After the hold, currentTime goes 97, 94 and
            // so on until it reaches 70 or less, and is then snapped to 70.
            if (lastTime > now)
            {
                holdCounter = 0;
                frameCounter = 0;
                // If easeFrames is 0 or negative, easeRate keeps its previous value.
                short easeFrames = animData.getEaseFrames();
                if (easeFrames > 0)
                {
                    easeRate = (float) (currentTime - now) / (float) easeFrames;
                }
            }

            short showFrames = animData.getShowFrames();
            // On layer 1 with non-negative show frames, the node is drawn for showFrames draws and
            // then moves to state 1; nothing here sets it back to 0.
            if (animData.getLayer() == 1 && showFrames >= 0)
            {
                if (frameCounter < showFrames)
                {
                    frameCounter++;
                }
                else
                {
                    state = 1;
                }

            }

            // after a hold delay, the displayed value moves toward the current one
            if (easeRate == 0.0f)
            {
                currentTime = now;
            }
            else if (holdCounter < animData.getHoldFrames())
            {
                holdCounter++;
            }
            else
            {
                currentTime -= easeRate;
                // Reaching or passing the live value ends the ease and clears the rate, so the
                // next draw just tracks now.
                if (easeRate > 0.0f && (currentTime <= now))
                {
                    currentTime = now;
                    easeRate = 0.0f;
                }
            }
        }

        if (state == 0)
        {
            if (hasAnimation)
            {
                // baseInfo[7] and baseInfo[8] are turned into screen coordinates by subtracting
                // the scroll, then lifted by the record's height above.
                int dx = baseInfo[7] - scrollX;
                int dy = baseInfo[8] - scrollY;
                dy -= animData.getHeightAbove();
                animData.drawLeftSprite(surface, renderState, dx, dy);
                // The bottom sprite uses the trailing currentTime, while the top sprite uses the
                // live value now.
                animData.drawBottomSprite(surface, renderState, dx, dy, currentTime, extra);
                animData.drawTopSprite(surface, renderState, dx, dy, now, extra);
                animData.drawRightSprite(surface, renderState, dx, dy);
            }
            else
            {
                animData.drawFrame(surface, this, scrollX, scrollY);
            }
        }

        // Saved so the next call can detect a drop.
        lastTime = now;
    }

    @Override
    public final void dispose()
    {
        super.dispose();
        if (renderState != null)
        {
            renderState.dispose();
            renderState = null;
        }

        // Clearing the record makes a later drawActor treat the node as having no animation.
        animData = null;
    }
}
