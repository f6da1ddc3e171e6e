/*
 * Exports the current scene's actor states, disposes the scene and clears the reference; does
 * nothing when no scene is loaded.
 */
package com.fennorix.engine.animation;

import com.fennorix.engine.tween.ActionCallback;
import com.fennorix.engine.tween.TweenHandler;

final class SceneUnloadListener extends TweenHandler {
	final SceneManager scene ;
	
	SceneUnloadListener(SceneManager scene){
		this.scene = scene ;
	}
	
	@Override
	public final void onTween(ActionCallback holder, float start, float end, int interval) {
		if(scene.scene != null){
			scene.scene.exportActorState() ;
			scene.scene.dispose() ; 
			scene.scene = null ;
		}
	}
}
