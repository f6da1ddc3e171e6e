/*
 * Runs a scene transition chosen by style, on top of the base class's normal actor drawing. Styles
 * 1 and 2 shake the view, 3 and 4 grow or shrink black bars at the top and bottom, 5 and 6 ramp a
 * value between 0 and 255 that draw hands to the surface, and 0 ends at once. configure sets
 * style, step and duration, and reset prepares the starting value. update is then called once per
 * frame until it returns false, and draw renders the current state.
 */
package com.fennorix.engine.animation;

import com.fennorix.core.render.DrawSurface;
import com.fennorix.engine.entity.map.TileMap;

/**
 * 场景特效类
 * */

public final class FadeEffect extends ActorManager {
	private int elapsed ;//elapsed.frames
	private short duration ;//frames
	private byte style ;
	private short step ;
	private int fadeValue ;
	
	public FadeEffect(Scene scene, SceneManager parent) {
		super(scene, parent) ;
	}
	
	public final void configure(byte style, short step, short duration) {
		this.style = style ;
		this.step = step ;
		this.duration = duration ;
	}	
	
	/**
	 * Case 4 keeps a positive fadeValue, so bars left by style 3 shrink from where they stopped;
	 * otherwise it starts at half the view height.
	 */
	public final void reset() {
		this.elapsed = 0 ;
		switch (style) {
		case 1:
			super.setShake(1, step, this.duration, (byte) 1) ;
			break ;
		case 2:
			super.setShake(1, step, this.duration, (byte) 1) ;
			break ;
		case 3:
			fadeValue = 0 ;
			break ;
		case 4:
			if(fadeValue <= 0) fadeValue = TileMap.getViewHeight() >> 1 ;
			break ;
		case 5:
			if(fadeValue <= 0) fadeValue = 0 ;
			break ;
		case 6:
			fadeValue = 255 ;
			break ;
		}
	}
	
	public final boolean update() {
		// Actors are repositioned and filtered every frame, even for style 0, which then ends at
		// once.
		super.rewindAll() ;//重新定位
		collectVisible() ;//筛选可绘对象
		
		// elapsed counts updates since reset and ends styles 3 to 6 once it reaches duration.
		elapsed ++ ;
		switch (style) {
		case 0:
			return false ;
		case 1:
			// Shake styles end only when the shake set up in reset finishes; elapsed and duration
			// are not checked for them.
			if(isShakeDone()) return false ;
			break ;
		case 2:
			if(isShakeDone()) return false ;
			break ;
		case 3:
			int vheight = TileMap.getViewHeight() >> 1 ; 
			fadeValue += step ;
			// Continues while frames remain and the bars are below half height. For example, a
			// view height of 240 gives a limit of 120, and step 10 reaches it on frame 12, where
			// the value is clamped and update returns false.
			if(elapsed < duration && fadeValue < vheight) break ;
			if(fadeValue > vheight) fadeValue = vheight ;
			return false ;
		case 4:
			fadeValue -= step ;
			if(elapsed < duration && fadeValue > 0) break ;
			if(fadeValue < 0) fadeValue = 0 ;
			return false ;
		case 5:
			fadeValue += step ;
			// Stops at 255 or at duration, clamping any overshoot. For example, step 50 from 0
			// gives 250 and then 300, which is clamped to 255 on frame 6.
			if(elapsed < duration && fadeValue < 255) break ;
			if(fadeValue > 255) fadeValue = 255 ;
			return false ;
		case 6:
			fadeValue -= step ;
			if(elapsed < duration && fadeValue > 0) break ;
			if(fadeValue < 0) fadeValue = 0 ;
			return false ;
		}
		return true ;
	}
	
	@Override
	public final void draw(DrawSurface gear) {
		switch(style){
		case 0 :
			// Style 0 falls through to the default drawing after setRepeat.
			gear.setRepeat(-1) ;
		default: 
			super.draw(gear) ;
			break ;
		case 1 :
			super.draw(gear) ;
			break ;
		case 2 :
			super.draw(gear) ;
			break ;
		case 3 : {
			super.draw(gear) ;
			
			// 上下两条黑边
			gear.setState(0xFF000000) ;
			int width = TileMap.getViewWidth() ;
			int height = TileMap.getViewHeight() ;
			// Bars of height fadeValue are drawn at the top and at the bottom edge; at half the
			// view height they meet and cover it.
			gear.setMargins(0, 0, width, fadeValue) ;
			gear.setMargins(0, height - fadeValue, width, fadeValue) ;
			break ;
		}
		case 4 : {
			super.draw(gear) ;
			gear.setState(0xFF000000) ;
			int width = TileMap.getViewWidth() ;
			int height = TileMap.getViewHeight() ;
			gear.setMargins(0, 0, width, fadeValue) ;
			gear.setMargins(0, height - fadeValue, width, fadeValue) ;
			break ;
		}
		case 5 :
		case 6 : {
			super.draw(gear) ;
			
			int width = TileMap.getViewWidth() ;
			int height = TileMap.getViewHeight() ;
			// Styles 5 and 6 pass fadeValue to the surface and then cover the full view.
			gear.setDuration(fadeValue) ;
			gear.setMargins(0, 0, width, height) ;
			break ;
		}
		}
	}

	
} // end class
