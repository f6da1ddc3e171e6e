/*
 * Restores saved actor states into the newly loaded scene and then marks it as the previous scene,
 * so that later putRecord keys use it.
 */
package com.fennorix.engine.animation;

import com.fennorix.engine.tween.ActionCallback;
import com.fennorix.engine.tween.TweenHandler;

import java.util.Iterator;

final class SceneFlushListener extends TweenHandler {
	final SceneManager scene ;
	
	SceneFlushListener(SceneManager scene){
		this.scene = scene ;
	}
	@Override
	public final void onTween(ActionCallback holder, float start, float end, int interval) {
		for(Iterator i=scene.records.keySet().iterator(); i.hasNext() ;){
			int id = ((Integer)i.next()).intValue() ;
			// The key holds the scene id in its high 16 bits and the object id in its low 16 bits;
			// key 0x00030007 restores object 7 when the current scene is 3.
			int sceneId = (id & 0xFFFF0000) >> 16 ;
			if(scene.sceneId == (short) sceneId){
				int[] actor = (int[]) scene.records.get(id) ;
				scene.scene.importActorState(0xFFFF & id, actor) ;
			}
		}
		scene.prevSceneId = scene.sceneId ;
	}
}
