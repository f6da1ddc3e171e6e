/*
 * Implements an abstract base for on-screen controls that form a parent/child tree, sharing
 * layout, drawing, pointer input and simple animations. Events go out through put with one private
 * key object per event kind, and listeners are attached under the same key through getRegistry().
 * render shifts the graphics to the control's origin, computes the visible clip, fires the paint
 * subscribers, recurses into children, then advances the head of the scale and alpha animation
 * queues. A press runs through dispatchPress, then dispatchDrag, then dispatchRelease; the
 * Hashtable passed to all three maps each pointer number to the control that accepted the press.
 * The init* values and the right/bottom gaps to the parent let setScale, applyScale and
 * relayoutChildren rebuild geometry from the anchor.
 */
package com.fennorix.scene.action;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.fennorix.core.render.DrawSurface;
import com.fennorix.core.render.TextPainter;
import com.fennorix.core.game.SceneController;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.gamedata.IdRef;
import com.fennorix.engine.gamedata.TextRenderer;
import com.fennorix.engine.animation.node.NodeFactory;
import com.fennorix.engine.zwa.scenepath.PathPoints;
import com.fennorix.engine.zwa.scenepath.PathScene;
import com.fennorix.engine.animation2.FrameSequence;
import com.fennorix.engine.animation2.SpriteFrame;
import com.fennorix.engine.animation2.SpritePlayer;
import com.fennorix.engine.controls.UiManager;
import com.fennorix.platform.media.MultiFont;
import com.fennorix.platform.media.Vibration;
import com.fennorix.util.math.geom.Bounds;
import com.fennorix.scene.drawing.shapes.Position;
import com.fennorix.scene.drawing.shapes.Shape;

public abstract class Control extends KeyedHolder implements Cloneable{
	/**
	 * Each key is a distinct Object compared only by identity, so a listener subscribed under a
	 * key is reached only by put calls that pass that same key.
	 */
	private static final Object layoutKey = new Object();
	private static final Object paintKey = new Object();
	private static final Object inputKey = new Object();
	
	private static final Object parentKey = new Object();
	private static final Object formKey = new Object();
	private static final Object showKey = new Object();
	
	private static final Object focusKey = new Object();
	private static final Object resizeKey = new Object();
	private static final Object moveKey = new Object();	
	private static final Object appearanceKey = new Object();;
	private static final Object sizeKey = new Object();
	private static final Object tapKey = new Object();
	
	private static final Object backColorKey = new Object();
	private static final Object foreColorKey = new Object();
	private static final Object textKey = new Object();;
	private static final Object mouseOverKey = new Object();;
	private static final Object mouseOutKey = new Object();;
	private static final Object touchStartKey = new Object();;
	private static final Object clickKey = new Object();;
	private static final Object pressKey = new Object();;
	private static final Object touchEndKey = new Object();;
	private static final Object dragKey = new Object();;
	private static final Object dragEndKey = new Object();;
	
	private static final Object visibleKey = new Object();;
	private static final Object enabledKey = new Object();;
	private static final Object controlsKey = new Object();;
	private static final Object removedKey = new Object();;
	
	/**
	 * These two are package-visible. pathKey carries both fireClick and the listeners of
	 * startFrameAnimation; moveAnimKey carries fireLoad and the listeners of animateTo, so
	 * unsubscribing all of one key drops both groups.
	 */
	static final Object pathKey = new Object();;
	private static final Object timerKey = new Object();;
	static final Object moveAnimKey = new Object();;
	private static final Object actionKey = new Object();;
	
	// Clears the pending frame-animation task of the given control.
	static TaskBase clearFrameAnimTask(Control control){
		control.frameAnimTask = null;
		return null;
	}
	
	// Frees every resource held by the control and disposes its children.
	static void release(Control control){
		control.tag = null;
		control.text = null;
		if(control.richText != null){
			control.richText.dispose();
			control.richText = null;
		}
		// Clearing created makes later dispose calls do nothing, because dispose checks this flag
		// before calling release.
		control.created = false;
		control.location = null;
		control.responseBounds = null;
		control.clientBounds = null;
		control.savedClientBounds = null;
		// From here on drawContext, the bounds and (below) pointer are null, so the control must
		// not be rendered or receive input again.
		control.drawContext.dispose();
		control.drawContext = null;
		control.pendingChanges = null;
		if(control.shapes != null){
			control.shapes.clear();
			control.shapes = null;
		}
		control.painterTasks.clear();
		control.painterTasks = null;
		control.actionTasks.clear();
		control.actionTasks = null;
		Iterator pns = control.painterEffects.entrySet().iterator();
		while(pns.hasNext()){
			Map.Entry kvp = (Map.Entry)pns.next();
			((ListEntry)kvp.getValue()).dispose();
		}
		control.painterEffects.clear();
		control.painterEffects = null;
		pns = control.actionEffects.entrySet().iterator();
		while(pns.hasNext()){
			Map.Entry kvp = (Map.Entry)pns.next();
			((ListEntry)kvp.getValue()).dispose();
		}
		control.actionEffects.clear();
		control.actionEffects = null;
		if(control.blinkTimers != null){
			pns = control.blinkTimers.entrySet().iterator();
			while(pns.hasNext()){
				Map.Entry kvp = (Map.Entry)pns.next();
				((TaskState)kvp.getValue()).dispose();
			}
			control.blinkTimers.clear();
			control.blinkTimers = null;
		}
		if(control.moveAnimations != null){
			for(Tween pe : (List<Tween>)control.moveAnimations){
				if(pe != null){
					pe.dispose();
				}
			}
			control.moveAnimations.clear();
			control.moveAnimations = null;
		}
		if(control.alphaAnimations != null){
			for(ProgressState pe : (List<ProgressState>)control.alphaAnimations){
				if(pe != null){
					pe.dispose();
				}
			}
			control.alphaAnimations.clear();
			control.alphaAnimations = null;
		}
		if(control.frameHandlers != null){
			for(ActionRegistry reg : (List<ActionRegistry>)control.frameHandlers){
				if(reg != null){
					reg.dispose();
				}
			}
			control.frameHandlers.clear();
			control.frameHandlers = null;
		}
		// Each child runs its own release through dispose only if it is still created; the list is
		// then emptied and dropped.
		if(control.children != null){
			for(int i=0;i<control.children.size();i++){
				((Control)control.children.get(i)).dispose();
			}
			control.children.clear();
			control.children = null;
		}
		control.pointer = null;
		control.clearPath();
		// Controls taken out by removeControl are kept in this list and disposed only at this
		// point.
		if(control.removedControls != null){
			for(Control c : (List<Control>)control.removedControls){
				c.dispose();
			}
			control.removedControls.clear();
			control.removedControls = null;
		}
		if(control.webView != null){
			control.webView.onShow();
		}
	}
	
	// Draws every registered shape onto the context's graphics.
	static void paintShapes(Control control, RenderContext rc){
		if(control.shapes != null){
			DrawSurface g = rc.getGraphics();
			for(Shape s : (List<Shape>)control.shapes){
				s.draw(g);
			}
		}
	}
	
	/**
	 * Package-visible static wrapper so other classes in the package can drop the path built by
	 * animateTo.
	 */
	static void clearPathOf(Control control){
		control.clearPath();
	}
	
	/**
	 * isContainer runs before any subclass field is initialized, so an override must not depend on
	 * subclass state; a false result leaves children null for the life of the control.
	 */
	protected Control(){		
		if(isContainer()){
			children = new ArrayList();
		}
		painterEffects = new HashMap();
		painterTasks = new HashMap();
		
		actionEffects = new HashMap();
		actionTasks = new HashMap();
		
		// Every control starts with one layout listener and one base paint task;
		// removeBasePaintEvent takes the paint task off again.
		defaultListener = new LayoutCallback(this);
		addLayoutListener(defaultListener);
		basePaintTask = new UpdateAction(this);
		addPaintTask(basePaintTask);
	}
	/**
	 * Writes the fields directly instead of going through applyWidth/applyHeight, so the init*
	 * values stay -1 and no size or appearance events fire.
	 */
	protected Control(int width, int height){
		this();
		left = 0;
		top = 0;
		this.width = width;
		this.height = height;
	}
	@Override
	public void dispose() {
		// A second call finds created false and does nothing, so super.dispose and release run
		// once per control.
		if(this.created){
			super.dispose();
			release(this);
		}
	}
	
	/**
	 * Nulls every element before dropping the array, so any holder of the array sees empty slots.
	 */
	private void clearPath(){
		if(pathPoints != null){
			for(int i=0;i<pathPoints.length;i++){
				pathPoints[i] = null;
			}
			pathPoints = null;
		}
	}
	
	/**
	 * Default drawing: background and border first, then text on top.
	 */
	protected void paint(RenderContext rc){
		DrawSurface g = rc.getGraphics();
		drawBackground(g);
		drawText(g);
	}
	
	/**
	 * Coordinates are local (0,0 to width,height) because render has shifted the graphics by
	 * left/top before paint subscribers run. The fill uses backColor through setMargins, and the
	 * border uses borderColor through setBounds.
	 */
	protected final void drawBackground(DrawSurface g){				
		g.setState(backColor);
		g.setMargins(0,0,this.width,this.height);			
			
		g.setState(borderColor);
		g.setBounds(0,0,this.width,this.height);
		
	}
	
	/**
	 * Concatenation of all color segments when the text has color tags, otherwise the text itself;
	 * used to measure the total width of segmented text.
	 */
	private String plainText;
	
