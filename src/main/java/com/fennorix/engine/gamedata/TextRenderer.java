/*
 * Draws a number or short string with sprite glyphs from a font picked by size index, animating
 * the glyph frames across repeated draw calls. Each call works out a position from offsets, an
 * optional fixed anchor and an optional path that moves one point per call. It then collects and
 * draws the glyphs and advances the frame counters. A held number is marked by numberValue
 * differing from Integer.MAX_VALUE, which switches glyph mapping to digits. The glyph buffer is
 * static and shared by every instance.
 */
package com.fennorix.engine.gamedata;

import com.fennorix.core.callback.Refreshable;
import com.fennorix.core.render.DrawSurface;
import com.fennorix.engine.sprite.AnimFrame;
import com.fennorix.engine.animation2.FrameSequence;
import com.fennorix.engine.animation2.FrameSource;
import com.fennorix.engine.animation2.SpriteFrame;
import com.fennorix.engine.animation2.SpriteSheet;
import com.fennorix.engine.zwa.scenepath.PathPoints;
import com.fennorix.engine.zwa.scenepath.PathScene;
import com.fennorix.engine.runtime.EngineFacade;

public final class TextRenderer implements Refreshable {
    private String text;
    private int numberValue;
    private FrameSource font;
    private byte alignment;
    /**
     * [0] is the current frame index within each glyph sequence, and [1] counts the ticks spent on
     * that frame.
     */
    private short[] frameState;
    private short offsetX;
    private short offsetY;
    private short[] offsets;
    private PathPoints sequence;
    /**
     * Current position in the path points; reset returns it to zero.
     */
    private int stepIndex;
    private int curX;
    private int curY;
    /**
     * (short)0x8000 in both anchor fields means unset, and the first draw or setNumberAt fills
     * them.
     */
    private short anchorX;
    private short anchorY;
    /**
     * Static and shared, so instances must not draw concurrently. The buffer size of 128 is also
     * the limit setText enforces.
     */
    private static int glyphCount;
    private static SpriteFrame[] glyphBuffer;
    private boolean done;
    private boolean finished;
    /**
     * [0] is the current frame in the overlay sequence, and [1] counts the ticks spent on that
     * frame.
     */
    private short[] charIndexState;
    private com.fennorix.engine.sprite.SpriteSheet[] fontSets;
    private FrameSource[] fonts;
    /**
     * True when setNumberAt received a position other than the 0x8000 pair, so that draw uses the
     * anchor instead of the caller's coordinates.
     */
    private boolean fixedPosition;

    static {
        glyphBuffer = new SpriteFrame[128];
        glyphCount = 0;
    }

    public TextRenderer() {
        // Runs first so the number and anchor sentinels are in place before anything else uses
        // them.
        reset();
        charIndexState = new short[2];
        frameState = new short[2];
        alignment = 0;
        stepIndex = 0;
        // Size arguments elsewhere index into fonts, so they must lie within this sheet's sequence
        // array.
        SpriteSheet textures = EngineFacade.getInstance().getGameDataAddin().getSkeleton();
        fontSets = textures.getTextures();
        fonts = textures.getSequences();
    }



    /**
     * Only takes effect while no number is held, so repeated calls are ignored until reset. For
     * example, setNumber(42, 1) stores text "42" with fonts[1].
     */
    public final void setNumber(int number, short size) {
        if (numberValue == Integer.MAX_VALUE) {
            numberValue = number;
            text = String.valueOf(numberValue);
            font = fontOf(size);
        }
    }

    public final void setText(String s, short size) {
        // Strings of 128 chars or more would overflow the static glyph buffer, so they are
        // rejected and the previous text and font are kept.
        if (s != null && s.length() >= glyphBuffer.length) {
            System.out.println("error:text is too long");
        } else {
            text = s;
            font = fontOf(size);
        }
    }

