/*
 * Implements DrawSurface over libGDX: sprites, text, lines and rectangles are queued on one
 * SpriteBatch, filled pie slices go through a ShapeRenderer, and callers' top-left, y-down
 * coordinates become GL's bottom-up ones through screenHeight - y. State persists between calls:
 * an accumulated translation, a current and a saved clip rectangle, a fill colour, a batch tint
 * and a global alpha level that scales both colours. Unrotated sprites under a partial clip, and
 * all text, lines and rectangles, ask clipSprite to trim their region, skip it when it is fully
 * outside, then draw from the fields clipSprite fills. reset must begin the batch first; drawFrame
 * ends it, and the next batch draw begins it again.
 */
package com.fennorix.platform.media;

import android.graphics.Rect;

import com.fennorix.core.render.DrawSurface;
import com.fennorix.core.render.SizeProvider;
import com.fennorix.core.render.TextPainter;
import com.fennorix.platform.render.shader.ShaderEffects;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.MathUtils;

public final class PaintCanvas implements DrawSurface {

    private SpriteBatch spriteBatch;
    private ShapeRenderer shapeRenderer;
    /**
     * Receives the same tint and shader as spriteBatch and is flushed with it when a changed
     * scissor box has to take effect.
     */
    private PolygonSpriteBatch shapeRendererG2d;
    /**
     * Stretched over quads to draw lines and rectangles; drawArc samples only the 1x1 texel at 0,0
     * of it.
     */
    private Texture shapeTexture;
    /**
     * Logical screen size, shared by every instance; draws flip y with screenHeight - y, and the
     * fullClip test in drawSprite compares the clip against it.
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Ratio of backbuffer pixels to logical pixels, read only by applyScissor; the scaleX and
     * scaleY parameters of drawSprite and clipSprite shadow it.
     */
    private static double scaleX;
    private static double scaleY;

    /**
     * baseColor is the ARGB tint of both batches, fillColor the ARGB colour of shapes, lines,
     * rectangles and text; both are stored unscaled and multiplied by the alpha level when pushed
     * to libGDX.
     */
    private int baseColor;
    private int fillColor;
    /**
     * Region last stored by clipSprite or drawSprite: screen position, source origin and size,
     * trimmed to the clip; drawSprite and the fill methods read them back after the call.
     */
    private float penX = 0;
    private float penY = 0;
    private int rectWidth;
    private int rectHeight;
    private int originX;
    private int originY;
    /**
     * Current clip and the one clear restores, both in caller coordinates; width() and height()
     * are right - left and bottom - top.
     */
    private Rect clipRect = new Rect();
    private Rect savedClipRect = new Rect();

    private ShaderProgram[] effects;
    /**
     * -1 means no shader is selected; only 0 and 1 pick an entry of effects.
     */
    private int currentEffectIndex = -1;
    // Maps the caller's transform codes to the cases handled by drawSprite and clipSprite.
    private static final int[] flipOrder = {0, 6, 3, 5, 2, 1, 7, 4};
    /**
     * Accumulated by setPosition and added to every draw position and to the clip set by drawRect.
     */
    private int translateX;
    private int translateY;

    private MultiFont currentFont;
    private MultiFont defaultFont;
    /**
     * Set when the scissor box changed while geometry may still be queued; clear flushes both
     * batches before applying the restored box.
     */
    private boolean clipDirty = false;
    /**
     * Mirrors spriteBatch.begin and end so reset and resume can be called repeatedly without a
     * second begin or end.
     */
    private boolean batchActive = false;
    /**
     * True after drawFrame ended the batch to use the ShapeRenderer; each batch draw checks it and
     * calls reset to begin again.
     */
    private boolean shapeActive = false;
    /**
     * Global opacity level, 255 for full. Dividing by 65025 (255 * 255) turns an 8-bit alpha
     * channel straight into a 0..1 value already scaled by this level: channel 255 at level 128
     * gives about 0.502.
     */
    private int alpha = 255;

    /**
     * One point per degree for drawFrame; its 361 entries are why arcDegrees is capped at 361.
     * Static, so every canvas shares the buffer.
     */
    private static float[][] circlePoints = new float[361][2];

    static {
        // Runs when the class loads, so Gdx.graphics must already exist; setScreenSize replaces
        // these values later.
        screenWidth = Gdx.graphics.getWidth();
        screenHeight = Gdx.graphics.getHeight();
        scaleX = 1.0;
        scaleY = 1.0;
    }

    /**
     * Only affects applyScissor; static, so it applies to every canvas.
     */
    public static void setScale(double x, double y) {
        scaleX = x;
        scaleY = y;
    }

    public PaintCanvas() {
        translateX = 0;
        translateY = 0;
        // The renderers are created before the colour setters, which push colours into them.
        // setRepeat only applies a colour that differs from baseColor, which starts at 0, so white
        // is pushed; currentFont is still null, so setState colours only the ShapeRenderer.
        spriteBatch = new SpriteBatch();
        shapeRenderer = new ShapeRenderer();
        shapeRendererG2d = new PolygonSpriteBatch();
        int initialColor = Color.WHITE.toIntBits();
        setState(initialColor);
        setRepeat(initialColor);
        shapeTexture = new Texture(Gdx.files.internal("configs/shape.png"));
        shapeTexture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
    }

    public void loadEffects() {
        // Must run before setSpeed selects index 0 or 1, because effects stays null until then.
        effects = new ShaderProgram[2];
        effects[0] = ShaderEffects.load("grayscale", "grayscale");
        effects[1] = ShaderEffects.load("brightness", "brightness");
    }

