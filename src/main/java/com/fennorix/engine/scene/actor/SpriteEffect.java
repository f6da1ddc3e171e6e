/*
 * A floating text label drawn at a world position, which rises each time it is drawn until it has
 * covered its height and then stops. setup fills or refills every field, so one instance can be
 * restarted. The constructor's last two shorts become the step divisor and the rise height. draw
 * applies the shared MultiFont painter, sized by blendMode, and passes the two long values to
 * drawLabelStyled as ints.
 */
package com.fennorix.engine.scene.actor;

import com.fennorix.core.callback.Refreshable;
import com.fennorix.core.render.DrawSurface;
import com.fennorix.core.render.TextPainter;
import com.fennorix.platform.media.MultiFont;

public final class SpriteEffect implements Refreshable {
    private String imageName;
    private long srcY;
    private long srcX;
    private byte blendMode;
    private short baseY;
    private short offsetX;
    private float progress;
    private float stepSize;
    private short height;
    private int worldX;
    private int worldY;
    private boolean playing;

    public SpriteEffect(int worldX, int worldY, String imageName, long srcY, long srcX, byte blendMode, short offsetX, short baseY, short srcWidth, short srcHeight) {
        setup(worldX, worldY, imageName, srcY, srcX, blendMode, offsetX, baseY, srcWidth, srcHeight);
    }

    public final void setup(int worldX, int worldY, String imageName, long srcY, long srcX, byte blendMode, short frameHeight, short img, short ScreenHeight, short Bottomline) {
        this.imageName = imageName;
        this.srcY = srcY;
        this.srcX = srcX;
        this.blendMode = blendMode;
        offsetX = frameHeight;
        baseY = img;
        // A zero or negative divisor becomes 1, which avoids division by zero. Height 30 with
        // divisor 10 gives a step of 3.
        short frameHeight2 = ScreenHeight > 0 ? ScreenHeight : 1;
        progress = 0.0f;
        height = Bottomline;
        stepSize = (float) height / frameHeight2;
        // Plays only with non-null text and a positive height.
        playing = imageName != null && Bottomline > 0 && frameHeight2 > 0;
        this.worldX = worldX;
        this.worldY = worldY;
    }

    public final boolean isPlaying() {
        return playing;
    }

    public final void draw(DrawSurface fContext, int Radius, int elapsedMs) {
        if (playing) {
            TextPainter spriteRenderer = MultiFont.getFont();
            spriteRenderer.setSize(blendMode);
            spriteRenderer.setOffset(1.0f, 1.0f);
            // The two draw arguments are subtracted from the world position to place the label on
            // screen.
            int offsetX = this.worldX - Radius;
            int startY = this.worldY - elapsedMs;
            fContext.setRenderer(spriteRenderer);
            // The label rises by progress each frame until it has covered its height
            fContext.drawLabelStyled(imageName, offsetX + this.offsetX, (int)(baseY + startY - progress), 17, (int)srcX, (int)srcY);
            // With a step of 3 and height 30, the label is drawn at progress 0, 3, …, 30 and once
            // more at 33, after which playing turns false: 12 draws in all.
            if (progress <= height) {
                progress += stepSize;
            } else {
                playing = false;
            }
        }
    }

    @Override
    public final void dispose() {
        imageName = null;
    }
}
