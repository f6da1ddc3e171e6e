/*
 * Tracks playback of frame sequences drawn from one sprite sheet, taking its textures and audio
 * players at construction. counters[0] is the current frame index and counters[1] the number of
 * update calls already spent on it; update advances them and the draw methods render the frame
 * they point at. A FrameSource of type 0 routes to one of its child sequences, while type 1 plays
 * and draws a SpriteSource through the texture binding chosen by setSource. Running past the last
 * frame sets reachedEnd, which makes the next update restart at frame 0.
 */
package com.fennorix.engine.animation2;

import com.fennorix.core.callback.Refreshable;
import com.fennorix.core.render.AudioPlayer;
import com.fennorix.core.render.DrawSurface;
import com.fennorix.engine.sprite.AnimFrame;
import com.fennorix.platform.graphics.SpriteSource;
import com.fennorix.platform.graphics.TextureBinding;

/**
 * 图片播放器
 *
 * @see SpriteSheet
 */
public class SpritePlayer implements Refreshable {
    private SpriteSource currentSource; // 当前纹理

    private TextureBinding textureBinding; // 纹理绑定

    private com.fennorix.engine.sprite.SpriteSheet[] textures; // 纹理图片列表

    /**
     * Advanced by accumulatedTime on each type 1 playAt call and passed to the source as its play
     * time.
     */
    private float elapsed; // 已用时间
    private float accumulatedTime; // 每次播放累加的时间

    private short[] counters; // 播放计数器: [0]当前帧, [1]当前帧已停留次数
    private AudioPlayer[] sprites; // 音频播放器列表
    /**
     * Set when an advance would pass the last frame; the next update then wraps to frame 0.
     */
    private boolean reachedEnd; // 已播放到末尾
    /**
     * Set when the index lands on the last frame, or on any advance of a one-frame sequence.
     */
    private boolean finished; // 到达最后一帧

    public SpritePlayer(SpriteSheet sheet) {
        this.counters = new short[2];
        this.textures = sheet.getTextures();
        this.sprites = sheet.getMediaPlayers();
    }

    @Override
    public void dispose() {
        this.counters = null;
        this.textures = null;
        this.sprites = null;
        if (this.textureBinding != null) {
            this.textureBinding.dispose();
            this.textureBinding = null;
        }
    }

    /**
     * 获取播放计数器
     */
    public final short[] getCounters() {
        // Returns the live array, so writes by the caller move the playback position directly.
        return this.counters;
    }

    /**
     * 复位
     */
    public void reset() {
        this.counters[0] = 0;
        this.counters[1] = 0;
        this.reachedEnd = false;
        this.finished = false;
    }

    /**
     * 选择最后一帧
     */
    public final SpriteFrame selectFrame(FrameSequence sequence) {
        SpriteFrame[] frames = sequence.getFrames();
        // Points at the last frame; the next completed advance then overruns it, returns 2 and
        // sets reachedEnd.
        this.counters[0] = (short) (frames.length - 1);

        return frames[this.counters[0]];
    }

    /**
     * 设置当前显示图片
     */
    public final void setSource(SpriteSource source) {
        // Sources are compared by identity; the same source keeps its binding, while a new one
        // disposes the old binding before loading a fresh one.
        if (this.currentSource != source) {
            if (this.textureBinding != null) {
                this.textureBinding.dispose();
            }
            TextureBinding bind = new TextureBinding(source.getSpriteData());
            this.textureBinding = bind;
            this.textureBinding.load();
            this.currentSource = source;
        }
    }

    public final int update(FrameSequence sequence) {
        return update(sequence, null, false);
    }