    /**
     * The anchor is only taken from the arguments while it is still unset, so later calls keep the
     * first anchor.
     */
    public final void setNumberAt(int number, short size, short posX, short posY) {
        setNumber(number, size);
        if (posX == (short)0x8000 && posY == (short)0x8000) {
            fixedPosition = false;
        } else {
            fixedPosition = true;
        }

        if (anchorX == (short)0x8000 && anchorY == (short)0x8000) {
            anchorX = posX;
            anchorY = posY;
        }

        // Moving the path cursor back to its sentinel makes the next path step start from the
        // computed position.
        curY = 0x7fffffff;
        curX = 0x7fffffff;
    }


    /**
     * A negative group or point clears the path. Either way finished is cleared, so isDone waits
     * for the new path.
     */
    public final void setSequence(short group, short point) {
        if (group >= 0 && point >= 0) {
            sequence = ((PathScene)EngineFacade.getInstance().getAddin(8)).getGroup(group)[point];
        } else {
            sequence = null;
        }
        finished = false;
    }

    public final void setOffsets(short[] offsets) {
        this.offsets = offsets;
    }

    /**
     * fixedPosition, the path cursor and both animation counters are left as they are; resetCursor
     * clears the counters.
     */
    public final void reset() {
        sequence = null;
        stepIndex = 0;
        offsets = null;
        anchorX = anchorY = (short)0x8000;
        text = null;
        numberValue = 0x7fffffff;
        alignment = 0;
        font = null;
        offsetX = offsetY = 0;
    }

    /**
     * Resets only when the current font is the one at this size index.
     */
    public final void clearFont(short size) {
    	if(fonts[size]==font) {
    		reset();
    	}
    }
    
    public final boolean hasFont(short size) {
    	FrameSource font2 = fonts[size];
    	return font == font2;
    }
    
    public final boolean hasNumber() {
        return numberValue != 0x7fffffff;
    }

    public final void setAlignment(byte align) {
        alignment = align;
    }

