/*
 * Groups libGDX particle emitters loaded from one effect file and runs them as a single
 * ComponentNode. load parses the emitters, then attaches a texture from textureBase to each
 * emitter that names an image. copy builds a clone whose id is the original's id negated, so
 * accept pairs the two and only the positive-id original disposes textures. Each frame setParent
 * positions and draws every emitter from the anchor given to setSource plus the offsets given to
 * setSize. apply restarts the emitters, clear lets them run out, and isDone reports when all are
 * complete.
 */
package com.fennorix.platform.effect;

import com.fennorix.core.render.DrawSurface;
import com.fennorix.ui.events.ChangeListener;
import com.fennorix.ui.events.ComponentNode;
import com.fennorix.ui.events.ShortProvider;
import com.fennorix.platform.media.PaintCanvas;
import com.fennorix.platform.media.ResourceLoader;
import com.fennorix.platform.media.TextureRef;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.Sprite;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 粒子特效组。
 * <p>
 * 封装多个粒子发射器（{@link ParticleEmitter}），统一管理其生命周期。
 */
public final class EffectGroup implements ComponentNode
{
    // 全局唯一 ID 计数器
    static private int idCounter = 0;

    // 锚点数据提供者
    private ShortProvider anchor;
    // 事件监听器
    private ChangeListener owner;
    // X 坐标偏移
    private int offsetX = 0;
    // Y 坐标偏移
    private int offsetY = 0;
    // 组件 ID（副本为原件 ID 的相反数）
    private int id = 0;
    // 激活标记
    private boolean active = false;
    // 循环标记
    private boolean looping = false;
    // 脏标记
    private boolean dirty = false;
    // 锁定标记
    private boolean locked = false;
    // 是否相对于锚点偏移
    private boolean relativeToAnchor = false;

    // 粒子发射器列表
    private com.badlogic.gdx.utils.Array emitters;

    /**
     * 私有构造器，为一个EffectGroup分配一个新id，并新建一个空的粒子发射器列表。
     */
    private EffectGroup()
    {
        super();
        // Pre-increment makes the first id 1, so every original has a positive id; dispose and the
        // copy constructor depend on that sign.
        id = ++idCounter;
        emitters = new com.badlogic.gdx.utils.Array(8);
    }

    //=== 静态工厂方法 ===

    /**
     * 从指定路径的文件中解析特效，并装配特效图片资源。
     *
     * @param effectPath 特效文件路径
     * @param textureBase 特效图片基目录
     * @return 组装完毕的 EffectGroup
     */
    static public ComponentNode load(String effectPath, String textureBase)
    {
        EffectGroup node = new EffectGroup();
        InputStream in = ResourceLoader.openStream(effectPath);
        // The list is empty here; emitters are appended in file order, which is also the order
        // setParent draws them in.
        node.emitters.clear();
        BufferedReader reader = null;
        try
        {
            // One 512-character buffered reader is shared by the successive ParticleEmitter
            // constructors, each reading its own block from it.
            reader = new BufferedReader(new InputStreamReader(in), 512);
            // 逐个发射器解析（每个发射器之后跳过两行）
            do  
            {
                // After each emitter the while condition reads one more line and discards it; when
                // that read reaches end of stream the loop ends.
                ParticleEmitter emitter = new ParticleEmitter(reader);
                node.emitters.add(emitter);
            }
            while (reader.readLine() != null);
        }
        catch (IOException e)
        {
            // Read failures surface as an unchecked exception carrying the effect path, and the
            // finally block still closes the reader.
            throw new RuntimeException("Error loading effect: " + effectPath, e);
        }
        finally
        {
            if (reader != null)
            {
                try
                {
                    // Close errors are swallowed so they cannot replace the result or the
                    // exception above.
                    reader.close();
                }
                catch (IOException ignored)
                {
                }
            }
        }
        int emitterCount = node.emitters.size;
        for (int i = 0; i < emitterCount; i++)
        {
            ParticleEmitter emitter = (ParticleEmitter)node.emitters.get(i);
            // Only the first image path of each emitter is used; emitters with no image path are
            // skipped here.
            String imagePath = emitter.getImagePaths().size > 0 ? emitter.getImagePaths().first() : null;
            if (imagePath != null)
            {
                // Backslashes become slashes so getName returns the last segment on any platform:
                // fx\spark.png gives spark.png. It is appended to textureBase with no separator
                // added, so textureBase must end with one.
                File imageFile = new File(imagePath.replace('\\', '/'));
                StringBuilder sb = new StringBuilder();
                sb.append(textureBase);
                sb.append(imageFile.getName());
                // obtain raises the reference count of the TextureRef it returns for this path.
                TextureRef ref = TextureRef.obtain(sb.toString());
                Texture texture = ref.getTexture();
                emitter.setSprites(com.badlogic.gdx.utils.Array.with(new Sprite(texture)));
            }
        }
        return node;
    }