    /**
     * 播放这个帧动画
     *
     * @return -1 无序列, 1 进入下一帧, 2 播放到末尾, 3 停留在当前帧, 4 立即播放
     */
    private int update(FrameSequence sequence, FrameVisitor visitor, boolean play) {
        if (sequence == null) {
            return -1;
        } else {
            // Wrapping is deferred to here, so after a return of 2 the index, and therefore any
            // draw, stays on the last frame.
            if (this.reachedEnd) {
                this.counters[0] = 0;
            }

            this.reachedEnd = false;
            this.finished = false;

            SpriteFrame[] frames = sequence.getFrames();

            SpriteFrame spriteFrame = frames[this.counters[0]];
            // 添加播放器
            if (spriteFrame.hasExtraData()) {
                spriteFrame.setPlayers(this.sprites);
                if (visitor != null) {
                    visitor.onFrameChanged(spriteFrame, play);
                }
            }
            // 是否播放
            if (play) {
                // Returns without touching the counters, so the position does not advance.
                return 4;
            } else {
                // Delay plus the visitor's extra duration, floored at zero: delay 2 with an extra
                // of -5 gives -3 and then 0.
                short d = spriteFrame.getDelay();
                if (visitor != null) {
                    d += visitor.frameDuration(spriteFrame);
                    if (d < 0) {
                        d = 0;
                    }
                }

                // With d = 2 the first two calls return 3 and the third advances, so the frame is
                // held for d + 1 calls, matching FrameSequence's length.
                if (this.counters[1] < d) {
                    this.counters[1]++;
                    return 3;
                } else {
                    this.counters[1] = 0;
                    this.counters[0]++;
                    // The second test is needed because with one frame the index becomes 1 and
                    // never equals length - 1.
                    if (this.counters[0] == frames.length - 1 || frames.length == 1) {
                        this.finished = true;
                    }
                    if (this.counters[0] < frames.length) {
                        return 1;
                    } else {
                        // Steps back onto the last frame so draw calls stay in range.
                        this.counters[0]--;
                        this.reachedEnd = true;
                        return 2;
                    }
                }
            }
        }
    }

    /**
     * 播放图片包
     */
    public final void playAt(FrameSource source, int index, FrameVisitor visitor, boolean play) {
        switch (source.getType()) {
            case 0:
                if (index >= 0 && index < source.getChildren().length) {
                    update(source.getChildren()[index], visitor, play);
                }
                break;
            case 1:
                SpriteSource spriteSource = source.getSource();
                this.elapsed = this.elapsed + this.accumulatedTime;
                spriteSource.play(this.textureBinding, index, this.elapsed);
                break;
        }
    }

    /**
     * 播放指定帧动画
     */
    public final void drawAt(DrawSurface surface, FrameSource frameSource, int index, int x, int y, boolean flag, float scaleX, float scaleY) {
        switch (frameSource.getType()) {
            case 0:
                // Here index is used without a range check, so it must name an existing child.
                drawSequence(surface, frameSource.getChildren()[index], x, y, flag, scaleX, scaleY);
                break;
            case 1:
                frameSource.getSource().draw(surface, this.textureBinding, x, y, flag);
        }
    }

    /**
     * 渲染帧动画
     */
    public final void drawSequence(DrawSurface surface, FrameSequence sequence, int x, int y, boolean flag, float scaleX, float scaleY) {
        // Each draw method first hands this player's textures to AnimFrame's static setter, since
        // another player may have set different ones.
        AnimFrame.setSheets(this.textures);

        SpriteFrame[] frames = sequence.getFrames();
        frames[this.counters[0]].drawParts(surface, x, y, flag, scaleX, scaleY);
    }

    public final void drawSequenceFrame(DrawSurface surface, FrameSequence sequence, int x, int y, boolean flag, float scaleX, float scaleY) {
        AnimFrame.setSheets(this.textures);
        SpriteFrame[] frames = sequence.getFrames();
        frames[this.counters[0]].draw(surface, x, y, flag, scaleX, scaleY);
    }

    public final void drawFrame(DrawSurface surface, SpriteFrame frame, int x, int y, boolean flag, float scaleX, float scaleY) {
        AnimFrame.setSheets(this.textures);
        frame.draw(surface, x, y, flag, scaleX, scaleY);
    }

    public final boolean isFinished() {
        return this.finished;
    }

    public final boolean isReachedEnd() {
        return this.reachedEnd;
    }

    /**
     * 返回当前帧
     */
    public final SpriteFrame getFrame(FrameSequence sequence) {
        SpriteFrame[] frames = sequence.getFrames();
        // counters[0] belongs to the player, not the sequence, so the sequence must have more
        // frames than that index.
        return frames[this.counters[0]];
    }
}