    public SpriteBatch getSpriteBatch() {
        return spriteBatch;
    }

    public ShapeRenderer getShapeRenderer() {
        return shapeRenderer;
    }

    public PolygonSpriteBatch getShapeRendererG2d() {
        return shapeRendererG2d;
    }

    /**
     * Begins spriteBatch unless it is already begun; batch draws assume this has run.
     */
    @Override
    public void reset() {
        if (!batchActive) {
            spriteBatch.begin();
            batchActive = true;
        }
    }

    /**
     * Ends spriteBatch, which draws anything still queued.
     */
    @Override
    public void resume() {
        if (batchActive) {
            spriteBatch.end();
            batchActive = false;
        }
    }

    /**
     * The index is cached, so repeating the same index does nothing; any index outside 0..1 sets
     * null, which gives both batches libGDX's default shader back.
     */
    @Override
    public void setSpeed(int index) {
        if (currentEffectIndex != index) {
            if (index >= 0 && index < 2) {
                spriteBatch.setShader(effects[index]);
                shapeRendererG2d.setShader(effects[index]);
            } else {
                spriteBatch.setShader((ShaderProgram) null);
                shapeRendererG2d.setShader(null);
            }
            currentEffectIndex = index;
        }
    }

    @Override
    public void dispose() {
        // Releases the GPU objects and nulls each field; clipRect is nulled as well, so the canvas
        // can't draw or clip afterwards. On a second call the null checks skip what is already
        // released.
        clipRect = null;
        if (shapeTexture != null) {
            shapeTexture.dispose();
            shapeTexture = null;
        }
        if (spriteBatch != null) {
            spriteBatch.dispose();
            spriteBatch = null;
        }
        if (shapeRenderer != null) {
            shapeRenderer.dispose();
            shapeRenderer = null;
        }
        if (shapeRendererG2d != null) {
            shapeRendererG2d.dispose();
            shapeRendererG2d = null;
        }
        if (effects != null) {
            ShaderProgram[] shaderArray = effects;
            for (ShaderProgram shader : shaderArray) {
                if (shader != null) {
                    shader.dispose();
                }
            }
            effects = null;
        }
    }

    /**
     * Resets both the current and the saved clip to the full screen, which is also the size
     * drawSprite treats as needing no clipping.
     */
    public void setScreenSize(int width, int height) {
        screenWidth = width;
        screenHeight = height;
        clipRect.left = 0;
        clipRect.top = 0;
        clipRect.right = width;
        clipRect.bottom = height;
        savedClipRect.left = 0;
        savedClipRect.top = 0;
        savedClipRect.right = width;
        savedClipRect.bottom = height;
    }

    /**
     * getLineHeight and getAscent return the accumulated translation, and getColor and getAlpha
     * return the static screen size.
     */
    @Override
    public int getLineHeight() {
        return translateX;
    }

    @Override
    public int getAscent() {
        return translateY;
    }

    @Override
    public int getColor() {
        return screenWidth;
    }

    @Override
    public int getAlpha() {
        return screenHeight;
    }

    /**
     * Returns the default font from setFont, not the one setRenderer installed.
     */
    @Override
    public TextPainter getRenderer() {
        return defaultFont;
    }

    /**
     * MultiFont.loadAll runs first, then the font from MultiFont.getFont becomes both default and
     * current; the cast requires getFont to return a MultiFont.
     */
    public void setFont(String path) {
        MultiFont.loadAll(path);
        defaultFont = (MultiFont) MultiFont.getFont();
        currentFont = defaultFont;
    }

