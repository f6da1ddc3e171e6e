package com.fennorix.platform.media;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;

final class TextureSetup implements Runnable {
	final TextureRef sprite;
	final TextureData pixmap;
	TextureSetup(TextureRef sprite, TextureData pixmap) {
		this.sprite = sprite;
		this.pixmap = pixmap;
	}
	
	@Override
	public final void run() {
		sprite.texture = new Texture(pixmap);
		sprite.texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	}
}