	/**
	 * Parallel to textParts: entry k is the color parsed from the k-th color tag.
	 */
	private int[] textColors;
	/**
	 * Draws nothing for null or empty text. The font comes from fontStyle, is sized by fontSize
	 * and offset by the current scale. The start point is the top-left of clientBounds, moved by
	 * textAlign to the middle or far edge; for example clientBounds (10,20,100,40) with textAlign
	 * 32 gives x=60, y=40. Values not listed keep the top-left point with anchorMode 0.
	 */
	protected final void drawText(DrawSurface g){
		if(text == null || text.equals("")){
			return;
		}		
		TextPainter rst = MultiFont.getFontAt(fontStyle);
		
		g.setRenderer(rst);
		rst.setSize(fontSize);
		rst.setOffset(scaleX, scaleY);
		int x = clientBounds.x;
		int y = clientBounds.y;
		int anchorMode = 0;
		switch (textAlign){
		case 1:
			anchorMode = 20;
			break;
		case 2:
			x += clientBounds.width >> 1;
			anchorMode = 17;
			break;
		
		case 4:
			x += clientBounds.width;
			anchorMode = 24;
			break;
			
		case 16:
			y += clientBounds.height >> 1;
			anchorMode = 6;
			break;
		case 32:
			y += clientBounds.height >> 1;
			x += clientBounds.width >> 1;
			anchorMode = 3;
			break;
		
		case 64:
			y += clientBounds.height >> 1;
			x += clientBounds.width;
			anchorMode = 10;
			break;
			
		case 256:
			y += clientBounds.height;
			anchorMode = 36;
			break;
		case 512:
			y += clientBounds.height;
			x += clientBounds.width >> 1;
			anchorMode = 33;
			break;
		
		case 1024:
			y += clientBounds.height;
			x += clientBounds.width;
			anchorMode = 40;
			break;
		// These three values have their own drawing path only when richTextMode is false; in rich
		// mode they fall through to default, so rich text is drawn with anchorMode 0 from the
		// top-left point.
		case 2048:
		case 4096:
		case 8192:
			if(!this.richTextMode){
				if(this.textParts != null){					
					// Draws colored text one character at a time with wrapping. c is the current
					// character and p the next one, both cleared after each step so they are
					// re-read.
					for(int k=0;k<this.textParts.length;k++){
						g.setState(this.textColors[k]);						
						String c = null;
						String p = null;
						for(int l=0;l<this.textParts[k].length();l++){
							if(c == null){
								c = this.textParts[k].substring(l, l + 1);
							}if(p == null && l < this.textParts[k].length() - 1){
								p = this.textParts[k].substring(l + 1, l + 2);								
							}
							// The two-character sequence backslash plus n, which setText produces
							// from real newlines in tagged text, moves down one line, returns to
							// the left edge and skips both characters.
							if(c.equals("\\") && p.equals("n")){
								y += rst.getLineCount();
								x = this.clientBounds.x;
								l++;
								c = null;
								p = null;
								continue;
							}							
							// x is advanced before the edge check, so the character is drawn at x
							// - cw. Example: right edge 110, x=105, cw=8 gives x=113, which wraps
							// to the next line with x = clientBounds.x + 8, and the character is
							// drawn at clientBounds.x.
							int cw = rst.measureText(c);
							x += cw;							
							if(x > this.clientBounds.getRight()){
								y += rst.getLineCount();
								x = this.clientBounds.x + cw;
							}
							String chr = c;
							g.drawLabelAligned(chr, x - cw,y,cw,0);
							c = null;
							p = null;
						}	
						
					}
					return;
				}				
				// Untagged text here is drawn four times in foreBorderColor, shifted one pixel
				// left, right, up and down, then once in foreColor on top, giving an outline.
				g.setState(this.foreBorderColor);				
				g.drawText(this.text, x - 1, y, clientBounds.width,clientBounds.height, this.textAlign);
				g.drawText(this.text, x + 1, y, clientBounds.width,clientBounds.height, this.textAlign);
				g.drawText(this.text, x, y - 1, clientBounds.width,clientBounds.height, this.textAlign);
				g.drawText(this.text, x, y + 1, clientBounds.width,clientBounds.height, this.textAlign);
				g.setState(this.foreColor);
				g.drawText(this.text, x, y, clientBounds.width,clientBounds.height, this.textAlign);				
				return;
			}
		default:
			anchorMode = 0;
			break;
		}
		
		// Tagged text draws each segment in its own color at a running x, advanced by the
		// segment's measured width; every segment gets the width of the whole plainText with the
		// same anchorMode.
		if(!this.richTextMode){
			if(this.textParts != null){		
				int totalWidth = rst.measureText(this.plainText);
				for(int k=0;k<this.textParts.length;k++){
					g.setState(this.textColors[k]);
					g.drawLabelAligned(this.textParts[k],x,y,totalWidth,anchorMode);
					x += rst.measureText(this.textParts[k]);					
				}
			}else
				g.drawLabelStyled(this.text,x,y,anchorMode,this.foreBorderColor,this.foreColor);
		}else{
			// Rich mode is set only by the setText(String, short) and setDigitalText overloads,
			// which also create richText.
			this.richText.draw(g, x, y, anchorMode,false, this.scaleX, this.scaleY);
		}
	}
	
	public void removeBasePaintEvent(){
		removePaintTask(basePaintTask);
	}
	/**
	 * The clip from rc is compared against this control's rectangle to find the part that can be
	 * seen, which is handed to paint subscribers through drawContext. Children are drawn after
	 * this control's own paint, so they appear on top of it.
	 */
	public void render(RenderContext rc){
		DrawSurface g = rc.getGraphics();		
		Bounds b = rc.getClipRectangle();		
		int ts = this.left;
		int tt = this.top;		
		g.setPosition(ts, tt);				
		// cbw and cbh are read from g after the shift and are the base that the clip limits below
		// are measured against; when the clip starts inside this control, each is reduced by the
		// distance from the control's edge to the clip edge.
		int cbw = g.getLineHeight();
		int cbh = g.getAscent();				
		
		int bounds_cx = cbw - ts;
		int bounds_cy = cbh - tt;
		if(b.x > 0){
			int tmpx = b.x - ts;
			if(tmpx > 0){
				cbw -= tmpx;
			}
		}
		if(b.y > 0){
			int tmpy = b.y - tt;
			if(tmpy > 0){
				cbh -= tmpy;
			}
		}
		// x_limit is the larger of the two horizontal starts and x_end the smaller end, either the
		// clip's or this control's; y_limit and y_end do the same vertically.
		int x_limit = bounds_cx > cbw ? bounds_cx : cbw;
		int y_limit = bounds_cy > cbh ? bounds_cy : cbh;
		int x_end = (b.width + bounds_cx) > (cbw + this.width) ? (cbw + this.width) : b.width + bounds_cx;
		int y_end = (b.height + bounds_cy) > (cbh + this.height) ? (cbh + this.height) : b.height + bounds_cy;
		// Visible part of this control in local coordinates.
		int vx;
		int vy;
		int vx1;
		int vy1;
		// With a positive clip origin the visible part is taken from the clip directly. Example:
		// left=50, width=100, clip x=80 width=200: vx=30, then vx1=230 exceeds the width and
		// becomes 100-30=70.
		if(b.x > 0){
			vx = b.x - ts;
			if(vx < 0){
				vx = 0;
			}
			vx1 = b.x + b.width - ts;
			if(vx1 < 0){
				vx1 = 0;
			}else if(vx1 > this.width){
				vx1 = this.width - vx;
				if(vx1 < 0)
					vx1 = 0;
			}
			
		}else{
			// With the clip at x 0 or less, the visible start and length come from the limits
			// computed above.
			vx = x_limit - cbw;
			vx1 = x_end - x_limit;
		}
		if(b.y > 0){
			vy = b.y - tt;
			if(vy < 0){
				vy = 0;
			}
			vy1 = b.y + b.height - tt;
			if(vy1 < 0){
				vy1 = 0;
			}else if(vy1 > this.height){
				vy1 = this.height - vy;
				if(vy1 < 0)
					vy1 = 0;
			}
		}else{
			vy = y_limit - cbh;
			vy1 = y_end - y_limit;
		}
		
		// Alpha and shader apply only while paint subscribers run; both are restored afterwards,
		// so siblings and later drawing start from level 0xff with no shader.
		if(paintable){
			g.drawRect(vx, vy, vx1, vy1);
			int savd_transc = this.alpha;
			g.setLevel(savd_transc);
			if(this.shader != -1){
				
				g.setSpeed(this.shader);
			}
			drawContext.setGraphics(g);
			drawContext.setClipRectangle(vx, vy, vx1, vy1);
			firePaint(drawContext);
			if(this.shader != -1){
				g.setSpeed(-1);
			}
			g.setLevel(0xff);
			g.clear();
		}
		
		// responseBounds is reused as this control's local rectangle for the intersection test.
		// Each child's getResponseBounds gives its rectangle in this control's coordinates.
		// Children that are hidden, not paintable or entirely outside are skipped.
		if(children != null){
			responseBounds.x = 0;
			responseBounds.y = 0;
			responseBounds.width = this.width;
			responseBounds.height = this.height;
			Bounds b2 = responseBounds;
			for(int i=0;i<children.size();i++){				
				Control i_wd = ((Control)children.get(i));							
				if(i_wd.visible && i_wd.paintable
					&& b2.intersects(i_wd.getResponseBounds())){
					i_wd.render(drawContext);
				}
			}
		}
		
		// The negated offsets reverse the setPosition made on entry, so the caller continues from
		// its own origin.
		g.setPosition(-ts, -tt);		
		
		// Only the head of the queue advances, one step per render call. Each step adds
		// stepX/stepY and passes the truncated values to applyScale as percentages. On the last
		// frame the exact end values are applied, the tween is dropped and its callback is queued
		// with runOnMainloop instead of being run during drawing.
		if(moveAnimations != null && moveAnimations.size() > 0){
			Tween pe = (Tween)moveAnimations.get(0);
			if(pe.frame == pe.totalFrames){
				applyScale(pe.endX,pe.endY);
				moveAnimations.remove(pe);
				if(moveAnimations.size() == 0){
					moveAnimations = null;
				}
				UiManager.getInstance().runOnMainloop(new DeferredCallback(this,pe));
			}else{
				pe.frame++;	
				pe.startX += pe.stepX;
				pe.startY += pe.stepY;
				applyScale((int)pe.startX,(int)pe.startY);
			}
		}
		
		// Same scheme for alpha: one step per render, value clamped to 0..255, exact end value on
		// the last step, callback queued on the main loop.
		if(alphaAnimations != null && alphaAnimations.size() > 0){
			ProgressState pe = (ProgressState)alphaAnimations.get(0);
			if(pe.step == pe.steps){
				// The ProgressState loop flag is passed as setAlpha's propagate argument, so it
				// decides whether children get the same alpha.
				setAlpha(pe.endValue,pe.loop);
				alphaAnimations.remove(pe);
				if(alphaAnimations.size() == 0){
					alphaAnimations = null;
				}
				UiManager.getInstance().runOnMainloop(new DeferredTask(this,pe));
			}else{
				pe.step++;	
				pe.value += pe.increment;
				if(pe.value < 0){
					pe.value = 0;
				}else if(pe.value > 255){
					pe.value = 255;
				}
				setAlpha((int)pe.value,pe.loop);
			}
		}
	}
	
