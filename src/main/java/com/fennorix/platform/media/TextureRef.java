package com.fennorix.platform.media;

import com.fennorix.core.render.SizeProvider;
import com.fennorix.platform.entry.MainThread;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;

/**
 * 纹理引用计数器。
 * <p>
 * 封装 libGDX Texture 对象，提供引用计数管理。
 * 首次从 TextureSource 加载（跨线程使用 TextureLoadTask），
 * 通过 TextureCache 缓存，引用计数归零时释放。
 * <p>
 * 纹理加载策略：
 * - 在主线程中：直接新建 Texture 并设置线性过滤
 * - 在其他线程中：转交 TextureLoadTask 投递到主线程
 * <p>
 * 实现 SizeProvider 接口，提供纹理宽高查询。
 */
public final class TextureRef implements SizeProvider
{

    /** 引用计数 */
    private int refCount;
    /** GDX 纹理对象（包内可见，供 TextureLoadTask/TextureDisposeTask 设置） */
    Texture texture;

    /**
     * 构造函数。
     * <p>
     * 创建纹理引用：
     * 1. 读取图片二进制数据
     * 2. 创建 TextureSource（含图片路径和二进制数据）
     * 3. 在主线程：直接新建 Texture 并设置线性过滤
     *    在其他线程：转交 TextureLoadTask 投递到主线程
     *
     * @param key 纹理缓存键
     */
    protected TextureRef(String key)
    {
        super();
        try
        {
            Thread thisThread = Thread.currentThread();
            // The cache key is also the resource path read here.
            byte[] bytes = ResourceLoader.readBytes(key);
            // Decoding into a Pixmap can happen on any thread. Only building the Texture needs the
            // GL thread.
            TextureSource textureSource = new TextureSource(key, new Pixmap(bytes, 0, bytes.length));
            // 判断是否在 OpenGL 主线程中
            if (MainThread.glThread == thisThread)
            {
                // 主线程：直接创建纹理并设置线性过滤
                texture = new Texture(textureSource);
                texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
            }
            else
            {
                // 非主线程：投递到主线程异步创建
                Gdx.app.postRunnable(new TextureSetup(this, textureSource));
            }
        }
        catch (Exception e)
        {
            // Any load failure leaves texture null.
            e.printStackTrace();
        }
    }

    /**
     * 获取 TextureRef 实例。
     * <p>
     * 通过 TextureCache 获取已有实例或创建新实例，
     * 并自增引用计数。
     *
     * @param key 纹理缓存键
     * @return TextureRef 实例
     */
    public static TextureRef obtain(String key)
    {
        TextureRef cached = SharedStringPool.getInstance().intern(key);
        // Each obtain() must be matched by exactly one dispose().
        cached.refCount++;
        return cached;
    }

    /**
     * 获取纹理宽度。
     *
     * @return 纹理宽度（像素）
     */
    @Override
    public final int getWidth()
    {
        return texture.getWidth();
    }

    /**
     * 获取纹理高度。
     *
     * @return 纹理高度（像素）
     */
    @Override
    public final int getHeight()
    {
        return texture.getHeight();
    }

    /**
     * 获取底层 GDX Texture 对象。
     *
     * @return GDX 纹理对象
     */
    public final Texture getTexture()
    {
        return texture;
    }

    /**
     * 释放引用。
     * <p>
     * 递减引用计数，归零时：
     * 1. 从 TextureCache 中移除缓存条目
     * 2. 释放 GDX 纹理资源（跨线程使用 TextureDisposeTask）
     */
    @Override
    public final void dispose()
    {
        // 递减引用计数
        refCount--;
        // Only the exact drop to zero frees the texture. Extra dispose() calls push the count
        // negative, and it is never freed again.
        if (refCount == 0)
        {
            // 引用归零，从缓存中移除
            SharedStringPool.getInstance().release(this);
            Thread thisThread = Thread.currentThread();
            if (MainThread.glThread == thisThread)
            {
                // 主线程：直接释放纹理资源
                if (texture != null)
                {
                    texture.dispose();
                    texture = null;
                }
            }
            else
            {
                // 非主线程：投递到主线程异步释放
                Gdx.app.postRunnable(new TextureDisposer(this));
            }
        }
    }
}