    public final void draw(DrawSurface surface, int centerX, int baseY, int alignment, boolean animate, float scaleX, float scaleY) {
        done = false;
        finished = false;

        // Returns without drawing when there is no font, or when neither a number nor a text is
        // held.
        if (font == null || numberValue == 0x7fffffff && text == null) {
            return;
        }
        int abs = Math.abs(numberValue);
        // The horizontal offset is added when animate is true and subtracted otherwise, mirroring
        // it; the vertical offset is always added.
        if (offsets != null) {
            if (animate) {
                centerX += offsets[0];
            } else {
                centerX -= offsets[0];
            }
            baseY += offsets[1];
        }
        if (anchorX == (short)0x8000 && anchorY == (short)0x8000) {
            anchorX = (short)centerX;
            anchorY = (short)baseY;
        }

        if (fixedPosition) {
            centerX = anchorX;
            baseY = anchorY;
        }

        int length = text.length();
        FrameSequence framesequence[] = font.getChildren();
        if (framesequence.length == 0) {

            return;
        }
        SpriteFrame segList[] = framesequence[0].getFrames();
        // fonts with more than 11 sequences keep a prefix sprite in their last sequence
        SpriteFrame overlayFrame = null;
        SpriteFrame overlayFrames[];
        if (framesequence.length > 11) {
            overlayFrames = framesequence[-1+framesequence.length].getFrames();
            // Stops without drawing when the overlay counter lies past the overlay sequence's
            // frames.
            if (charIndexState[0] >= overlayFrames.length) {

                return;
            }
            overlayFrame = overlayFrames[charIndexState[0]];
        } else {
            overlayFrames = null;
        }
        int frameIndex = frameState[0];
        if (frameIndex >= segList.length) {

            return;
        }
        SpriteFrame currentFrame = segList[frameIndex];

        AnimFrame.setSheets(fontSets);
        boolean reverse;

        // This switch uses the field, not the parameter. Case 0 stores 3 when animate is true and
        // 4 otherwise, so later calls skip it. Cases 2 and 3 draw in reverse, case 4 draws
        // forward, and any other value follows animate.
        switch (this.alignment) {

        case 0:
            this.alignment = (byte)(animate ? 3 : 4);
            // falls through
        default:
            reverse = animate;
            break;

        case 2:
            reverse = true;
            break;

        case 3:
            reverse = true;
            break;

        case 4:
            reverse = false;
            break;
        }
        if (sequence != null) {

            // On the first step of a path, the cursor starts at the position computed so far.
            if (curX == 0x7fffffff && curY == 0x7fffffff) {
                curX = centerX;
                curY = baseY;
            }
            short axPoints[] = sequence.getXCoords();
            short yPoints[] = sequence.getYCoords();
            // stepIndex is incremented before it is read, so point 0 is never applied. With 5
            // points, calls apply points 1 to 4, and the fifth call sets finished and draws
            // nothing.
            stepIndex++;
            if (stepIndex >= axPoints.length) {
                finished = true;
                return;
            }
            // In reverse mode the path's x steps run the other way; y is unchanged.
            if (reverse) {
                curX -= axPoints[stepIndex];
                curY += yPoints[stepIndex];
            } else {
                curX += axPoints[stepIndex];
                curY += yPoints[stepIndex];
            }
            centerX = curX;
            baseY = curY;
        }
        // With a fixed position, setOffset values are subtracted and offsets applied again to the
        // anchored or path position.
        if (fixedPosition) {
            centerX -= offsetX;
            baseY -= offsetY;
            if (offsets != null) {
                if (animate) {
                    centerX += offsets[0];
                } else {
                    centerX -= offsets[0];
                }
                baseY += offsets[1];
            }
        }
        // Reset on every call because the buffer is shared.
        glyphCount = 0;

        if (reverse) {
            char ch;
            int totalWidth = 0;

            // First pass only measures width: glyphs 8, 8 and 10 wide give a total of 26.
            for (int index = 0; index < length; index++) {
                ch = text.charAt(index);
                int glyph = toGlyphIndex(ch);
                if (glyph >= 0) {
                    if (glyph >= framesequence.length) {
                        return;
                    }
                    SpriteFrame glyphFrames[] = framesequence[glyph].getFrames();
                    if (frameIndex >= glyphFrames.length) {
                        return;
                    }
                    SpriteFrame glyphFrame = glyphFrames[frameIndex];
                    totalWidth += glyphFrame.getScaledWidthB();
                    glyphFrame.getHeightB();
                }
            }

            if (framesequence.length > 11) {
                overlayFrame.draw(surface, centerX, baseY, false, scaleX, scaleY);
                // Moves the start right by half the total minus half the average width. Widths
                // totalling 26 over 3 chars give 13 - (8 >> 1) = 9.
                centerX += (totalWidth >> 1) - (length > 0 ? totalWidth / length >> 1 : 0);
            }
            // digits are drawn right to left, mirrored
            for (int index = length - 1; index >= 0; index--) {
                ch = text.charAt(index);
                ch -= 48;
                // Only '0' to '9' are drawn in this pass. char is unsigned, so characters below
                // '0' wrap to large values and are skipped.
                if (ch >= 0 && ch < '\n') {
                    if (ch >= framesequence.length) {
                        return;
                    }
                    SpriteFrame glyphFrames[] = framesequence[ch].getFrames();
                    if (frameIndex >= glyphFrames.length) {
                        return;
                    }
                    SpriteFrame glyphFrame = glyphFrames[frameIndex];
                    glyphFrame.draw(surface, centerX, baseY, true, scaleX, scaleY);
                    // Each glyph is drawn mirrored and the pen moves left by its width.
                    centerX -= glyphFrame.getScaledWidthB();
                }
            }
        } else {
            char ch;
            int totalWidth = 0;
            short height = 0;
            // In number mode, on fonts with an overlay sequence, the overlay frame is queued ahead
            // of the glyphs.
            if (abs != 0x7fffffff && framesequence.length > 11) {
                glyphBuffer[glyphCount] = overlayFrame;
                glyphCount++;
            }

            for (int index = 0; index < length; index++) {
                ch = text.charAt(index);
                int glyph = toGlyphIndex(ch);
                if (glyph >= 0) {
                    if (glyph >= framesequence.length) {
                        return;
                    }
                    SpriteFrame glyphFrames[] = framesequence[glyph].getFrames();
                    if (frameIndex >= glyphFrames.length) {
                        return;
                    }
                    SpriteFrame glyphFrame = glyphFrames[frameIndex];
                    totalWidth += glyphFrame.getScaledWidthB();
                    short glyphHeight = glyphFrame.getHeightB();
                    if (height < glyphHeight) {
                        height = glyphHeight;
                    }
                    glyphBuffer[glyphCount] = glyphFrame;
                    glyphCount++;
                }
            }

            int drawY = baseY;
            // The alignment parameter uses bits: 2 centres vertically and 0x20 aligns to the
            // bottom; 1 centres horizontally and 8 aligns to the right. drawDefault passes 17, so
            // text 30 wide starts 15 left of centerX.
            if ((alignment & 2) != 0) {
                drawY -= height >> 1;
            } else if ((alignment & 0x20) != 0) {
                drawY -= height;
            }
            if ((alignment & 1) != 0) {
                centerX -= totalWidth >> 1;
            } else if ((alignment & 8) != 0) {
                centerX -= totalWidth;
            }
            for (int index = 0; index < glyphCount; index++) {
                SpriteFrame glyphFrame = glyphBuffer[index];
                glyphFrame.draw(surface, centerX, drawY, false, scaleX, scaleY);
                // For fonts with 12 to 25 sequences, the first buffered glyph does not advance the
                // pen. Instead, the pen is pulled back by half the total width minus half the
                // average width.
                if (framesequence.length <= 11 || index > 0 || framesequence.length >= 26)                {
                    centerX += glyphFrame.getScaledWidthB();
                }
                if (framesequence.length > 11 && framesequence.length < 26 && index == 0) {
                    centerX -= (totalWidth >> 1) - (totalWidth / length >> 1);
                }
            }
        }
        // The overlay waits its frame's delay in ticks, then advances, and holds on its last frame
        // without wrapping.
        if (overlayFrame != null) {
            if (charIndexState[1] < overlayFrame.getDelay()) {
                charIndexState[1]++;
            } else {
                charIndexState[1] = 0;
                if (charIndexState[0] < overlayFrames.length - 1) {
                    charIndexState[0]++;
                }
            }
        }
        // Glyph frames wrap back to 0 after the last one, and done is raised on each wrap.
        if (frameState[1] < currentFrame.getDelay()) {
            frameState[1]++;
        } else {

            frameState[1] = 0;
            frameState[0]++;
            if (frameState[0] >= segList.length) {
                frameState[0] = 0;
                done = true;
            }
        }
    }