    /**
     * 克隆特效节点。
     *
     * @param source 要克隆的源特效节点
     * @return 克隆后的新 EffectGroup
     */
    static public ComponentNode copy(ComponentNode source)
    {
        // source must be an EffectGroup; the copy constructor decides which state is carried over.
        return new EffectGroup(source);
    }

    //=== ComponentNode 接口实现 ===

    /**
     * 判断另一组件是否与此组件同源（原件与副本的 ID 绝对值相同）。
     *
     * @param other 要判断的另一个组件
     * @return ID 绝对值相同为 true；否则为 false
     */
    @Override
    public boolean accept(ComponentNode other)
    {
        // other is cast without a type check, so it must be an EffectGroup. An original with id 5
        // and its copy with id -5 match.
        if ((other != null) && (Math.abs(id) == Math.abs(((EffectGroup)other).id)))
            return true;
        return false;
    }

    /**
     * 将粒子特效绘制到绘图面中。
     * 根据锚点偏移计算粒子发射位置并更新所有发射器。
     *
     * @param surface 目标绘图面
     */
    @Override
    public void setParent(DrawSurface surface)
    {
        // surface must be a PaintCanvas, and its SpriteBatch receives the particles.
        SpriteBatch batch = ((PaintCanvas)surface).getSpriteBatch();
        // The surface's line height serves as the base x and its ascent as the base y of the
        // effect.
        int lineHeight = surface.getLineHeight();
        int ascent = surface.getAscent();
        int offsetX = 0;
        int offsetY = 0;

        // 计算锚点偏移
        if (anchor != null)
        {
            // These locals shadow the offset fields. With relativeToAnchor set, the anchor's x and
            // y are subtracted from getOffset and getFlags, e.g. 100 - 40 = 60; otherwise those
            // values are used as they are. Without an anchor both stay 0.
            offsetX = (relativeToAnchor ? (anchor.getOffset() - anchor.getX()) : anchor.getOffset());
            offsetY = (relativeToAnchor ? (anchor.getFlags() - anchor.getY()) : anchor.getFlags());
        }

        // 获取帧间隔时间
        float delta = com.badlogic.gdx.Gdx.graphics.getDeltaTime();

        // 计算粒子发射器在屏幕上的绝对位置
        // Y 轴翻转（渲染坐标系 Y 向上，屏幕坐标系 Y 向下）
        int finalX = offsetX + (lineHeight + this.offsetX);
        // Example: lineHeight 10, field offsetX 5 and an anchor part of 60 give finalX 75;
        // screenHeight 800, an anchor part of 200, ascent 12 and field offsetY 3 give finalY 800 -
        // 215 = 585.
        int finalY = PaintCanvas.screenHeight - (offsetY + (ascent + this.offsetY));

        // 更新每个发射器
        int emitterCount = emitters.size;
        for (int i = 0; i < emitterCount; i++)
        {
            ParticleEmitter emitter = (ParticleEmitter)emitters.get(i);
            // 仅当位置变化时更新发射器位置
            if ((finalX != emitter.getX()) || (finalY != emitter.getY()))
            {
                emitter.setPosition(finalX, finalY);
            }
            // Drawing with the frame delta both advances each emitter's simulation and renders it,
            // so this method is meant to run once per frame.
            emitter.draw(batch, delta);
        }
    }