	/**
	 * Positions the control for a new scaled size ww x hh. Horizontally the position is either
	 * left scaled by scaleX, left shifted by half the size change to keep the center, or placed at
	 * the parent's right edge minus the scaled rightGap. Vertically the same three forms are used
	 * with top, height and bottomGap. The right and bottom forms need a non-null parent. Anchors
	 * other than the nine listed keep the current position.
	 */
	private void applyAnchor(int ww,int hh){
		switch (anchor){
		case 4097:
			applyLeft((int)(this.left * scaleX));
			applyTop((int)(this.top * scaleY));
			break;
		case 4112:
			applyLeft(this.left + (this.width - ww) / 2);
			applyTop((int)(this.top * scaleY));
			break;
		case 4352:
			// Example: parent width 480, ww=120, rightGap 20, scaleX 1.5 gives left = 480 - 120 -
			// 30 = 330.
			applyLeft((int)(((Control)this.parent).width - ww - this.rightGap * scaleX));
			applyTop((int)(this.top * scaleY));
			break;
			
		case 65537:
			applyLeft((int)(this.left * scaleX));
			applyTop(this.top + (this.height - hh) / 2);
			break;	
		case 65552:
			applyLeft(this.left + (this.width - ww) / 2);
			applyTop(this.top + (this.height - hh) / 2);
			break;
		case 65792:
			applyLeft((int)(((Control)this.parent).width - ww - this.rightGap * scaleX));
			applyTop(this.top + (this.height - hh) / 2);
			break;
			
		case 1048577:
			applyLeft((int)(this.left * scaleX));
			applyTop((int)(((Control)this.parent).height - hh - this.bottomGap * scaleY));
			break;	
		case 1048592:
			applyLeft(this.left + (this.width - ww) / 2);
			applyTop((int)(((Control)this.parent).height - hh - this.bottomGap * scaleY));
			break;
		case 1048832:
			applyLeft((int)(((Control)this.parent).width - ww - this.rightGap * scaleX));
			applyTop((int)(((Control)this.parent).height - hh - this.bottomGap * scaleY));
			break;
		}		
		// Size is applied after position; applyLeft and applyWidth both recompute the gaps, so the
		// stored gaps end up based on the final left and width.
		applyWidth(ww);
		applyHeight(hh);
		// Relies on saveClientBounds having stored the unscaled client rectangle; each field is
		// that saved value times the current scale, truncated.
		this.clientBounds.x = (int)(this.savedClientBounds.x * scaleX);
		this.clientBounds.y = (int)(this.savedClientBounds.y * scaleY);		
		this.clientBounds.width = (int)(this.savedClientBounds.width * scaleX);
		this.clientBounds.height = (int)(this.savedClientBounds.height * scaleY);
	}
	
	/**
	 * Arguments are percentages: 150 becomes a factor of 1.5. The target size comes from the init*
	 * values, so repeated calls do not compound; a dimension never recorded (-1) gives a target of
	 * -1 times the factor.
	 */
	public void setScale(int scaleX, int scaleY) {
		this.scaleX = (float)scaleX / 100f;
		this.scaleY = (float)scaleY / 100f;				
		int ww = (int)(this.initWidth * this.scaleX);
		int hh = (int)(this.initHeight * this.scaleY);
		if(this.initLeft != -1){
			this.left = this.initLeft; 
		}
		if(this.initTop != -1){
			this.top = this.initTop;
		}
		if(this.initWidth != -1){
			this.width = this.initWidth;
		}
		if(this.initHeight != -1){
			this.height = this.initHeight; 
		}
		// Gaps are measured against the parent's current size, which a parent scaled first has
		// already changed.
		if(this.parent != null){
			this.rightGap = ((Control)this.parent).width - this.left - this.width;
			this.bottomGap = ((Control)this.parent).height - this.top - this.height;
		}
		applyAnchor(ww,hh);
		// Children are scaled after this control has its new size, so their right and bottom
		// anchors measure from the scaled parent.
		if(this.children != null){
			for(Control child : (List<Control>)this.children){
				child.setScale(scaleX, scaleY);
			}			
		}
	}
	
	/**
	 * Unlike setScale, this restores the init geometry and client rectangle unconditionally and
	 * measures gaps against the parent's init size. It is used by the scale tweens in render and
	 * by addMoveAnimation, with percentages as arguments.
	 */
	private void applyScale(int scaleX, int scaleY) {
		this.left = this.initLeft;
		this.top = this.initTop;
		this.width = this.initWidth;
		this.height = this.initHeight;
		this.clientBounds.x = this.savedClientBounds.x;
		this.clientBounds.y = this.savedClientBounds.y;		
		this.clientBounds.width = this.savedClientBounds.width;
		this.clientBounds.height = this.savedClientBounds.height;		
		if(this.parent != null){
			this.rightGap = ((Control)this.parent).initWidth - this.left - this.width;
			this.bottomGap = ((Control)this.parent).initHeight - this.top - this.height;
		}
		if(this.webView != null) {
			this.webView.onRegion(this.getLeftToScreen(), this.getTopToScreen(), this.width, this.height);
		}
		this.scaleX = (float)scaleX / 100f;
		this.scaleY = (float)scaleY / 100f;	
		int ww = (int)(this.width * this.scaleX);
		int hh = (int)(this.height * this.scaleY);		
		applyAnchor(ww,hh);
		if(this.children != null){
			for(Control child : (List<Control>)this.children){
				child.applyScale(scaleX, scaleY);
			}			
		}
	}
	
	/**
	 * Called when this control's width or height changes. Each child keeps its gaps: some anchors
	 * stretch the child, others move it. Example: this width grows from 300 to 400, child left 20,
	 * rightGap 30, anchor 4112, so the child's width becomes 400 - 30 - 20 = 350. Other anchor
	 * values, including 4097, leave the child unchanged. The child's own apply* calls can cascade
	 * into grandchildren.
	 */
	void relayoutChildren(){
		if(this.children != null){
			for(Control child :(List<Control>) this.children){
				switch(child.anchor) {
				case 4112:
					child.applyWidth(this.width - child.rightGap - child.left);
					break;
				case 4352:
					child.applyLeft(this.width - child.rightGap - child.width);
					break;				
					
				case 65537:
					child.applyHeight(this.height - child.bottomGap - child.top);
					break;	
				case 65552:
					child.applyWidth(this.width - child.rightGap - child.left);
					child.applyHeight(this.height - child.bottomGap - child.top);
					break;
				case 65792:
					child.applyLeft(this.width - child.rightGap - child.width);
					child.applyHeight(this.height - child.bottomGap - child.top);
					break;
					
				case 1048577:
					child.applyTop(this.height - child.bottomGap - child.height);
					break;	
				case 1048592:
					child.applyWidth(this.width - child.rightGap - child.left);
					child.applyTop(this.height - child.bottomGap - child.height);
					break;
				case 1048832:
					child.applyLeft(this.width - child.rightGap - child.width);
					child.applyTop(this.height - child.bottomGap - child.height);
					break;
				}	
			}
		}
	}
	
	/**
	 * 1.0 means unscaled; set from percentages by setScale and applyScale and read by drawText and
	 * applyAnchor.
	 */
	float scaleX = 1.0f;
	float scaleY = 1.0f;
	public final float getScaleX() {
		return this.scaleX;
	}
	public final float getScaleY() {
		return this.scaleY;
	}
	/**
	 * Empty hook that every state setter calls; subclasses override it to react.
	 */
	public void refresh(){
		
	}
	private void refreshParent(){
		if(this.parent != null){
			this.parent.refresh();
		}
	}
	
	/**
	 * -1 means no shader: render calls setSpeed only for other values and resets to -1 afterwards.
	 */
	private int shader = -1;
	public void setShader(int shader){
		this.shader = shader;
	}
	
	/**
	 * x and y are in the parent's coordinates. With useResponseBounds only clientBounds counts,
	 * tested after shifting the point into local space; otherwise the whole left/top/width/height
	 * rectangle counts.
	 */
	private boolean hitTest(int x,int y){
		return this.useResponseBounds? this.clientBounds.contains(x - this.left,y - this.top) : getResponseBounds().contains(x, y);
	}
	/**
	 * Returns a live field, either clientBounds or the shared responseBounds shifted to the local
	 * origin, so the next getResponseBounds call overwrites it; copy it before keeping it.
	 */
	public final Bounds getLocalBounds(){
		Bounds b;
		if(this.useResponseBounds){
			b = this.clientBounds;
		}else{
			b = getResponseBounds();
			b.x -= this.left;
			b.y -= this.top;
		}
		return b;
	}
	
	/**
	 * Local point of the last accepted press; dispatchDrag adds its offsets to it.
	 */
	private int downX;
	private int downY;
	/**
	 * Children are tried last-added first, which is the reverse of the drawing order, so the
	 * topmost child wins. The event is shifted into the child's space before recursing. A level
	 * that does not accept the press shifts it back before returning false, so siblings see the
	 * same coordinates.
	 */
	protected boolean dispatchPress(MouseEvent pe,int pn,Hashtable pcs){
		boolean iu = false;
		if(children != null && children.size() > 0 && this.visible){			
			for(int i = children.size() - 1;i >= 0;i--){
				Control i_wd = ((Control)children.get(i));
				if(i_wd.visible && i_wd.hitTest(pe.getX(), pe.getY())){
					pe.setPosition(pe.getX() - i_wd.left, pe.getY() - i_wd.top);
					iu = i_wd.dispatchPress(pe,pn,pcs);
					if(iu){
						return true;
					}
				}
			}
		}
		// Converts the point back to the parent's coordinates for this control's own hitTest.
		int mapx = pe.getX() + this.left;
		int mapy = pe.getY() + this.top;
		// Only the first pointer is accepted unless hitTestOff is set.
		if(iu || (!this.hitTestOff && pn != 0)|| !hitTest(mapx, mapy)){
			pe.setPosition(mapx, mapy);
			return false;
		}
		// pressMode 1 suppresses the event. Otherwise an enabled control puts the click event and
		// a disabled one the drag event; when put returns true a positive clickSound is passed to
		// Vibration.vibrate.
		if(this.pressMode != 1){
			if(this.enabled){
				if(put(clickKey,pe)){
					if(this.clickSound > 0)
						Vibration.vibrate(this.clickSound);
				}
			}else{
				if(put(dragKey,pe)){
					if(this.clickSound > 0)
						Vibration.vibrate(this.clickSound);
				}
			}
		}
		// Recording this control under the pointer number is what lets dispatchDrag and
		// dispatchRelease find it later; returning true stops the search.
		this.downX = pe.getX();
		this.downY = pe.getY();
		this.pointer.setPosition(this.downX, this.downY);
		pcs.put(pn, this);	
		return true;	
	}
	
