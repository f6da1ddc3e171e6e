package com.fennorix.platform.media;

import com.badlogic.gdx.graphics.R3vHR;
import com.badlogic.gdx.graphics.TfH3qM6;
import com.badlogic.gdx.graphics.v0gLC1w;

final class TextureSetup implements Runnable {
	final TextureRef sprite;
	final TfH3qM6 pixmap;
	TextureSetup(TextureRef sprite, TfH3qM6 pixmap) {
		this.sprite = sprite;
		this.pixmap = pixmap;
	}
	
	@Override
	public final void run() {
		sprite.texture = new v0gLC1w(pixmap);
		sprite.texture.W5(R3vHR.Linear, R3vHR.Linear);
	}
}
