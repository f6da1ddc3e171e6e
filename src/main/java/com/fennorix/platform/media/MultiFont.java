/*
 * Loads the bitmap fonts listed in ui/multifonts.bin and exposes each one as a TextPainter that
 * scales by requested size. loadAll reads a count and then creates that many fonts in order. Each
 * font reads its name and base size from the shared stream and finds its font file by falling back
 * across four locations. All callers share the static array: getFont returns slot 0 and disposeAll
 * releases every slot.
 */
package com.fennorix.platform.media;

import com.fennorix.core.render.TextPainter;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;

public final class MultiFont implements TextPainter
{
    private com.badlogic.gdx.graphics.g2d.BitmapFont font;
    private com.badlogic.gdx.graphics.g2d.GlyphLayout glyphLayout;
    private float scale;
    private int scaleBase;
    private int currentSize;
    static private MultiFont[] fonts;

    static public TextPainter getFont()
    {
        // loadAll must already have loaded at least one font, or this throws.
        return fonts[0];
    }

    static public TextPainter getFontAt(int index)
    {
        return fonts[index];
    }

    static public void loadAll(String id)
    {
        try
        {
            InputStream is = ResourceLoader.openStream("ui/multifonts.bin");
            if (is != null)
            {
                DataInputStream dis = new DataInputStream(is);
                // The count is a signed 16-bit big-endian value, read as DataInputStream defines
                // it.
                int len = dis.readShort();
                // The array is replaced before loading. If a font fails, the exception is printed
                // and the slots from the failing one onward stay null or unloaded.
                fonts = new MultiFont[len];
                for (int i = 0; i < len; i++)
                {
                    fonts[i] = new MultiFont();
                    fonts[i].load(dis, id);
                }
                dis.close();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    static public void disposeAll()
    {
        // Expects loadAll to have filled every slot; a null array or a null slot throws here.
        for (int i = 0; i < fonts.length; i++)
        {
            fonts[i].dispose();
            fonts[i] = null;
        }
        fonts = null;
    }

    private MultiFont()
    {
        super();
    }

    private void load(DataInputStream dis, String id) throws IOException
    {
        glyphLayout = new com.badlogic.gdx.graphics.g2d.GlyphLayout();
        StringBuilder sb = new StringBuilder();
        String name = dis.readUTF();
        // readByte is signed, so the base size lies between -128 and 127, and setSize divides by
        // it.
        scaleBase = dis.readByte();
        sb.append("configs/");
        sb.append(id);
        sb.append("/");
        sb.append(name);
        String temp2 = sb.toString();
        sb.insert(0, ResourceLoader.getAppDir());
        String temp = sb.toString();
        // 依次尝试：根目录下的 id 子目录、内置 id 子目录、根目录下的 configs、内置 configs
        FileHandle handle = com.badlogic.gdx.Gdx.files.absolute(temp);
        // The first two candidates use the id subdirectory. Each fallback is tried only when the
        // previous file is missing, and the last candidate is used whether or not it exists.
        if (!handle.exists())
        {
            handle = com.badlogic.gdx.Gdx.files.internal(temp2);
            if (!handle.exists())
            {
                sb.delete(0, sb.length());
                sb.append("configs/");
                sb.append(name);
                temp = sb.toString();
                sb.insert(0, ResourceLoader.getAppDir());
                temp2 = sb.toString();
                handle = com.badlogic.gdx.Gdx.files.absolute(temp2);
                if (!handle.exists())
                {
                    handle = com.badlogic.gdx.Gdx.files.internal(temp);
                }
            }
        }
        font = new com.badlogic.gdx.graphics.g2d.BitmapFont(handle);
        font.getData();
        Iterator<TextureRegion> it = font.getRegions().iterator();
        while (it.hasNext())
        {
            TextureRegion region = it.next();
            // Every page texture gets linear filtering, since setSize scales the glyphs.
            region.getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        }
        sb.delete(0, sb.length());
    }

    @Override
    public int measureText(CharSequence text)
    {
        glyphLayout.setText(font, text);
        // Width in the current scale, truncated toward zero.
        return (int)glyphLayout.width;
    }

    @Override
    public int getCursor()
    {
        return (int)font.getCapHeight();
    }

    @Override
    public int getLineCount()
    {
        return (int)font.getLineHeight();
    }

    public com.badlogic.gdx.graphics.g2d.BitmapFont getData()
    {
        return font;
    }

    @Override
    public void setSize(int size)
    {
        if (currentSize != size)
        {
            // Example: scaleBase 24 and size 36 give scale 1.5. currentSize remembers the last
            // size, so asking for the same size again does nothing.
            scale = size / (float)scaleBase;
            font.getData().setScale(scale, scale);
            currentSize = size;
        }
    }

    @Override
    public void setOffset(float x, float y)
    {
        // Sets the font scale to the size scale times x and y, e.g. 1.5 and 0.5 give 0.75
        // vertically. currentSize is left unchanged, so a later setSize with the same size will
        // not restore the plain scale.
        x = scale * x;
        y = scale * y;
        font.getData().setScale(x, y);
    }

    @Override
    public void dispose()
    {
        glyphLayout = null;
        // The null check turns a second dispose into a no-op for the font.
        if (font != null)
        {
            font.dispose();
            font = null;
        }
    }
}