	/**
	 * The entry for the pointer is removed before anything else, so a second release for the same
	 * pointer returns false.
	 */
	protected final boolean dispatchRelease(MouseEvent pe,int pn,Hashtable pcs){		
		Control pc = null;
		if(pcs != null){
			pc = (Control)pcs.get(pn);
			pcs.remove(pn);
			if(pc == null){
				return false;
			}else{
				MouseEvent pe1 = pc.pointer;
				if(pe1 == null)
					pe1 = new MouseEvent();
				// The release point is compared directly with form-relative bounds, and the reused
				// pointer gets the point relative to this control with type 1.
				Bounds fb = pc.getFormBounds();
				pe1.setPositionAndType(pe.getX() - fb.x, pe.getY() - fb.y, 1);				
				// hitModes 0 and 2 report the release only if it falls inside the bounds, shrunk
				// to the client size when useResponseBounds is set; onTouchEnd runs either way.
				switch(pc.hitMode){
					case 0:						
					case 2:
						if(pc.useResponseBounds){
							fb.x -= pc.clientBounds.x;
							fb.y -= pc.clientBounds.y;
							fb.width = pc.clientBounds.width;
							fb.height = pc.clientBounds.height;
						}
						if(fb.contains(pe.getX(), pe.getY())){
							pc.fireTouchStart(pe1);
						}
						pc.onTouchEnd();
						return true;						
					// hitMode 1 reports the release wherever it happens.
					case 1:
						pc.fireTouchStart(pe1);
						pc.onTouchEnd();
						return true;
					}
			}
		}
		// Also reached for hitMode values other than 0, 1 and 2, after the pointer entry has
		// already been removed.
		return false;
	}
	/**
	 * Empty hook run after every handled release, and after a hitMode 2 drag leaves the client
	 * bounds.
	 */
	protected void onTouchEnd(){
		
	}
	/**
	 * Returns false if no control took this pointer or that control has been released. sx and sy
	 * are added to the press point, and dx and dy are passed as the delta.
	 */
	protected boolean dispatchDrag(MouseEvent pe,int pn,int sx,int sy,int dx,int dy,Hashtable pcs){		
		Control pc = (Control)pcs.get(pn);
		if(pc == null || !pc.created){
			return false;
		}
		pc.pointer.setDelta(pc.downX + sx,pc.downY + sy,dx,dy);
		// hitMode 2 reports the gesture as ended as soon as the pointer leaves the client-sized
		// bounds. The pointer entry stays, so each further move outside reports again.
		if(pc.hitMode == 2){
			Bounds b = pc.getFormBounds();
			b.x -= pc.clientBounds.x;
			b.y -= pc.clientBounds.y;
			b.width = pc.clientBounds.width;
			b.height = pc.clientBounds.height;
			pc.pointer.setPositionAndType(pe.getX(), pe.getY(), 1);
			if(!b.contains(pc.pointer.getX(), pc.pointer.getY())){
				pc.fireTouchStart(pc.pointer);
				pc.onTouchEnd();
			}
		}else{
			// Other hitModes report each move: enabled controls put the press event and disabled
			// controls put the drag-end event, unless pressMode is 1.
			MouseEvent pe1 = pc.pointer;
			if(pc.pressMode != 1){
				if(pc.enabled){
					pc.put(pressKey,pe1);
				}else{
					pc.put(dragEndKey,pe1);
				}
			}	
		}
		return true;
	}
	
	/**
	 * The new control's layer is its index at the end of the list. A non-container adds the
	 * control to its own parent as a sibling, which needs a non-null container parent.
	 */
	public void addControl(Control i_wd){
		if(isContainer()){			
			i_wd.layer = (short)children.size();
			children.add(i_wd);
			i_wd.setParent(this);
		}else{
			Control cc = this.parent;
			i_wd.layer = (short)cc.children.size();
			cc.children.add(i_wd);
			i_wd.setParent(cc);
		}
		// Only this method passes parentForm on to the new control; insertControl does not.
		if(this.parentForm != null){
			i_wd.setParentForm(this.parentForm);
		}		
		// pendingChanges is one reused holder, so listeners must read the control immediately; the
		// next add, insert, remove or form change overwrites it.
		pendingChanges.setControl(i_wd);
		fireControlsChanged(pendingChanges);		
	}
	
	/**
	 * layer is set to index, but the layers of later siblings are left as they were. A
	 * non-container ignores index and appends to its parent.
	 */
	public void insertControl(int index,Control i_wd){
		if(isContainer()){			
			i_wd.layer = (short)index;
			children.add(index,i_wd);
			i_wd.setParent(this);
		}else{
			Control cc = this.parent;
			i_wd.layer = (short)cc.children.size();
			cc.children.add(i_wd);
			i_wd.setParent(cc);
		}		
		pendingChanges.setControl(i_wd);
		fireControlsChanged(pendingChanges);
	}
	/**
	 * The child is not disposed and its parent is not cleared; it waits in removedControls until
	 * this control is released.
	 */
	public void removeControl(Control i_wd){
		children.remove(i_wd);
		pendingChanges.setControl(i_wd);
		put(removedKey,pendingChanges);
		if(removedControls == null){
			removedControls = new ArrayList();
		}
		removedControls.add(i_wd);
	}
	public void removeControl(int i_wd){
		removeControl((Control)children.get(i_wd));
	}
	/**
	 * Walks from the end so the indexes still to visit stay valid while entries are removed.
	 */
	public final void removeAllControls(){
		int i = children.size() - 1;
		while(i >= 0){
			removeControl((Control)children.get(i));
			i--;
		}		
	}
	
	public final boolean containsControl(Control i_wd){
		return children.contains(i_wd);
	}
	
	private String name;
	public final void setName(String name){
		this.name = name;
	}
	
	/**
	 * Falls back to the superclass toString when no name is set; toString below returns this as
	 * well.
	 */
	public final String getName(){
		return this.name != null ? this.name : super.toString();
	}
	
	public int getLeft(){
		return this.left;
	}	
	/**
	 * The first value applied after initLeft is cleared becomes the unscaled base used by scaling.
	 * Nothing happens if left is unchanged. Otherwise rightGap is recomputed, the webView gets the
	 * new screen left, and the parent refresh and appearance events follow.
	 */
	protected final void applyLeft(int left){
		if(this.initLeft == -1){
			this.initLeft = left;
		}
		if(this.left != left){
			this.left = left;
			if(this.parent != null){
				// Example: parent width 400, left 50, width 100 gives rightGap 250.
				this.rightGap = ((Control)this.parent).width - this.left - this.width;
			}
			if(this.webView != null) {
				this.webView.onSelect(this.getLeftToScreen());
			}
			refreshParent();
			fireAppearanceChanged(Marker.EMPTY);
		}
	}
	/**
	 * Clearing initLeft makes applyLeft record this value as the new unscaled base, so a later
	 * setScale starts from it.
	 */
	public void setLeft(int x){
		this.initLeft = -1;
		applyLeft(x);
	}
	public void addLeft(int dx){
		setLeft(this.left + dx);
	}
	public int getTop(){
		return this.top;
	}		
	/**
	 * Same scheme as applyLeft for the vertical axis, keeping bottomGap and passing the screen top
	 * to webView.setFrame.
	 */
	protected final void applyTop(int top){
		if(this.initTop == -1)
			this.initTop = top;
		if(this.top != top){
			this.top = top;
			if(this.parent != null){
				this.bottomGap = ((Control)this.parent).height - this.top - this.height;
			}
			if(this.webView != null) {
				this.webView.setFrame(this.getTopToScreen());
			}
			refreshParent();
			fireAppearanceChanged(Marker.EMPTY);
		}
	}
	
	public void setTop(int y){
		this.initTop = -1;
		applyTop(y);
	}
	public void addTop(int dy){
		setTop(this.top + dy);
	}
	
	public int getWidth(){
		return this.width;
	}
	/**
	 * Also records initWidth on first use. A change relays out the children before refreshing the
	 * parent and firing the size event, so listeners see children already adjusted.
	 */
	protected void applyWidth(int width){
		if(this.initWidth == -1){
			this.initWidth = width;
		}
		if(width != this.width){
			this.width = width;
			if(this.parent != null){
				this.rightGap = ((Control)this.parent).width - this.left - this.width;
			}
			if(this.webView != null) {
				this.webView.setState(this.width);
			}
			relayoutChildren();
			refreshParent();
			fireSizeChanged(Marker.EMPTY);
		}
	}
	public void setWidth(int w){
		this.initWidth = -1;
		applyWidth(w);
	}	
	public int getHeight(){
		return this.height;
	}
	protected void applyHeight(int height){
		if(this.initHeight == -1){
			this.initHeight = height;
		}
		if(height != this.height){
			this.height = height;
			if(this.parent != null){
				this.bottomGap = ((Control)this.parent).height - this.top - this.height;
			}
			if(this.webView != null) {
				this.webView.setPlayMode(this.height);
			}
			relayoutChildren();
			refreshParent();
			fireSizeChanged(Marker.EMPTY);
		}
	}
	public void setHeight(int h){
		this.initHeight = -1;
		applyHeight(h);
	}
	
	
	private com.fennorix.scene.action.Control parent;
	public com.fennorix.scene.action.Control getParent(){
		return this.parent;
	}
	/**
	 * Gaps are recomputed from the new parent's current size and the parent event fires only on an
	 * actual change; setting null leaves the old gaps.
	 */
	public void setParent(com.fennorix.scene.action.Control c){
		if(c != this.parent){
			this.parent = c;
			if(this.parent != null){				
				this.rightGap = ((Control)this.parent).width - this.left - this.width;
				this.bottomGap = ((Control)this.parent).height - this.top - this.height;
			}
			put(parentKey,Marker.EMPTY);
		}
	}
		
	private Control parentForm;
	public Control getParentForm(){
		return this.parentForm;
	}
	/**
	 * Children are updated before this control. The form event goes to the form, not to this
	 * control, with pendingChanges naming this control. A control is never made its own form. The
	 * form must be non-null because put is called on it.
	 */
	public final void setParentForm(Control i_wd){
		if(this != i_wd){
			List child = getControls();
			if(child != null){
				for(Control c : (List<Control>)child){
					c.setParentForm(i_wd);
				}				
			}			
			this.parentForm = i_wd;
			pendingChanges.setControl(this);
			i_wd.put(formKey,pendingChanges);
		}
	}
	/**
	 * Shared by addControl, insertControl, removeControl and setParentForm.
	 */
	ControlHolder pendingChanges = new ControlHolder();
	/**
	 * Null for non-containers; in creation order, which is the drawing order.
	 */
	List children;
	List removedControls;	
	public List getControls(){
		return this.children;
	}
	public Control getControl(int idx){
		return (Control)children.get(idx);
	}
	private boolean visible = true;
	public boolean isVisible(){
		return this.visible;
	}
	/**
	 * Hidden controls are skipped by the parent's render and by dispatchPress. The visible event
	 * fires only on change.
	 */
	public void setVisible(boolean z){
		if(z != this.visible){
			this.visible = z;
			refresh();
			put(visibleKey,Marker.EMPTY);
		}
	}
	private boolean paintable = true;
	public boolean isPaint(){
		return this.paintable;
	}
	/**
	 * Fires no event. A false value skips this control's own paint and makes the parent's render
	 * skip it.
	 */
	public void setPaint(boolean z){
		paintable = z;
	}
	
	private boolean enabled = true;
	public boolean isEnabled(){
		return this.enabled;
	}
	/**
	 * enabled chooses which key a press, drag or release is reported under, not whether it is
	 * reported; that is pressMode's job.
	 */
	public void setEnabled(boolean z){
		if(z != this.enabled){
			this.enabled = z;
			refresh();
			put(enabledKey,Marker.EMPTY);			
		}
	}
	