    /**
     * Draws a texture region at caller x,y with scale about originX/originY, rotation in degrees
     * and one of eight transform codes. sprite must be a TextureRef with a texture, and flip must
     * be 0..7 because it indexes flipOrder. The region is clamped to the texture; an unrotated
     * sprite under a partial clip is then trimmed by clipSprite, while a rotated one is drawn
     * whole with the scissor box set.
     */
    @Override
    public void drawSprite(SizeProvider sprite, float x, float y, int srcX, int srcY, int srcWidth, int srcHeight, int flip,
            float scaleX, float scaleY, float rotation, float originX, float originY, byte alpha) {
        Texture texture = ((TextureRef) sprite).getTexture();
        if (texture != null) {
            flip = flipOrder[flip];
            // A negative origin is raised to 0 without narrowing the region, so the region shifts
            // instead of being cut.
            if (srcX < 0) {
                srcX = 0;
            }
            if (srcY < 0) {
                srcY = 0;
            }
            // Trims the region to the texture: srcX 10 and srcWidth 50 on a 40-pixel-wide texture
            // give excess 20 and width 30.
            int excessX = (srcX + srcWidth) - sprite.getWidth();
            if (excessX > 0) {
                srcWidth -= excessX;
            }
            int excessY = (srcY + srcHeight) - sprite.getHeight();
            if (excessY > 0) {
                srcHeight -= excessY;
            }
            x += translateX;
            y += translateY;
            // A clip equal to the whole screen needs no cutting, so both trimming and the scissor
            // are skipped.
            boolean fullClip = clipRect.left == 0 && clipRect.top == 0
                    && clipRect.width() == screenWidth
                    && clipRect.height() == screenHeight;
            // Only unrotated sprites can be clipped by trimming the source rectangle; a true
            // result means the sprite lies fully outside and nothing is drawn.
            if (rotation == 0.0f && !fullClip) {
                if (clipSprite(x, y, srcX, srcY, srcWidth, srcHeight, clipRect, flip, scaleX, scaleY)) {
                    return;
                }
            } else {
                // Stores the untrimmed region in the same fields clipSprite fills, so the reads
                // below serve both branches.
                penX = x;
                penY = y;
                this.originX = srcX;
                this.originY = srcY;
                rectWidth = srcWidth;
                rectHeight = srcHeight;
                if (!fullClip) {
                    applyScissor();
                    clipDirty = true;
                }
            }
            srcX = this.originX;
            srcY = this.originY;
            srcWidth = this.rectWidth;
            srcHeight = this.rectHeight;
            x = penX;
            y = penY;
            float rotDeg = 0.0f;
            boolean flipX = false;
            boolean flipY = false;
            // A per-draw byte of -1 (0xFF) with a level of 255 means full opacity, and the batch
            // colour is left alone. Otherwise the tint's alpha is replaced by level * byte / 65025
            // for this draw, e.g. byte 127 at level 255 gives about 0.498.
            boolean hasAlpha = alpha != -1 || this.alpha != 255;
            float savedAlpha = 0;
            Color savedColor = null;
            if (hasAlpha) {
                float ratio = this.alpha / 65025.0f;
                savedColor = spriteBatch.getColor();
                savedAlpha = savedColor.a;
                savedColor.a = ratio * (alpha & 0xFF);
                spriteBatch.setColor(savedColor);
            }
            float localY;
            // Codes 0 to 3 are turns of 0 or 180 degrees with optional mirroring, 4 to 7 quarter
            // turns. The caller's rotation is subtracted from libGDX's counterclockwise angle in a
            // y-up space, so a positive value turns clockwise on screen.
            switch (flip) {
                case 0:
                    rotDeg = -rotation;
                    // Shifting x by (1 - scale) * origin undoes libGDX's scaling about the origin,
                    // keeping the scaled left edge at x when rotation is 0: scaleX 2 with originX
                    // 10 moves x right by 10. Adding the scaled height makes y the bottom edge
                    // that libGDX expects after the flip.
                    localY = scaleY * srcHeight;
                    x -= (1.0f - scaleX) * originX;
                    y += localY + (1.0f - scaleY) * originY;
                    break;
                case 1:
                    rotDeg = 180.0f - rotation;
                    flipX = true;
                    localY = scaleY * srcHeight;
                    x -= (1.0f - scaleX) * originX;
                    y += localY + (1.0f - scaleY) * originY;
                    break;
                case 2:
                    rotDeg = -rotation;
                    flipX = true;
                    localY = scaleY * srcHeight;
                    x -= (1.0f - scaleX) * originX;
                    y += localY + (1.0f - scaleY) * originY;
                    break;
                case 3:
                    rotDeg = 180.0f - rotation;
                    localY = scaleY * srcHeight;
                    x -= (1.0f - scaleX) * originX;
                    y += localY + (1.0f - scaleY) * originY;
                    break;
                case 4:
                    // Quarter turns offset by origin and scale only, not region size: originX 8,
                    // originY 4 at scale 1 move x by -4 and y by 12.
                    rotDeg = 90.0f - rotation;
                    flipX = true;
                    x -= originX - (originY * scaleY);
                    y += (originX * scaleX) + originY;
                    break;
                case 5:
                    rotDeg = 90.0f - rotation;
                    flipX = true;
                    flipY = true;
                    x -= originX - (originY * scaleY);
                    y += (originX * scaleX) + originY;
                    break;
                case 6:
                    rotDeg = 270.0f - rotation;
                    flipX = true;
                    flipY = true;
                    x -= originX - (originY * scaleY);
                    y += (originX * scaleX) + originY;
                    break;
                case 7:
                    rotDeg = 270.0f - rotation;
                    flipX = true;
                    x -= originX - (originY * scaleY);
                    y += (originX * scaleX) + originY;
                    break;
            }
            // A preceding drawFrame left the batch ended, so it is begun again before queuing.
            if (shapeActive) {
                reset();
            }
            // Destination size equals the trimmed source size; libGDX applies scale, rotation and
            // origin, and y is flipped to GL's bottom-up axis.
            spriteBatch.draw(texture, x, screenHeight - y, originX, originY, srcWidth, srcHeight,
                    scaleX, scaleY, rotDeg, srcX, srcY, srcWidth, srcHeight, flipX, flipY);
            shapeActive = false;
            // Puts the previous alpha back so the per-draw value doesn't carry over into later
            // draws.
            if (hasAlpha) {
                savedColor.a = savedAlpha;
                spriteBatch.setColor(savedColor);
            }
        }
    }

    /**
     * These eight getters report the current clip (getState, getDuration, getRepeat,
     * getBrightness) and then the saved clip (getSpeed to getPadding) as left, top, width and
     * height.
     */
    @Override
    public int getState() {
        return clipRect.left;
    }

    @Override
    public int getDuration() {
        return clipRect.top;
    }

    @Override
    public int getRepeat() {
        return clipRect.width();
    }

    @Override
    public int getBrightness() {
        return clipRect.height();
    }

    @Override
    public int getSpeed() {
        return savedClipRect.left;
    }

    @Override
    public int getOffset() {
        return savedClipRect.top;
    }

    @Override
    public int getMode() {
        return savedClipRect.width();
    }

    @Override
    public int getPadding() {
        return savedClipRect.height();
    }