    /**
     * 设置位置偏移量。
     *
     * @param offsetX X 方向偏移量
     * @param offsetY Y 方向偏移量
     */
    @Override
    public void setSize(int offsetX, int offsetY)
    {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    /**
     * 设置锚点数据提供者（用于动态位置）。
     *
     * @param source 锚点数据提供者
     */
    @Override
    public void setSource(ShortProvider source)
    {
        // With a null source, setParent uses zero anchor offsets.
        anchor = source;
    }

    /**
     * 设置事件监听器。
     *
     * @param listener 事件监听器
     */
    @Override
    public void setListener(ChangeListener listener)
    {
        owner = listener;
    }

    /**
     * 获取事件监听器。
     *
     * @return 事件监听器
     */
    @Override
    public ChangeListener getListener()
    {
        return owner;
    }

    /**
     * 返回特效激活状态。
     *
     * @return 是否已激活
     */
    @Override
    public boolean isEnabled()
    {
        // apply, clear and the copy constructor set active, and refresh clears it; nothing in this
        // class reads it otherwise.
        return active;
    }

    /**
     * 取消激活标记。
     */
    @Override
    public void refresh()
    {
        active = false;
    }

    /**
     * 设置组件的循环标记。
     *
     * @param looping 是否循环
     */
    @Override
    public void setVisible(boolean looping)
    {
        // looping is only stored here and returned by isActive; no emitter setting depends on it.
        this.looping = looping;
    }

    /**
     * 返回特效循环状态。
     *
     * @return 是否循环
     */
    @Override
    public boolean isActive()
    {
        return looping;
    }

    /**
     * 设置是否相对于锚点偏移。
     *
     * @param relativeToAnchor 是否相对于锚点偏移
     */
    @Override
    public void setLocked(boolean relativeToAnchor)
    {
        this.relativeToAnchor = relativeToAnchor;
    }

    /**
     * 释放组件资源。
     * 仅原件（ID 为正）释放发射器的纹理，然后清空发射器列表。
     */
    @Override
    public void dispose()
    {
        // Copies have negative ids and skip this step, so only the original disposes the first
        // sprite texture of each emitter.
        if (id > 0)
        {
            int emitterCount = emitters.size;
            for (int i = 0; i < emitterCount; i++)
            {
                ((ParticleEmitter)emitters.get(i))
                .getSprites().first().getTexture().dispose();
            }
        }
        owner = null;
        emitters.clear();
        // emitters is null from here on, so no other method of this instance may be called after
        // dispose.
        emitters = null;
    }

    /**
     * 执行特效（激活并重置）。
     */
    @Override
    public void apply()
    {
        // reset restarts every emitter from its beginning, so apply replays the effect even after
        // it has finished.
        active = true;
        int emitterCount = emitters.size;
        for (int i = 0; i < emitterCount; i++)
        {
            ((ParticleEmitter)emitters.get(i)).reset();
        }
    }

    /**
     * 激活标记并对所有发射器执行结束操作。
     */
    @Override
    public void clear()
    {
        // allowCompletion lets each emitter end after its current cycle instead of repeating,
        // which lets isDone eventually return true.
        active = true;
        int emitterCount = emitters.size;
        for (int i = 0; i < emitterCount; i++)
        {
            ((ParticleEmitter)emitters.get(i)).allowCompletion();
        }
    }

    /**
     * 判断所有发射器是否已完成。
     *
     * @return 所有发射器已完成为 true；否则为 false
     */
    @Override
    public boolean isDone()
    {
        // An empty emitter list counts as done.
        int emitterCount = emitters.size;
        for (int i = 0; i < emitterCount; i++)
        {
            if (!((ParticleEmitter)emitters.get(i)).isComplete())
                return false;
        }
        return true;
    }

    /**
     * 复制构造函数，从另一个 EffectGroup 深拷贝。
     *
     * @param other 源特效节点
     */
    private EffectGroup(ComponentNode other)
    {
        super();
        // Only active, id and emitters are set here; anchor, listener, offsets and flags start at
        // their defaults, so the caller must configure the copy again.
        EffectGroup src = (EffectGroup)other;
        active = true;
        id = (-src.id);
        emitters = new com.badlogic.gdx.utils.Array(true, src.emitters.size);
        int emitterCount = src.emitters.size;
        // Each emitter is copied with ParticleEmitter's copy constructor into an ordered array
        // sized to the source, so the copy keeps its own particle state.
        for (int i = 0; i < emitterCount; i++)
        {
            emitters.add(new ParticleEmitter(
                    (ParticleEmitter)src.emitters.get(i)));
        }
    }
}