	/**
	 * For a container with include_child true the whole subtree follows; the children list must
	 * exist.
	 */
	public void setEnabled(boolean z,boolean include_child){
		this.setEnabled(z);
		if(include_child && isContainer()){
			for(Control i_wd : (List<Control>)this.children){
				i_wd.setEnabled(z,include_child);
			}			
		}
	}
	
	/**
	 * 1 suppresses click, press, drag and touch events; any other value lets them through.
	 */
	private byte pressMode;
	public final byte getPressMode(){
		return this.pressMode;
	}
	public final void setPressMode(byte mode){
		this.pressMode = mode;
	}
	
	/**
	 * Read by dispatchRelease and dispatchDrag: 0 and 2 test the release point, 1 reports every
	 * release, and 2 also ends drags that leave the bounds.
	 */
	private byte hitMode;
	public final void setHitMode(byte mode){
		this.hitMode = mode;
	}
	
	/**
	 * True from construction until release clears it; checked by dispose and dispatchDrag.
	 */
	boolean created = true;
	public boolean isCreated() {
		return this.created;
	}
	/**
	 * When set, hit testing, getLocalBounds and the release test use clientBounds instead of the
	 * full rectangle.
	 */
	private boolean useResponseBounds;
	public void setResponseClientRectangle(boolean flag) {
		this.useResponseBounds = flag;
	}
	
	/**
	 * When set, pointers other than number 0 can also press this control.
	 */
	private boolean hitTestOff = false;
	public final void setHitTestOff(boolean flag){
		this.hitTestOff = flag;
	}
	
	private short textAlign;
	public short getTextAlign(){
		return this.textAlign;
	}
	public void setTextAlign(short align){
		this.textAlign = align;
	}
	
	private int backColor = 0xFFFFFFFF;
	public int getBackColor(){
		return this.backColor;
	}
	
	/**
	 * The long is narrowed to its low 32 bits when stored.
	 */
	public void setBackColor(long color){
		if(color != this.backColor){
			this.backColor = (int)color;
			refresh();
			put(backColorKey,Marker.EMPTY);
		}
	}
	
	private int borderColor = 0xFF000000;
	public int getForeColor(){
		return this.foreColor;
	}

	private int foreColor = 0xFF000000;
	public void setForeColor(long color){
		if(color != this.foreColor){
			this.foreColor = (int)color;
			refresh();
			fireColorChanged(Marker.EMPTY);
		}
	}
	
	/**
	 * Used as the outline color of drawText's four-way outline and by drawLabelStyled; the default
	 * is 0.
	 */
	private int foreBorderColor = 0x00000000;
	public int getForeBorderColor(){
		return this.foreBorderColor;
	}
	public void setForeBorderColor(long color){
		if(color != this.foreBorderColor){
			this.foreBorderColor = (int)color;
			refresh();
			fireColorChanged(Marker.EMPTY);
		}
	}
	
	private byte fontSize = 12;
	public byte getFontSize(){
		return this.fontSize;
	}
	public void setFontSize(byte sz){
		this.fontSize = sz;
	}
	private byte fontStyle;
	public final byte getFontStyle(){
		return this.fontStyle;
	}
	public final void setFontStyle(byte style){
		this.fontStyle = style;
	}
	
	public int getBorderColor(){
		return this.borderColor;
	}
	public void setBorderColor(long color){
		this.borderColor = (int)color;
		refresh();
	}
	
	/**
	 * May hold color tags; the parsed form lives in textParts, textColors and plainText.
	 */
	String text = "";	
	
	public String getText(){
		return this.text;
	}
	
	/**
	 * Created on first use by the rich overloads and disposed in release.
	 */
	TextRenderer richText;
	
	/**
	 * Non-null only while the last plain setText found color tags.
	 */
	private String[] textParts;
	private boolean richTextMode = false;
	/**
	 * Parses color tags into parallel segment and color arrays, converts newline forms and stores
	 * the text with its tags. A null argument skips parsing, leaves any previous segments in place
	 * and stores null, which drawText then ignores.
	 */
	public void setText(String text){
		this.richTextMode = false;
		String prev = this.text;
		if(text != null){
			// Counts occurrences of the tag opening, starting each search one character past the
			// previous match. Example: "<color=ff0000>A</color><color=00ff00>B</color>" gives 2.
			int cnt = 0;
			int idx = -1;
			while(true){
				idx = text.indexOf("<color=",idx);
				if(idx >= 0){
					idx++;
					cnt++;
				}else{
					break;
				}
			}			
			if(this.textParts != null){
				for(int i=0;i<this.textParts.length;i++){
					this.textParts[i] = null;
				}							
				this.textParts = null;
				 this.textColors = null;
			}
			if(cnt > 0){							
				// Only when the text differs from the previous one: real newlines become the
				// two-character backslash-n form that the per-character drawing loop recognises.
				if(!text.equals(prev) && text.contains("\n")) {
					text = text.replace("\n", "\\n");
				}	
				StringBuffer sb = new StringBuffer();				
				this.textParts = new String[cnt];
				this.textColors = new int[cnt];
				Pattern colorTagPattern;			
				Matcher colorTagMatcher;
				colorTagPattern = Pattern.compile("<color=([^>]*)");
				colorTagMatcher = colorTagPattern.matcher(text);
				
				int lc = 0;
				
				while (colorTagMatcher.find()) {
					// The characters after each tag opening up to the closing bracket are parsed
					// as hexadecimal and narrowed to int, so eight hex digits fit.
					this.textColors[lc] = (int)Long.parseLong(colorTagMatcher.group(1),16);
					lc++;
				}
				 				
				// The non-greedy match takes the text between each tag and its closing tag. For
				// the example above this gives textParts ["A","B"], textColors [0xff0000,
				// 0x00ff00] and plainText "AB".
				colorTagPattern = Pattern.compile("<color=.*?>(.*?)</color>");
				colorTagMatcher = colorTagPattern.matcher(text);	
				
				int hi = 0;
				while (colorTagMatcher.find()) {
					this.textParts[hi] = colorTagMatcher.group(1);
					sb.append(this.textParts[hi]);
					hi++;				
				}
				
				this.plainText = sb.toString();
				sb.delete(0,sb.length());
			}else{
				// Untagged text goes the other way: the two-character backslash-n form becomes a
				// real newline.
				if(!text.equals(prev) && text.contains("\\n")) {
					text = text.replace("\\n", "\n");
				}
				this.plainText = text;
			}
		}
		this.text = text;
		refresh();
		fireTextChanged(Marker.EMPTY);		
	}
	/**
	 * Switches to rich mode. cid indexes the IdRefs array from the engine's game data, and that
	 * entry's index is passed to the renderer. The renderer is reset before the new text is set.
	 */
	public void setText(String s,short cid){
		if(this.richText == null) {
			this.richText = new TextRenderer();
		}
		this.text = s;
		this.richTextMode = true;
		IdRef c = (IdRef)EngineFacade.getInstance().getGameDataAddin().getIdRefs()[cid];
		this.richText.reset();
		this.richText.resetCursor();
		this.richText.setText(s,c.getIndex());
		refresh();
		fireTextChanged(Marker.EMPTY);
	}
	/**
	 * Same as the rich setText, but the renderer is given the number itself while text holds its
	 * decimal string.
	 */
	public void setDigitalText(int m,short cid){
		if(this.richText == null) {
			this.richText = new TextRenderer();
		}
		this.text = String.valueOf(m);
		this.richTextMode = true;
		IdRef c = (IdRef)EngineFacade.getInstance().getGameDataAddin().getIdRefs()[cid];
		this.richText.reset();
		this.richText.resetCursor();
		this.richText.setNumber(m,c.getIndex());
		refresh();
		fireTextChanged(Marker.EMPTY);
	}
	
	/**
	 * A value above 0 is passed to Vibration.vibrate when a press is accepted.
	 */
	private short clickSound;
	public final void setClickSound(short sound){
		this.clickSound = sound;
	}
	
	private int anchor;
	public int getAnchor(){
		return this.anchor;
	}
	
	/**
	 * Only stored; it takes effect at the next setScale or applyScale, or when the parent's size
	 * changes.
	 */
	public void setAnchor(int anchor){
		this.anchor = anchor;
	}
	
	/**
	 * tabStop, dockMode and tabIndex are only stored and read back in this class; copyFrom copies
	 * them.
	 */
	private boolean tabStop;
	public final void setTabStop(boolean z){
		this.tabStop = z;
	}
	
	private int dockMode = -1;
	public final void setDockMode(int mode){
		this.dockMode = mode;
	}
	public final int getDockMode(){
		return this.dockMode;
	}
	
	private int tabIndex = -1;
	public final void setTabIndex(int idx){
		this.tabIndex = idx;
	}
	public final int getTabIndex(){
		return this.tabIndex;
	}
	
	/**
	 * Default true. A subclass returning false gets no children list, and addControl and
	 * insertControl then add to the parent instead.
	 */
	public boolean isContainer(){
		return true;
	}
	
	/**
	 * Set to the list index by addControl and insertControl.
	 */
	private short layer;
	public short getLayer(){
		return this.layer;
	}
	
	public void setLayer(short layer) {
		this.layer = layer;
	}
	private boolean checked;
	public boolean isChecked(){
		return this.checked;
	}
	public void setChecked(boolean z){
		this.checked = z;
	}
	
	boolean flipX = false;
	public void setFlipX(boolean x){
		this.flipX = x;
	}
	public final boolean isFlipX(){
		return this.flipX;
	}
	
	/**
	 * -1 means not recorded yet. The first apply* call records the unscaled base from which
	 * setScale and applyScale rebuild geometry.
	 */
	private int initLeft = -1;
	private int initTop = -1;
	private int initWidth = -1;
	private int initHeight = -1;
	private int left;
	private int top;
	private int width;
	private int height;
	/**
	 * Distances from this control's bottom and right edges to the parent's bottom and right edges,
	 * kept so right or bottom anchors survive resizing.
	 */
	private int bottomGap;
	private int rightGap;
	/**
	 * Inner rectangle used for text placement and optional hit testing; savedClientBounds is its
	 * unscaled copy.
	 */
	Bounds clientBounds = new Bounds();
	Bounds savedClientBounds = new Bounds();
	/**
	 * Scratch rectangle overwritten by getResponseBounds, getFormBounds, getLocalBounds and
	 * render.
	 */
	Bounds responseBounds = new Bounds();
	public Bounds getClientRectangle(){
		return this.clientBounds;
	}
	/**
	 * Must be called once the client rectangle is set, because scaling rebuilds clientBounds from
	 * this copy.
	 */
	public final void saveClientBounds() {
		this.savedClientBounds.x = this.clientBounds.x;
		this.savedClientBounds.y = this.clientBounds.y;
		this.savedClientBounds.width = this.clientBounds.width;
		this.savedClientBounds.height = this.clientBounds.height;
	}
	/**
	 * Refreshes and returns the shared responseBounds in parent coordinates; after release it
	 * returns Bounds.EMPTY.
	 */
	public final Bounds getResponseBounds(){		
		Bounds r;
		if(this.responseBounds != null){
			this.responseBounds.x = this.left;
			this.responseBounds.y = this.top;
			this.responseBounds.width = this.width;
			this.responseBounds.height = this.height;
			r = this.responseBounds;
		}else{
			r = Bounds.EMPTY;
		}
		return r;
	}
	/**
	 * Like getResponseBounds but with the origin in form coordinates; it overwrites the same
	 * shared rectangle.
	 */
	private Bounds getFormBounds(){
		int ofsX = getLeftToForm();
		int ofsY = getTopToForm();
		Bounds r;
		if(this.responseBounds == null){
			r = Bounds.EMPTY;
		}else{
			this.responseBounds.x = ofsX;
			this.responseBounds.y = ofsY;
			this.responseBounds.width = this.width;
			this.responseBounds.height = this.height;
			r = this.responseBounds;
		}
		return r;
	}
	Position location; 
	/**
	 * One Position is created lazily and updated on each call, so callers share it.
	 */
	public Position getLocation(){		
		if(location == null){
			location = new Position(this.left,this.top);
		}else{
			this.location.setX(this.left);
			this.location.setY(this.top);
		}
		return this.location;
	}
	
