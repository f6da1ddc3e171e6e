package com.fennorix.platform.media;

final class TextureDisposer implements Runnable {
	final TextureRef holder;

	TextureDisposer(TextureRef holder) {
		this.holder = holder;
	}

	@Override
	public final void run() {
		if (holder.texture != null) {
			holder.texture.dispose();
			holder.texture = null;
		}
	}
}
