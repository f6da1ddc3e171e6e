/*
 * Keeps a pool of sprite effects split between an active list and a free list, so effects that
 * have finished can be reused instead of allocated again. obtain either reconfigures the first
 * free effect or creates a new one, and then adds it to the active list. drawAll draws each active
 * effect and moves any that stopped playing to the free list, and recycleAll moves every active
 * effect back at once. obtain creates both lists lazily and dispose sets them to null, so a later
 * obtain starts them anew.
 */
package com.fennorix.engine.animation;

import com.fennorix.core.callback.Refreshable;
import com.fennorix.core.render.DrawSurface;
import com.fennorix.engine.scene.actor.SpriteEffect;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**管理精灵特效的内存池*/

public final class EffectPool implements Refreshable {
	/** 闲置 */
	private List freePool ;
	/** 活动 */
	private List activePool ;
	
	/**
	 * 从池中取出一个待处理的对象
	 * @param path: 特效路径
	 * */
	public final void obtain(int player, int obj, String path, long x, long y, byte layer, short width, short height, short duration, short interval){
		// A null path adds nothing to either list.
		if(path == null) 
			return ;
		
		if(activePool == null) 
			activePool = new ArrayList();
		if(freePool == null) 
			freePool = new ArrayList();
		
		if(freePool.size() > 0){
			SpriteEffect effect = (SpriteEffect) freePool.get(0) ;
			effect.setup(player, obj, path, x, y, layer, width, height, duration, interval) ;
			freePool.remove(0);
			activePool.add(effect) ;
		}else{
			SpriteEffect effect = new SpriteEffect(player, obj, path, x, y, layer, width, height, duration, interval) ;
			activePool.add(effect) ;
		}
	} //end method
	
	/**
	 * 将所有已激活的对象回收
	 * */
	public final void recycleAll(){
		// Effects are moved, not disposed, so they stay available for reuse. Before the first
		// obtain, or after dispose, this does nothing.
		if(freePool == null || activePool == null) return ;
		for(int i=0, size = activePool.size(); i<size; i++){
			freePool.add(activePool.get(i)) ;
		}
		activePool.clear();
	} //end method

	/**
	 * 将已激活的对象重新绘画, 播放结束的对象放回闲置池
	 * */
	public final void drawAll(DrawSurface gear, int xOffset, int yOffset){
		if(activePool == null) return ;
		// Walks from the end so that remove(i) does not shift an element that is still to be
		// visited.
		for(int i=activePool.size()-1; i>=0 ;i--){
			SpriteEffect img = (SpriteEffect) activePool.get(i) ;
			img.draw(gear, xOffset, yOffset);
			if(!img.isPlaying()){
				activePool.remove(i);
				freePool.add(img) ;
			}
		}
	} //end method
	
	@Override
	public final void dispose() {
		if(activePool != null){
			for(Iterator i=activePool.iterator(); i.hasNext() ;){
				((SpriteEffect) i.next()).dispose();
			}
			activePool.clear();
			activePool = null ;
		}
		if(freePool != null){
			for(Iterator i=freePool.iterator(); i.hasNext() ;){
				((SpriteEffect) i.next()).dispose();
			}
			freePool.clear();
			freePool = null ;
		}
	}
	
} //end class