	/**
	 * Adds the left of every ancestor except the root, because the loop stops at the ancestor
	 * without a parent. Example: root at 5, panel at 10, this at 3 gives 13 here and 18 from
	 * getLeftToScreen, which includes the root.
	 */
	public int getLeftToForm(){
		int ofsx = this.left;
		Control pc = this.parent;		
		while(pc != null && pc.parent != null){
			ofsx += pc.left;
			pc = pc.parent;
		}
		return ofsx;
	}

	public int getLeftToScreen(){
		int ofsx = this.left;
		Control pc = this.parent;		
		while(pc != null){
			ofsx += pc.left;
			pc = pc.parent;
		}
		return ofsx;
	}
	
	public int getTopToForm(){
		int ofsy = this.top;
		Control pc = this.parent;		
		while(pc != null && pc.parent != null){				
			ofsy += pc.top;							
			pc = pc.parent;
		}
		return ofsy;
	}
	
	public int getTopToScreen(){
		int ofsy = this.top;
		Control pc = this.parent;		
		while(pc != null){				
			ofsy += pc.top;							
			pc = pc.parent;
		}
		return ofsy;
	}
	
	/**
	 * Copies geometry, scale, init values, the three rectangles, flags, colors, font, text and
	 * alignment. It does not copy parent, children, listeners, textParts, textColors, plainText,
	 * richText, pressMode, clickSound, shader, alpha, name or tag. Both controls must still hold
	 * their rectangles.
	 */
	public void copyFrom(Control src){		
		this.left = src.left;
		this.top = src.top;
		this.width = src.width;
		this.height = src.height;
		this.bottomGap = src.bottomGap;
		this.rightGap = src.rightGap;
		this.anchor = src.anchor;
		this.scaleX = src.scaleX;
		this.scaleY = src.scaleY;
		this.initLeft = src.initLeft;
		this.initTop = src.initTop;		
		this.initWidth = src.initWidth;
		this.initHeight = src.initHeight;
		
		this.responseBounds.x = src.responseBounds.x;
		this.responseBounds.y = src.responseBounds.y;
		this.responseBounds.width = src.responseBounds.width;
		this.responseBounds.height = src.responseBounds.height;
		
		this.clientBounds.x = src.clientBounds.x;
		this.clientBounds.y = src.clientBounds.y;
		this.clientBounds.width = src.clientBounds.width;
		this.clientBounds.height = src.clientBounds.height;
		
		this.savedClientBounds.x = src.savedClientBounds.x;
		this.savedClientBounds.y = src.savedClientBounds.y;
		this.savedClientBounds.width = src.savedClientBounds.width;
		this.savedClientBounds.height = src.savedClientBounds.height;
		this.paintable = src.paintable;
		this.visible = src.visible;
		this.enabled = src.enabled;
		this.tabStop = src.tabStop;
	
		this.useResponseBounds = src.useResponseBounds;
		this.hitTestOff = src.hitTestOff;
		this.hitMode = src.hitMode;
		this.dockMode = src.dockMode;
		this.tabIndex = src.tabIndex;
		this.fontSize = src.fontSize;
		this.fontStyle = src.fontStyle;
		this.backColor = src.backColor; 
		this.borderColor = src.borderColor; 
		this.foreColor = src.foreColor; 
		this.foreBorderColor = src.foreBorderColor;
		this.text = src.text;
		
		this.textAlign = src.textAlign;
		this.richTextMode = src.richTextMode;		
	}
	protected void fireLayoutChanged(Marker e){
		put(layoutKey,e);
	}
	protected void firePaint(RenderContext rc){
		put(paintKey,rc);
	}
	
	/**
	 * Reported under resizeKey, so resize listeners receive it.
	 */
	protected void fireStateChanged(Marker e){
		put(resizeKey,e);
			
	}

	/**
	 * Every position change fires the move event with an empty marker and then the appearance
	 * event with e. The refresh depends on the high byte of backColor.
	 */
	private void fireAppearanceChanged(Marker e){
		put(moveKey,Marker.EMPTY);
		if((byte)(255 & (this.backColor >> 24)) < 0xff){
			refresh();
		}
		put(appearanceKey,e);					
		
	}
	private void fireSizeChanged(Marker e){
		put(sizeKey,e);
	}
	private void fireColorChanged(Marker e){
		put(foreColorKey,e);
	}
	private void fireTextChanged(Marker e){
		put(textKey,e);
	}
	/**
	 * Reports a completed tap or an early end: the touch-start event for enabled controls and the
	 * touch-end event for disabled ones, unless pressMode is 1.
	 */
	private void fireTouchStart(MouseEvent e){		
		if(this.pressMode != 1){
			if(this.enabled){
				put(touchStartKey,e);
			}else{
				put(touchEndKey,e);
			}
		}
	}
	private void fireControlsChanged(ControlHolder pp){	
		put(controlsKey,pp);
	}
	/**
	 * These four report under keys also used elsewhere: click under pathKey, load under
	 * moveAnimKey, closing under actionKey, closed under timerKey.
	 */
	protected final void fireClick(Marker e){		
		put(pathKey,e);
	}
	protected final void fireLoad(Marker e){
		put(moveAnimKey,e);
	}
	
	protected final void fireClosing(Marker e){
		put(actionKey,e);			
	}
	protected final void fireClosed(Marker e){
		put(timerKey,e);			
	}
	
	public final void addLayoutListener(EventCallback l){
		getRegistry().subscribe(layoutKey, l);
	}
	public final void removeLayoutListener(EventCallback l){
		getRegistry().unsubscribe(layoutKey, l);
	}
	
	List frameHandlers;
	/**
	 * A registry is kept once in the list, but every call registers another action and flag pair
	 * on it.
	 */
	public final void addFrameHandler(FrameSequence action,short flag,ActionRegistry reg){
		if(reg != null){
			if(frameHandlers == null){
				frameHandlers = new ArrayList();
			}
			if(!frameHandlers.contains(reg)){
				frameHandlers.add(reg);
			}
			reg.register(action,flag);
		}
	}
	/**
	 * Disposes reg whenever the list exists, even if reg was never added to it.
	 */
	public final void removeFrameHandler(ActionRegistry reg){
		if(frameHandlers != null){
			frameHandlers.remove(reg);
			reg.dispose();
		}
	}
	
	/**
	 * For each registered entry, the current frame of lastAction is compared with the entry's
	 * frame flag. On a match the entry records the action and frame, and the registry gets onEvent
	 * with this control and the entry.
	 */
	protected final void dispatchFrames(SpritePlayer sprite,FrameSequence lastAction){
		if(frameHandlers != null){
			for(ActionRegistry reg : (List<ActionRegistry>)frameHandlers){
				if(reg.entries != null){
					for(FrameEntry act : (List<FrameEntry>)reg.entries){
						// Entries without an action filter react to any action; filtered entries
						// react only to their own action.
						if(act.getFrameFlagCheckedAction() == null){
							SpriteFrame sf = sprite.getFrame(lastAction);
							if(sf.getFlagsValue() == act.getFrameFlag()){
								act.setAction(lastAction);
								act.setFrame(sf);
								reg.onEvent(new Object[]{this,act});
							}
						}else if(act.getFrameFlagCheckedAction() == lastAction){
							SpriteFrame sf = sprite.getFrame(lastAction);
							if(sf.getFlagsValue() == act.getFrameFlag()){
								act.setAction(lastAction);
								act.setFrame(sf);
								reg.onEvent(new Object[]{this,act});
							}							
						}
					}
				}
			}
		}
	}
	
	public void addUIAction(FrameSequence actionId,int x,int y){
		addUIAction(actionId,x,y,false);		
	}	
	public void addUIAction(FrameSequence actionId,int x,int y,int w,int h){
		addUIAction(actionId,x,y,w,h,false);		
	}	
	/**
	 * The overloads default to a size of 100 x 100 and no repeat.
	 */
	public void addUIAction(FrameSequence actionId,int x,int y,boolean repeat){
		addUIAction(actionId,x,y,100,100,repeat);
	}
	
	/**
	 * One effect per FrameSequence: while an entry exists, further calls with the same id are
	 * ignored. The paint task drives the entry, and the entry is kept in actionEffects so it can
	 * be found and disposed.
	 */
	public void addUIAction(FrameSequence actionId,int x,int y,int w,int h,boolean repeat){		
		TaskBase pt = (TaskBase)actionTasks.get(actionId);
		if(pt == null){
			ListEntry pe = new ListEntry(actionId.getSprite());
			actionEffects.put(actionId, pe);
			pt = new AnimationStepAction(this,x,y,w,h,pe,actionId,repeat);
			actionTasks.put(actionId, pt);
			addPaintTask(pt);
		}
	}
	/**
	 * Order matters: the entry is updated first so dispatchFrames sees the current frame, then it
	 * is drawn.
	 */
	protected void startActionEffect(DrawSurface g,ListEntry pe,FrameSequence action,int x,int y,boolean repeat,float sx,float sy,boolean useOffsetTable){
		pe.update(action);	
		dispatchFrames(pe,action);
		pe.drawSequence(g,action, x, y, repeat,sx,sy);
	}
	
	
	/**
	 * The listener is unsubscribed before subscribing so repeated updates do not add it twice
	 * under actionKey.
	 */
	public final void updateActionEffect(FrameSequence actionId,int idx, boolean bFlag, EventCallback pl){
		ListEntry pe = (ListEntry)actionEffects.get(actionId);
		if(pe != null){
			pe.setItem(idx, bFlag,pl);
			if(pl != null) {
				getRegistry().unsubscribe(actionKey, pl);
				getRegistry().subscribe(actionKey, pl);
			}
		}
	}
	