    public final void setOffset(short offX, short offY) {
        offsetX = offX;
        offsetY = offY;
    }

    public final void drawDefault(DrawSurface surface, int x, int y, boolean reverse) {
        draw(surface, x, y, 17, reverse, 1.0F, 1.0F);
    }

    /**
     * In number mode, '0' to '9' map to 0 to 9. In text mode, chars 32 to 127 map to 0 to 95, so
     * 'A' becomes 33. Anything else returns -1.
     */
    private int toGlyphIndex(char c) {
        if (numberValue != 0x7fffffff) {
            c -= '0';
            if (c >= 0 && c < '\n') {
                return c;
            }
        } else {
            c -= ' ';
            if (c >= 0 && c < '`') {
                return c;
            }
        }
        return -1;
    }

    private FrameSource fontOf(short s) {
        // A size of -1 means no font.
        return s != -1 ?  fonts
                [s] : null;
    }

    public final boolean isDone() {
        // With a path set, reports that the path has run out; otherwise reports whether the glyph
        // animation wrapped on the last draw.
        return sequence != null ? finished : done;
    }

    /**
     * Restarts both glyph and overlay animations from their first frame.
     */
    public final void resetCursor() {
        charIndexState[0] = 0;
        charIndexState[1] = 0;
        frameState[0] = 0;
        frameState[1] = 0;
    }

    @Override
    public final void dispose() {
        text = null;
        charIndexState = null;
        frameState = null;
        fontSets = null;
        fonts = null;
    }
}
