package com.fennorix.platform.media;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.glutils.PixmapTextureData;

/**
 * A TextureRef's image: the decoded pixmap for the first upload, read again from its key when the
 * GL context is lost and libGDX reloads the texture.
 */
final class TextureSource extends PixmapTextureData
{
    private final String key;
    private Pixmap pixmap;

    TextureSource(String key, Pixmap pixmap)
    {
        super(pixmap, null, false, true, true);
        this.key = key;
        this.pixmap = pixmap;
    }

    @Override
    public Pixmap consumePixmap()
    {
        if (pixmap == null)
        {
            byte[] bytes = ResourceLoader.readBytes(key);
            pixmap = new Pixmap(bytes, 0, bytes.length);
        }
        Pixmap result = pixmap;
        pixmap = null;
        return result;
    }
}