	/**
	 * Removes the paint task and disposes the entry, also unsubscribing the entry's listener; an
	 * unknown id does nothing.
	 */
	public void removeUIAction(FrameSequence actionId) {
		TaskBase pt = (TaskBase)actionTasks.get(actionId);
		if(pt != null){
			actionTasks.remove(actionId);
			removePaintTask(pt);
		}
		ListEntry pe = (ListEntry)this.actionEffects.get(actionId);
		if(pe != null){			
			EventCallback pl = pe.getPayload();
			if(pl != null){
				getRegistry().unsubscribe(actionKey, pl);
			}
			pe.dispose();
			this.actionEffects.remove(actionId);
		}
	}
	
	/**
	 * unsubscribeAll on actionKey also drops listeners that fireClosing reports to.
	 */
	public void clearUIAction() {		
		Iterator pns = actionEffects.entrySet().iterator();
		while(pns.hasNext()){
			Map.Entry kvp = (Map.Entry)pns.next();
			ListEntry pe = (ListEntry)kvp.getValue();
			pe.dispose();
		}
		this.actionEffects.clear();
		Iterator pll = actionTasks.entrySet().iterator();
		while(pll.hasNext()){
			Map.Entry kvp = (Map.Entry)pll.next();
			removePaintTask((TaskBase)kvp.getValue());
		}
		actionTasks.clear();	
		getRegistry().unsubscribeAll(actionKey);
	}
	
	/**
	 * Recurses through the subtree; containers must have their children list.
	 */
	public void clearUIActions() {	
		clearUIAction();
		if(isContainer()){
			for(Control i_wd : (List<Control>)children){
				i_wd.clearUIActions();
			}
		}
	}
	
	/**
	 * Finds the painter by its factory; an unknown factory does nothing.
	 */
	public void setUIPainterAction(ControlFactory obj, short kind){
		ListEntry pe = (ListEntry)painterEffects.get(obj);
		if(pe != null){
			pe.reset();
			pe.setItemKind(kind);
		}
	}
	
	public final void updatePainterEffect(ControlFactory obj,int idx, boolean bFlag, EventCallback pl){
		ListEntry pe = (ListEntry)painterEffects.get(obj);
		if(pe != null){
			pe.setItem(idx, bFlag,pl);
		}
	}
	
	public void addUIPainter(NodeFactory obj, int x, int y, boolean repeat){		
		addUIPainter(obj,x,y,100,100,repeat);
	}
	
	/**
	 * Painters share one map keyed by the factory object, so each factory has at most one painter
	 * per control.
	 */
	public void addUIPainter(NodeFactory obj, int x, int y,int w, int h, boolean repeat){		
		TaskBase repeatTask = (TaskBase)painterTasks.get(obj);
		if(repeatTask == null){
			ListEntry pe = new ListEntry(obj.getContext());
			painterEffects.put(obj, pe);
			GraphicsCreateAction pt = new GraphicsCreateAction(this,x,y,w,h,obj,pe,repeat);
			painterTasks.put(obj, pt);
			addPaintTask(pt);
		}
	}
	
	public void addUIPainter(ControlFactory obj, int x, int y){		
		addUIPainter(obj,x,y,100,100);		
	}
	
	public void addUIPainter(ControlFactory obj, int x, int y,int w,int h){		
		TaskBase pt = (TaskBase)painterTasks.get(obj);
		if(pt == null){
			ListEntry pe = new ListEntry(obj.getContext());
			painterEffects.put(obj, pe);
			pt = new ScaledAction(this,x,y,w,h,obj,pe);
			painterTasks.put(obj, pt);
			addPaintTask(pt);
		}
	}

	/**
	 * The same ListEntry and task are removed from both maps, which are kept in step.
	 */
	public void removeUIPainter(ControlFactory obj) {
		TaskBase pt = (TaskBase)painterTasks.get(obj);
		if(pt != null){
			painterTasks.remove(obj);
			removePaintTask(pt);
		}
		ListEntry pe = (ListEntry)painterEffects.get(obj);
		if(pe != null){
			pe.dispose();
			painterEffects.remove(obj);
		}
	}
	
	public void clearUIPainter() {		
		Iterator pns = painterEffects.entrySet().iterator();
		while(pns.hasNext()){
			Map.Entry kvp = (Map.Entry)pns.next();
			ListEntry pe = (ListEntry)kvp.getValue();
			pe.dispose();
		}
		this.painterEffects.clear();
		Iterator pll = painterTasks.entrySet().iterator();
		while(pll.hasNext()){
			Map.Entry kvp = (Map.Entry)pll.next();
			removePaintTask((TaskBase)kvp.getValue());
		}
		painterTasks.clear();
	}
	
	public void clearUIPainters() {	
		clearUIPainter();
		if(isContainer()){
			for(Control i_wd : (List<Control>)children){
				i_wd.clearUIPainters();
			}
		}
	}
	
	/**
	 * Resets every painter and action entry without removing them.
	 */
	public void resetAsc(){
		Iterator pns = painterEffects.entrySet().iterator();
		while(pns.hasNext()){
			Map.Entry kvp = (Map.Entry)pns.next();
			ListEntry pe = (ListEntry)kvp.getValue();
			pe.reset();
		}		
		pns = actionEffects.entrySet().iterator();
		while(pns.hasNext()){
			Map.Entry kvp = (Map.Entry)pns.next();
			ListEntry pe = (ListEntry)kvp.getValue();
			pe.reset();
		}	
	}
	
	/**
	 * Paint tasks are listeners on paintKey, so they run when render calls firePaint.
	 */
	public final void addPaintTask(TaskBase pt){		
		getRegistry().subscribe(paintKey, pt);
	}
	
	public final void removePaintTask(TaskBase pt){		
		getRegistry().unsubscribe(paintKey, pt);		
	}
	
	public final void addInputTask(PointerEventListener pl){		
		getRegistry().subscribe(inputKey, pl);
	}
	public final void removeInputTask(PointerEventListener pl){		
		getRegistry().unsubscribe(inputKey, pl);		
	}
	
	public final void addParentListener(EventCallback l){
		getRegistry().subscribe(parentKey, l);
	}
	public final void removeParentListener(EventCallback l){
		getRegistry().unsubscribe(parentKey, l);
	}
	
	public final void addFormChangeListener(XEventCallback pl){
		getRegistry().subscribe(formKey, pl);
	}
	
	public final void addShowListener(EventCallback pl){
		getRegistry().subscribe(showKey, pl);
	}
	public final void removeShowListener(EventCallback pl){
		getRegistry().unsubscribe(showKey, pl);
	}
	
	public final void addFocusListener(EventCallback pl){
		getRegistry().subscribe(focusKey, pl);
	}
	public final void removeFocusListener(EventCallback pl){
		getRegistry().unsubscribe(focusKey, pl);
	}
	
	public final void addResizeListener(EventCallback pl){
		getRegistry().subscribe(resizeKey, pl);
	}
	public final void removeResizeListener(EventCallback pl){
		getRegistry().unsubscribe(resizeKey, pl);
	}
	
	public final void addMoveListener(EventCallback pl){
		getRegistry().subscribe(moveKey, pl);
	}
	public final void removeMoveListener(EventCallback pl){
		getRegistry().unsubscribe(moveKey, pl);
	}
	
	public final void addAppearanceListener(EventCallback pl){
		getRegistry().subscribe(appearanceKey, pl);
	}
	public final void removeAppearanceListener(EventCallback pl){
		getRegistry().unsubscribe(appearanceKey, pl);
	}
	
	public final void addSizeListener(EventCallback pl){
		getRegistry().subscribe(sizeKey, pl);
	}
	public final void removeSizeListener(EventCallback pl){
		getRegistry().unsubscribe(sizeKey, pl);
	}
	
	public final void addTapListener(EventCallback pl){
		getRegistry().subscribe(tapKey, pl);
	}
	public final void removeTapListener(EventCallback pl){
		getRegistry().unsubscribe(tapKey, pl);
	}
	
		
	public final void addBackColorListener(EventCallback pl){
		getRegistry().subscribe(backColorKey, pl);
	}
	public final void removeBackColorListener(EventCallback pl){
		getRegistry().unsubscribe(backColorKey, pl);
	}
	
	public final void addMouseOverListener(ArgsHandler pl){
		getRegistry().subscribe(mouseOverKey, pl);
	}
	public final void removeMouseOverListener(ArgsHandler pl){
		getRegistry().unsubscribe(mouseOverKey, pl);
	}
	public final void addMouseOutListener(ArgsHandler pl){
		getRegistry().subscribe(mouseOutKey, pl);
	}
	public final void removeMouseOutListener(ArgsHandler pl){
		getRegistry().unsubscribe(mouseOutKey, pl);
	}
	
	/**
	 * Touch-start listeners hear taps on enabled controls, and touch-end listeners hear them on
	 * disabled ones, through fireTouchStart.
	 */
	public final void addTouchStartListener(MouseHandler pl){
		getRegistry().subscribe(touchStartKey, pl);
	}
	public final void removeTouchStartListener(MouseHandler pl){
		getRegistry().unsubscribe(touchStartKey, pl);
	}
	
	/**
	 * In this class, click listeners hear accepted presses on enabled controls and drag listeners
	 * those on disabled ones; press and drag-end listeners hear drag moves on enabled and disabled
	 * controls respectively.
	 */
	public final void addClickListener(MouseHandler l){
		getRegistry().subscribe(clickKey, l);
	}
	public final void removeClickListener(MouseHandler l){
		getRegistry().unsubscribe(clickKey, l);
	}
	
	public final void addPressListener(MouseHandler l){
		getRegistry().subscribe(pressKey, l);
	}
	public final void removePressListener(MouseHandler l){
		getRegistry().unsubscribe(pressKey, l);
	}
	public final void addTouchEndListener(MouseHandler pl){
		getRegistry().subscribe(touchEndKey, pl);
	}
	public final void removeTouchEndListener(MouseHandler pl){
		getRegistry().unsubscribe(touchEndKey, pl);
	}
	
	public final void addDragListener(MouseHandler l){
		getRegistry().subscribe(dragKey, l);
	}
	public final void removeDragListener(MouseHandler l){
		getRegistry().unsubscribe(dragKey, l);
	}
	public final void addDragEndListener(MouseHandler l){
		getRegistry().subscribe(dragEndKey, l);
	}
	public final void removeDragEndListener(MouseHandler l){
		getRegistry().unsubscribe(dragEndKey, l);
	}
	
	public final void addVisibleListener(EventCallback pl){
		getRegistry().subscribe(visibleKey, pl);
	}
	public final void removeVisibleListener(EventCallback pl){
		getRegistry().unsubscribe(visibleKey, pl);
	}
	public final void addEnabledListener(EventCallback pl){
		getRegistry().subscribe(enabledKey, pl);
	}
	public final void removeEnabledListener(EventCallback pl){
		getRegistry().unsubscribe(enabledKey, pl);
	}