    @Override
    public void setPosition(int x, int y) {
        // Adds to the translation rather than replacing it, so a shift is undone by passing the
        // negated values.
        translateX += x;
        translateY += y;
    }

    @Override
    public void drawRect(int x, int y, int width, int height) {
        // Saves the current clip and installs a new one relative to the translation. It isn't
        // intersected with the old clip, and only one level is kept, so a second drawRect before
        // clear overwrites the saved clip; the scissor box is left for later draws to set.
        savedClipRect.left = clipRect.left;
        savedClipRect.top = clipRect.top;
        savedClipRect.right = clipRect.right;
        savedClipRect.bottom = clipRect.bottom;
        clipRect.left = translateX + x;
        clipRect.top = translateY + y;
        clipRect.right = clipRect.left + width;
        clipRect.bottom = clipRect.top + height;
    }

    @Override
    public void setRect(int left, int top, int right, int bottom) {
        // Changes only the saved clip, which the next clear makes current.
        savedClipRect.left = left;
        savedClipRect.top = top;
        savedClipRect.right = right;
        savedClipRect.bottom = bottom;
    }

    @Override
    public void clear() {
        // Restores the saved clip. Geometry queued after the scissor changed is flushed before the
        // restored box is applied; then, unless drawFrame left the batch ended, the batch is ended
        // and begun again.
        clipRect.left = savedClipRect.left;
        clipRect.top = savedClipRect.top;
        clipRect.right = savedClipRect.right;
        clipRect.bottom = savedClipRect.bottom;
        if (clipDirty) {
            spriteBatch.flush();
            shapeRendererG2d.flush();
            clipDirty = false;
        }
        applyScissor();
        if (!shapeActive) {
            resume();
            reset();
        }
    }

    // Scissor box in GL window coordinates (origin at the bottom left), scaled to the backbuffer.
    private void applyScissor() {
        // Example: screenHeight 480, clip top 100 and bottom 200, scale 2 give a box y of (480 -
        // 200) * 2 = 560 and height 200.
        int w = clipRect.right - clipRect.left;
        int h = clipRect.bottom - clipRect.top;
        int sx = (int) (clipRect.left * scaleX);
        int sy = (int) ((screenHeight - clipRect.bottom) * scaleY);
        int sw = (int) (w * scaleX);
        int sh = (int) (h * scaleY);
        Gdx.gl.glScissor(sx, sy, sw, sh);
    }

    @Override
    public void setRenderer(TextPainter renderer) {
        // renderer must be a MultiFont for the cast; getRenderer still returns the default font.
        currentFont = (MultiFont) renderer;
    }

    @Override
    public void setState(int color) {
        // Pushes the colour to the ShapeRenderer and, if one is set, the current font; lines and
        // rectangles read fillColor at draw time. Only alpha is scaled by the level, RGB stays as
        // given.
        fillColor = color;
        float a = (color >> 24 & 0xFF) * (alpha / 65025.0f);
        float r = (color >> 16 & 0xFF) / 255.0f;
        float g = (color >> 8 & 0xFF) / 255.0f;
        float b = (color & 0xFF) / 255.0f;
        shapeRenderer.setColor(r, g, b, a);
        if (currentFont != null) {
            currentFont.getData().setColor(r, g, b, a);
        }
    }

    @Override
    public void setLevel(int level) {
        // Every pushed alpha already includes the level, so both colour sets are recomputed:
        // fillColor for the ShapeRenderer and font, baseColor for both batches. The same level
        // returns at once.
        if (alpha != level) {
            alpha = level;
            float ratio = alpha / 65025.0f;
            int ia = fillColor >> 24 & 0xFF;
            int ir = fillColor >> 16 & 0xFF;
            int ig = fillColor >> 8 & 0xFF;
            int ib = fillColor & 0xFF;
            float fa = ia * ratio;
            float fr = ir / 255.0f;
            float fg = ig / 255.0f;
            float fb = ib / 255.0f;
            shapeRenderer.setColor(fr, fg, fb, fa);
            if (currentFont != null) {
                currentFont.getData().setColor(fr, fg, fb, fa);
            }
            int ja = baseColor >> 24 & 0xFF;
            int jr = baseColor >> 16 & 0xFF;
            int jg = baseColor >> 8 & 0xFF;
            int jb = baseColor & 0xFF;
            float ca = ja * ratio;
            float cr = jr / 255.0f;
            float cg = jg / 255.0f;
            float cb = jb / 255.0f;
            spriteBatch.setColor(cr, cg, cb, ca);
            shapeRendererG2d.setColor(cr, cg, cb, ca);
        }
    }

    @Override
    public void setDuration(int alphaValue) {
        // Sets a black fill with the given alpha, which belongs in 0..255 because drawing code
        // reads it back as the top byte of fillColor.
        fillColor = alphaValue << 24 | 0x000000;
        float a = (alpha / 65025.0f) * alphaValue;
        float r = 0.0f;
        float g = 0.0f;
        float b = 0.0f;
        shapeRenderer.setColor(r, g, b, a);
        if (currentFont != null) {
            currentFont.getData().setColor(r, g, b, a);
        }
    }

    @Override
    public void setRepeat(int color) {
        // Skips work when the colour is unchanged; setLevel is what reapplies the tint when only
        // the level changes.
        if (baseColor != color) {
            float a = (color >> 24 & 0xFF) * (alpha / 65025.0f);
            float r = (color >> 16 & 0xFF) / 255.0f;
            float g = (color >> 8 & 0xFF) / 255.0f;
            float b = (color & 0xFF) / 255.0f;
            baseColor = color;
            spriteBatch.setColor(r, g, b, a);
            shapeRendererG2d.setColor(r, g, b, a);
        }
    }

