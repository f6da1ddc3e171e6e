/*
 * Builds the scene through SceneManager.loadScene, passing the tween's last argument as the scene
 * id, and stores the result as the current scene, which is null when loading fails.
 */
package com.fennorix.engine.animation;

import com.fennorix.engine.tween.ActionCallback;
import com.fennorix.engine.tween.TweenHandler;

final class SceneLoadListener extends TweenHandler {
	final SceneManager scene;
	
	SceneLoadListener(SceneManager scene){
		this.scene = scene ;
	}
	
	@Override
	public final void onTween(ActionCallback holder, float start, float end, int interval) {
		scene.scene = this.scene.loadScene(holder, start, end, interval) ;
	}
}