	public final void addControlsListener(XEventCallback l){
		getRegistry().subscribe(controlsKey, l);
	}	
	public final void removeControlsListener(XEventCallback l){
		getRegistry().unsubscribe(controlsKey, l);
	}
	public final void addRemovedListener(XEventCallback l){
		getRegistry().subscribe(removedKey, l);
	}
	public final void removeRemovedListener(XEventCallback l){
		getRegistry().unsubscribe(removedKey, l);
	}
	
	public abstract void drawContent(RenderContext rc);
	private EventCallback defaultListener;
	private TaskBase basePaintTask;
	@Override
	public abstract Object clone();

	/**
	 * Level passed to g.setLevel while this control paints; setAlpha does not clamp it.
	 */
	private int alpha = 0xff;	
		
	/**
	 * Queue of scale tweens, advanced one step per render call; set back to null when it empties.
	 */
	List moveAnimations;
	/**
	 * Values are scale percentages. When the queue is empty the start scale is applied at once;
	 * otherwise the tween waits its turn.
	 */
	public final void addMoveAnimation(int fx,int fy,int tx,int ty,int step,EventCallback l){				
		if(this.moveAnimations == null){
			this.moveAnimations = new ArrayList();
		}
		Tween pe = new Tween(fx,fy,tx,ty,step,l);
		if(this.moveAnimations.size() == 0) {			
			applyScale(fx,fy);
		}
		this.moveAnimations.add(pe);		
	}
	
	List alphaAnimations;
	/**
	 * Same queueing as addMoveAnimation, applied to alpha.
	 */
	public final void addAlphaAnimation(int from, int to, int steps,boolean loop,EventCallback pl){
		if(this.alphaAnimations == null) {
			this.alphaAnimations = new ArrayList();
		}
		ProgressState pe = new ProgressState(from,to,steps,loop,pl);
		if(this.alphaAnimations.size() == 0) {			
			setAlpha(from,loop);
		}
		this.alphaAnimations.add(pe);	
	}
	/**
	 * With propagate, the whole subtree gets the same value.
	 */
	public void setAlpha(int alpha,boolean propagate) {
		this.alpha = alpha;
		if(propagate && this.children != null) {
			for(Control child: (List<Control>) this.children) {
				child.setAlpha(alpha,true);
			}
		}
	}
	
	/**
	 * Maps each listener to its timer state.
	 */
	HashMap blinkTimers;
	/**
	 * Negative millis is ignored. One timer per listener: starting again resets step to 0 and
	 * keeps the existing task and its first millis. Only the first start subscribes the listener
	 * and adds the paint task.
	 */
	public final void startTimer(int millis,EventCallback pl){
		if(millis >= 0){
			if(blinkTimers == null){
				blinkTimers = new HashMap();
			}
			TaskState pt = (TaskState)blinkTimers.get(pl);
			if(pt == null){
				pt = new TaskState();
				blinkTimers.put(pl, pt);
			}
			pt.step = 0;
			if(pt.task == null){
				getRegistry().subscribe(timerKey, pl);
				pt.task = new CountedRemoval(this,pt,millis,pl);
				addPaintTask(pt.task);
			}
		}
	}
	
	/**
	 * Unsubscribes the listener from timerKey even when no timer was running.
	 */
	public final void stopTimer(EventCallback listener){
		if(blinkTimers != null){
			TaskState pt = (TaskState)blinkTimers.get(listener);
			if(pt != null){
				removePaintTask(pt.task);
				pt.dispose();
				blinkTimers.remove(listener);
			}
		}
		getRegistry().unsubscribe(timerKey, listener);
	}
	
	/**
	 * Start positions precomputed by animateTo, one per step; the target itself is passed to the
	 * task separately.
	 */
	Position[] pathPoints;
	private TaskBase moveAnimTask;


	/**
	 * Reset to 0 by animateTo and startFrameAnimation; package-visible.
	 */
	int animStep;
	
	/**
	 * With no steps or no distance the control jumps to the target, reports load at once and drops
	 * the listener. Otherwise the straight line is cut into equal steps. Example: from (0,0) to
	 * (30,40) in 5 steps: distance 50, step 10, xStep 6, yStep 8, giving points (0,0), (6,8),
	 * (12,16), (18,24) and (24,32) after truncation.
	 */
	public final void animateTo(int tx, int ty, int steps,EventCallback pl) {
		if(pl != null){
			getRegistry().subscribe(moveAnimKey, pl);
		}
		int dx = tx - this.left;
		int dy = ty - this.top;		
		
		if(steps <= 0 || (dx == 0 && dy == 0)){
			applyLeft(tx);
			applyTop(ty);
			fireLoad(Marker.EMPTY);
			if(pl != null){
				getRegistry().unsubscribe(moveAnimKey, pl);
			}
			return;
		}	
		this.animStep = 0;
		double angle = Math.atan2(dy, dx);
		// Moving the angle into 0..2π leaves its cosine and sine unchanged.
		if(angle < 0) {
			angle += Math.PI * 2;
		}
		float xx = this.left;
		float yy = this.top;		
		float dis = (float)Math.pow(dx * dx + dy * dy, 0.5) / steps;
		float xStep = (float)(dis * Math.cos(angle));
		float yStep = (float)(dis * Math.sin(angle));
		pathPoints = new Position[steps];		
		for(int i = 0; i < steps; i++) {
			pathPoints[i] = new Position((int)xx, (int)yy);
			xx += xStep;
			yy += yStep; 
		}
		this.moveAnimTask = new SequenceStep(this,steps, tx, ty,pl);
		addPaintTask(this.moveAnimTask);
	}
	
	/**
	 * unsubscribeAll on moveAnimKey also drops listeners reached through fireLoad.
	 */
	public final void stopAnimateTo() {		
		if(this.moveAnimTask != null) {			
			removePaintTask(this.moveAnimTask);
			this.moveAnimTask = null;
		}
		clearPath();
		getRegistry().unsubscribeAll(moveAnimKey);
	}
	TaskBase frameAnimTask;
	/**
	 * Ignored while a frame animation is running. The listener is subscribed even when the chosen
	 * path is null, in which case no task starts. The addin fetched with index 8 is cast to
	 * PathScene.
	 */
	public final void startFrameAnimation(int moduleIndex,final int pathIndex, EventCallback pl) {
		if(this.frameAnimTask == null){
			PathScene sc = (PathScene)EngineFacade.getInstance().getAddin(8);			
			if(pl != null){
				getRegistry().subscribe(pathKey, pl);
			}			
			this.animStep = 0;
			PathPoints pp = sc.getGroup(moduleIndex)[pathIndex];			
			if(pp != null){
				this.frameAnimTask = new FrameStepAction(this,pp,pl);
				addPaintTask(this.frameAnimTask);
			}
		}
	}
	/**
	 * unsubscribeAll on pathKey also drops listeners reached through fireClick.
	 */
	public final void stopFrameAnimation() {
		if(this.frameAnimTask != null) {
			removePaintTask(this.frameAnimTask);
			this.frameAnimTask = null;
		}
		
		getRegistry().unsubscribeAll(pathKey);
	}
	
	Object tag;
	public Object getTag(){
		return this.tag;
	}
	public void setTag(Object tag){
		this.tag = tag;
	}
	
	/**
	 * Each helper passes a fixed shape type and narrows the color to int.
	 */
	public void addLine(int x1, int y1, int x2, int y2, int thickness, long color) {
		addShape(0, x1, y1, x2, y2, thickness, (int)color);		
	}
	public void removeLine(int x1, int y1, int x2, int y2, int thickness, long color) {
		removeShape(0, x1, y1, x2, y2, thickness, (int)color);		
	}
	public void addRectangle(int x, int y, int width, int height, long color) {
		addShape(1, x, y, width, height, 0, (int)color);		
	}
	public void addFilledRectangle(int x, int y, int width, int height, long color) {
		addShape(2, x, y, width, height, 0,(int)color);		
	}
	public void removeFilledRectangle(int x, int y, int width, int height, long color) {
		removeShape(2, x, y, width, height, 0,(int)color);		
	}
	/**
	 * Empties the list but keeps it and the subscribed shapeHandler, so addShape does not
	 * subscribe again.
	 */
	public void clearShape(){
		if(this.shapes != null) {
			this.shapes.clear();
		}
	}
	public void clearShapes(){
		clearShape();
		if(isContainer()){
			for(Control i_wd : (List<Control>)children){
				i_wd.clearShapes();
			}
		}
	}
	/**
	 * Subscribed as a paint task the first time addShape creates the list.
	 */
	private TaskBase shapeHandler = new FrameUpdateAction(this);
	
	List shapes;
	
	
	/**
	 * Shape.builder is a shared static that is filled and then compared against stored shapes. A
	 * shape equal to one already present is skipped; otherwise get() produces the instance that is
	 * stored.
	 */
	private void addShape(int type, int p1, int p2, int p3, int p4, int p5, int color) {		
		if(shapes == null) {
			shapes = new ArrayList();
			addPaintTask(shapeHandler);
		}
		Shape.builder.set(type, p1, p2, p3, p4,p5, color);
		if(!shapes.contains(Shape.builder)) {
			shapes.add(Shape.builder.get());
		}
	}
	
	/**
	 * Removes by equality with the freshly filled builder, so the arguments must match those given
	 * when adding.
	 */
	private void removeShape(int type, int p1, int p2, int p3, int p4, int p5, int color) {
		if(shapes != null) {			
			Shape.builder.set(type, p1, p2, p3, p4,p5, color);
			shapes.remove(Shape.builder);			
		}
	}
	
	/**
	 * Effect maps hold ListEntry objects and task maps their paint tasks, under the same key.
	 */
	HashMap painterEffects;
	HashMap painterTasks;
	
	HashMap actionEffects;
	HashMap actionTasks;
	/**
	 * Receives this control's geometry: applyLeft calls onSelect, applyTop setFrame, applyWidth
	 * setState, applyHeight setPlayMode, and applyScale and createWebViewClient call onRegion.
	 */
	SceneController webView;
	
	/**
	 * Returns whatever getGameData returns, possibly null; only a non-null result gets the initial
	 * region.
	 */
	public SceneController createWebViewClient() {
		this.webView = EngineFacade.getInstance().getGameData();
		if(this.webView != null) {
			this.webView.onRegion(this.getLeftToScreen(), this.getTopToScreen(), this.width, this.height);
		}
		return this.webView;
	}
	@Override
	public String toString(){
		return this.getName();
	}
	
	/**
	 * One context per control, reused every frame for its paint subscribers and passed to its
	 * children.
	 */
	RenderContext drawContext = new RenderContext();
	/**
	 * Reused by press, drag and release for this control; release sets it to null.
	 */
	MouseEvent pointer = new MouseEvent();
}