    @Override
    public void drawArc(int x1, int y1, int x2, int y2, int thickness) {
        int opacity = fillColor >> 24 & 0xFF;
        if (opacity != 0 && thickness != 0 && shapeTexture != null) {
            // Partially transparent fills turn blending on for this draw only and off again after
            // it.
            if (opacity < 255) {
                // 3042 is GL_BLEND
                Gdx.gl.glEnable(3042);
            }
            // The clip test uses the segment's bounding box, without the thickness.
            int ox = translateX + Math.min(x1, x2);
            int oy = translateY + Math.min(y1, y2);
            int dx = Math.abs(x1 - x2);
            int dy = Math.abs(y1 - y2);
            if (!clipSprite(ox, oy, 0, 0, dx, dy, clipRect, 0, 1.0f, 1.0f)) {
                if (shapeActive) {
                    reset();
                }
                // clipSprite, with no transform and scale 1, changes these fields only when it
                // trims the box, so equal values mean the box lies fully inside the clip and the
                // scissor is left as it is.
                boolean unchanged = ox == penX && oy == penY
                        && rectWidth == dx && rectHeight == dy;
                if (!unchanged) {
                    applyScissor();
                    clipDirty = true;
                }
                // The batch tint is switched to the fill colour for this quad and switched back
                // afterwards.
                int savedColor = baseColor;
                setRepeat(fillColor);
                // The angle is negated for GL's upward y: (0,0) to (3,4) gives length 5 and about
                // -53.13 degrees, a segment running right and down on screen.
                double antiClockwiseRadians = -Math.atan2(y2 - y1, x2 - x1);
                float angle = (float) (antiClockwiseRadians * (180.0 / Math.PI));
                float length = (float) Math.pow((dx * dx) + (dy * dy), 0.5);
                // The quad pivots at its corner on (x1,y1), so the thickness lies on one side of
                // the segment rather than being centred on it.
                spriteBatch.draw(shapeTexture, translateX + x1, screenHeight - translateY - y1, 0.0f, 0.0f,
                        length, thickness, 1.0f, 1.0f, angle, 0, 0, 1, 1, false, false);
                setRepeat(savedColor);
                shapeActive = false;
                if (opacity < 255) {
                    Gdx.gl.glDisable(3042);
                }
            }
        }
    }

    @Override
    public void setMargins(int x, int y, int width, int height) {
        int opacity = fillColor >> 24 & 0xFF;
        if (opacity != 0 && width != 0 && height != 0 && shapeTexture != null
                && !clipSprite(translateX + x, translateY + y, 0, 0, width, height, clipRect, 0, 1.0f, 1.0f)) {
            if (opacity < 255) {
                Gdx.gl.glEnable(3042);
            }
            if (shapeActive) {
                reset();
            }
            int savedColor = baseColor;
            setRepeat(fillColor);
            // Bottom edge in GL coordinates: penY 10, rectHeight 20 and screenHeight 480 give 450.
            spriteBatch.draw(shapeTexture, penX, screenHeight - rectHeight - penY, rectWidth, rectHeight);
            setRepeat(savedColor);
            shapeActive = false;
            if (opacity < 255) {
                Gdx.gl.glDisable(3042);
            }
        }
    }

    @Override
    public void setBounds(int x, int y, int width, int height) {
        int opacity = fillColor >> 24 & 0xFF;
        if (opacity != 0 && width != 0 && height != 0 && shapeTexture != null
                && !clipSprite(translateX + x, translateY + y, 0, 0, width, height, clipRect, 0, 1.0f, 1.0f)) {
            if (opacity < 255) {
                Gdx.gl.glEnable(3042);
            }
            if (shapeActive) {
                reset();
            }
            int savedColor = baseColor;
            setRepeat(fillColor);
            // Caller's bottom row, then top row, then the left and right columns; each lies inside
            // the rectangle.
            spriteBatch.draw(shapeTexture, penX, screenHeight - rectHeight - penY, rectWidth, 1.0f);
            spriteBatch.draw(shapeTexture, penX, screenHeight - penY - 1.0f, rectWidth, 1.0f);
            spriteBatch.draw(shapeTexture, penX, screenHeight - rectHeight - penY, 1.0f, rectHeight);
            spriteBatch.draw(shapeTexture, penX + rectWidth - 1.0f, screenHeight - rectHeight - penY, 1.0f, rectHeight);
            setRepeat(savedColor);
            shapeActive = false;
            if (opacity < 255) {
                Gdx.gl.glDisable(3042);
            }
        }
    }

    @Override
    public void drawFrame(int cx, int cy, int radius, int startAngle, int arcDegrees, boolean clockwise) {
        if (arcDegrees >= 0) {
            if (arcDegrees > 361) {
                arcDegrees = 361;
            }
            int opacity = fillColor >> 24 & 0xFF;
            if (opacity != 0 && radius != 0) {
                cx += translateX;
                cy += translateY;
                cy = screenHeight - cy;
                // The batch is ended before the ShapeRenderer begins, and shapeActive tells the
                // next batch draw to begin it again.
                if (!shapeActive) {
                    resume();
                    shapeActive = true;
                }
                if (opacity < 255) {
                    Gdx.gl.glEnable(3042);
                }
                int currentAngle;
                int step = 0;
                while (step < arcDegrees) {
                    // Clockwise angles fall from startAngle + 360 (start 0 gives 360, 359,
                    // 358...), the other direction rises 0, 1, 2...; with GL's upward y, rising
                    // angles run counterclockwise on screen.
                    if (clockwise) {
                        currentAngle = startAngle + 360 - step;
                    } else {
                        currentAngle = startAngle + step;
                    }
                    circlePoints[step][0] = cx + radius * MathUtils.cosDeg((float) currentAngle);
                    circlePoints[step][1] = cy + radius * MathUtils.sinDeg((float) currentAngle);
                    step++;
                }
                shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);
                for (currentAngle = 0; currentAngle < arcDegrees - 1; ++currentAngle) {
                    shapeRenderer.triangle(cx, cy,
                            circlePoints[currentAngle][0], circlePoints[currentAngle][1],
                            circlePoints[currentAngle + 1][0], circlePoints[currentAngle + 1][1]);
                }
                shapeRenderer.end();
                if (opacity < 255) {
                    Gdx.gl.glDisable(3042);
                }
            }
        }
    }

    @Override
    public void drawLabelStyled(String text, int x, int y, int position, int shadowColor, int textColor) {
        if (currentFont != null && currentFont.getData() != null) {
            int w = currentFont.measureText(text);
            int h = currentFont.getCursor();
            int opacity = shadowColor >> 24 & 0xFF;
            if (opacity != 0) {
                setState(shadowColor);
                drawTextInternal(text, x - 1, y, w, h, position);
                drawTextInternal(text, x + 1, y, w, h, position);
                drawTextInternal(text, x, y - 1, w, h, position);
                drawTextInternal(text, x, y + 1, w, h, position);
            }
            setState(textColor);
            drawTextInternal(text, x, y, w, h, position);
        }
    }

    private void drawTextInternal(String text, int x, int y, int w, int h, int position) {
        // Position bits anchor the text: 2 centres and 32 bottom-aligns vertically, 1 centres and
        // 8 right-aligns horizontally, with 2 taking precedence over 32 and 1 over 8. Width 40
        // with bit 1 moves x left by 20.
        int opacity = fillColor >> 24 & 0xFF;
        if (opacity != 0 && currentFont != null && currentFont.getData() != null) {
            x += translateX;
            y += translateY;
            if ((position & 2) != 0) {
                y -= h >> 1;
            } else if ((position & 32) != 0) {
                y -= h;
            }
            if ((position & 1) != 0) {
                x -= w >> 1;
            } else if ((position & 8) != 0) {
                x -= w;
            }
            if (!clipSprite(x, y, 0, 0, w, h, clipRect, 0, 1.0f, 1.0f)) {
                if (shapeActive) {
                    reset();
                }
                // As in drawArc, the scissor changes only when clipSprite trimmed the text box.
                boolean unchanged = x == penX && y == penY
                        && rectWidth == w && rectHeight == h;
                if (!unchanged) {
                    applyScissor();
                    clipDirty = true;
                }
                currentFont.getData().draw(spriteBatch, text, x, screenHeight - y);
                shapeActive = false;
            }
        }
    }

    @Override
    public void drawLabelAligned(String text, int x, int y, int maxWidth, int position) {
        drawTextInternal(text, x, y, maxWidth, currentFont.getCursor(), position);
    }

    @Override
    public void drawLabel(String text, int x, int y, int position) {
        int w = currentFont.measureText(text);
        int h = currentFont.getCursor();
        drawTextInternal(text, x, y, w, h, position);
    }

    @Override
    public void drawText(String text, int x, int y, int width, int height, int alignment) {
        int opacity = fillColor >> 24 & 0xFF;
        if (opacity != 0 && currentFont != null && currentFont.getData() != null) {
            x += translateX;
            y += translateY;
            if (!clipSprite(x, y, 0, 0, width, height, clipRect, 0, 1.0f, 1.0f)) {
                if (shapeActive) {
                    reset();
                }
                boolean unchanged = x == penX && y == penY
                        && rectWidth == width && rectHeight == height;
                if (!unchanged) {
                    applyScissor();
                    clipDirty = true;
                }
                // Values are libGDX Align bits: 10 is top and left, 18 top and right, 1 centre.
                int con = 10;
                switch (alignment) {
                    case 4096:
                        con = 1;
                        break;
                    case 8192:
                        con = 18;
                        break;
                }
                currentFont.getData().draw(spriteBatch, text, x, screenHeight - y, width, con, true);
                shapeActive = false;
            }
        }
    }

    // Stores the destination and source region, trims them to the clip rectangle for the given
    // transform and returns true when the region lies completely outside the clip.
    private boolean clipSprite(float x, float y, int srcX, int srcY, int srcWidth,
            int srcHeight, Rect clipRect, int flip, float scaleX, float scaleY) {
        // Starts from the untrimmed region; the cases below trim these fields, dividing screen
        // overhangs by the scale to get source pixels.
        penX = x;
        penY = y;
        originX = srcX;
        originY = srcY;
        rectWidth = srcWidth;
        rectHeight = srcHeight;
        int clipWidth;
        // Screen size of the region, truncated to int: width 20 at scale 1.5 covers 30 pixels.
        if (scaleX != 1.0f) {
            clipWidth = (int) (srcWidth * scaleX);
        } else {
            clipWidth = srcWidth;
        }
        int clipHeight;
        if (scaleY != 1.0f) {
            clipHeight = (int) (srcHeight * scaleY);
        } else {
            clipHeight = srcHeight;
        }
        int left = clipRect.left;
        int top = clipRect.top;
        int right = clipRect.right;
        int bottom = clipRect.bottom;
        // Overhangs in screen pixels, positive when the region sticks out: topMargin past the left
        // edge, bottomMargin past the right, leftMargin past the top, rightMargin past the bottom.
        // The 2 variants swap width and height for quarter turns, and all use the unscaled size.
        float topMargin = left - x;
        float bottomMargin = (srcWidth + x) - right;
        float bottomMargin2 = (srcHeight + x) - right;
        float leftMargin = top - y;
        float rightMargin = (srcHeight + y) - bottom;
        float rightMargin2 = (srcWidth + y) - bottom;
        // For codes 4 to 7 the region's screen width comes from its source height, so the outside
        // test swaps the sizes.
        boolean rotated = flip == 5 || flip == 6 || flip == 7 || flip == 4;
        if (x >= right || (rotated ? clipHeight : clipWidth) + x <= left || y >= bottom
                || (rotated ? clipWidth : clipHeight) + y <= top) {
            return true;
        }
        switch (flip) {
            case 0: {
                // No transform: a left overhang advances the source origin and the pen by the same
                // amount and narrows the region. x -5, left 0 and width 20 at scale 1 give originX
                // 5, penX 0 and width 15.
                boolean leftOver = x < left;
                boolean overR = (clipWidth + x) > right;
                if (leftOver) {
                    if (scaleX == 1.0f) {
                        originX += topMargin;
                        rectWidth -= topMargin;
                    } else {
                        // 10 screen pixels at scaleX 2 remove 5 source pixels.
                        float d = topMargin / scaleX;
                        originX += d;
                        rectWidth -= overR ? topMargin : d;
                    }
                    penX += topMargin;
                }
                if (overR) {
                    rectWidth -= bottomMargin;
                    if (scaleX != 1.0f) {
                        rectWidth /= scaleX;
                    }
                }
                leftOver = y < top;
                overR = (clipHeight + y) > bottom;
                if (leftOver) {
                    if (scaleY == 1.0f) {
                        originY += leftMargin;
                        rectHeight -= leftMargin;
                    } else {
                        float d = leftMargin / scaleY;
                        originY += d;
                        rectHeight -= overR ? leftMargin : d;
                    }
                    penY += leftMargin;
                }
                if (overR) {
                    rectHeight -= rightMargin;
                    if (scaleY != 1.0f) {
                        rectHeight /= scaleY;
                    }
                }
                break;
            }
            // Vertically mirrored (180 degrees plus a horizontal flip): a left overhang still
            // advances originX, but a top overhang shows the source's bottom, so it only shrinks
            // the height, and a bottom overhang advances originY.
            case 1: {
                if (x < left) {
                    if (scaleX == 1.0f) {
                        originX += topMargin;
                        rectWidth -= topMargin;
                    } else {
                        float d = topMargin / scaleX;
                        originX += d;
                        rectWidth -= d;
                    }
                }
                float overRight = (clipWidth + x) - right;
                if (overRight > 0) {
                    penX -= overRight;
                    rectWidth -= (scaleX == 1.0f) ? bottomMargin : overRight / scaleX;
                }
                if (y < top) {
                    rectHeight -= (scaleY == 1.0f) ? leftMargin : leftMargin / scaleY;
                    penY += 2.0f * leftMargin;
                }
                float topOver = (clipHeight + y) - bottom;
                if (topOver > 0) {
                    if (scaleY == 1.0f) {
                        originY += rightMargin;
                        rectHeight -= rightMargin;
                    } else {
                        float d = topOver / scaleY;
                        originY += d;
                        rectHeight -= d;
                    }
                    penY += topOver;
                }
                break;
            }
            // Horizontally mirrored: the left screen edge shows the source's right side, so a left
            // overhang narrows the region without moving originX, while a right overhang advances
            // it.
            case 2: {
                if (x < left) {
                    rectWidth -= (scaleX == 1.0f) ? topMargin : topMargin / scaleX;
                    penX += topMargin;
                }
                float spanWidth = (clipWidth + x) - right;
                if (spanWidth > 0) {
                    if (scaleX == 1.0f) {
                        originX += bottomMargin;
                        rectWidth -= bottomMargin;
                    } else {
                        float d = spanWidth / scaleX;
                        originX += d;
                        rectWidth -= d;
                    }
                }
                if (y < top) {
                    if (scaleY == 1.0f) {
                        originY += leftMargin;
                        rectHeight -= leftMargin;
                    } else {
                        float d = leftMargin / scaleY;
                        originY += d;
                        rectHeight -= d;
                    }
                    penY += leftMargin;
                }
                if ((clipHeight + y) > bottom) {
                    rectHeight -= rightMargin;
                    if (scaleY != 1.0f) {
                        rectHeight /= scaleY;
                    }
                }
                break;
            }
            // Turned 180 degrees: left and top overhangs only shrink the region, while right and
            // bottom overhangs advance the origin.
            case 3: {
                if (x < left) {
                    rectWidth -= (scaleX == 1.0f) ? topMargin : topMargin / scaleX;
                }
                float spanWidth = (clipWidth + x) - right;
                if (spanWidth > 0) {
                    if (scaleX == 1.0f) {
                        penX -= bottomMargin;
                        originX += bottomMargin;
                        rectWidth -= bottomMargin;
                    } else {
                        float d = spanWidth / scaleX;
                        penX -= spanWidth;
                        originX += d;
                        rectWidth -= d;
                    }
                }
                if (y < top) {
                    penY += 2.0f * leftMargin;
                    rectHeight -= (scaleY == 1.0f) ? leftMargin : leftMargin / scaleY;
                }
                float n = (clipHeight + y) - bottom;
                if (n > 0) {
                    if (scaleY == 1.0f) {
                        penY += rightMargin;
                        originY += rightMargin;
                        rectHeight -= rightMargin;
                    } else {
                        float d = n / scaleY;
                        penY += n;
                        originY += d;
                        rectHeight -= d;
                    }
                }
                break;
            }
            // Quarter turns: horizontal overhang trims the source height and originY, vertical
            // overhang the source width and originX. The side that advances the origin is left and
            // top for 4, right and top for 5, left and bottom for 6, right and bottom for 7; the
            // opposite sides only shrink the region.
            case 4: {
                if (x < left) {
                    if (scaleY == 1.0f) {
                        originY += topMargin;
                        rectHeight -= topMargin;
                    } else {
                        float d = topMargin / scaleY;
                        originY += d;
                        rectHeight -= d;
                    }
                }
                float m = (clipHeight + x) - right;
                if (m > 0) {
                    penX -= m;
                    rectHeight -= (scaleY == 1.0f) ? bottomMargin2 : m / scaleY;
                }
                if (y < top) {
                    if (scaleX == 1.0f) {
                        originX += leftMargin;
                        rectWidth -= leftMargin;
                    } else {
                        float d = leftMargin / scaleX;
                        originX += d;
                        rectWidth -= d;
                    }
                }
                float n = (clipWidth + y) - bottom;
                if (n > 0) {
                    penY -= n;
                    rectWidth -= (scaleX == 1.0f) ? rightMargin2 : n / scaleX;
                }
                break;
            }
            case 5: {
                boolean leftOver = x < left;
                float overRight = (clipHeight + x) - right;
                boolean liftedY = overRight > 0;
                if (leftOver) {
                    rectHeight -= (!liftedY && scaleY != 1.0f) ? topMargin / scaleY : topMargin;
                }
                if (liftedY) {
                    if (scaleY == 1.0f) {
                        originY += bottomMargin2;
                        rectHeight -= bottomMargin2;
                    } else {
                        float d = overRight / scaleY;
                        originY += d;
                        rectHeight -= d;
                    }
                    penX -= overRight;
                }
                boolean aboveTop = y < top;
                float n = (clipWidth + y) - bottom;
                boolean liftedX = n > 0;
                if (aboveTop) {
                    if (scaleX == 1.0f) {
                        originX += leftMargin;
                        rectWidth -= leftMargin;
                    } else {
                        float d = leftMargin / scaleX;
                        originX += d;
                        rectWidth -= liftedX ? leftMargin : d;
                    }
                }
                if (liftedX) {
                    if (scaleX == 1.0f) {
                        penY -= rightMargin2;
                        rectWidth -= rightMargin2;
                    } else {
                        penY -= n;
                        rectWidth -= rightMargin2;
                        rectWidth /= scaleX;
                    }
                }
                break;
            }
            case 6: {
                boolean leftOver = x < left;
                boolean overR = (clipHeight + x) > right;
                if (leftOver) {
                    if (scaleY == 1.0f) {
                        originY += topMargin;
                        rectHeight -= topMargin;
                    } else {
                        float d = topMargin / scaleY;
                        originY += d;
                        rectHeight -= d;
                    }
                    penX += topMargin;
                }
                if (overR) {
                    if (scaleY == 1.0f) {
                        rectHeight -= bottomMargin2;
                    } else {
                        rectHeight -= leftOver ? bottomMargin2 / scaleY : bottomMargin2;
                        rectHeight /= scaleY;
                    }
                }
                if (y < top) {
                    rectWidth -= (scaleY == 1.0f) ? leftMargin : leftMargin / scaleY;
                    penY += leftMargin;
                }
                float borderRight = (clipWidth + y) - bottom;
                if (borderRight > 0) {
                    if (scaleX == 1.0f) {
                        originX += rightMargin2;
                        rectWidth -= rightMargin2;
                    } else {
                        float d = borderRight / scaleX;
                        originX += d;
                        rectWidth -= d;
                    }
                }
                break;
            }
            case 7: {
                if (x < left) {
                    penX += topMargin;
                    rectHeight -= (scaleY != 1.0f) ? topMargin / scaleY : topMargin;
                }
                float spanWidth = (clipHeight + x) - right;
                if (spanWidth > 0) {
                    if (scaleY == 1.0f) {
                        originY += bottomMargin2;
                        rectHeight -= bottomMargin2;
                    } else {
                        float d = spanWidth / scaleY;
                        originY += d;
                        rectHeight -= d;
                    }
                }
                if (y < top) {
                    penY += leftMargin;
                    rectWidth -= (scaleX != 1.0f) ? leftMargin / scaleX : leftMargin;
                }
                spanWidth = (clipWidth + y) - bottom;
                if (spanWidth > 0) {
                    if (scaleX == 1.0f) {
                        originX += rightMargin2;
                        rectWidth -= rightMargin2;
                    } else {
                        float d = spanWidth / scaleX;
                        originX += d;
                        rectWidth -= d;
                    }
                }
                break;
            }
        }
        // Partly or fully inside; the trimmed region is left in the fields for the caller.
        return false;
    }
}
