/*
 * Draws one line of text over a box or an effect animation for a limited number of frames. setup
 * must run first: it measures the text with the given painter, fixes the box width, horizontal
 * origin and text x, and builds the effect animation when the effect has a sprite sheet. draw then
 * renders one frame per call, counts the calls and clears active once enough frames have passed.
 * dispose drops the text and effect and releases the animation.
 */
package com.fennorix.engine.controls;

import com.fennorix.core.callback.Refreshable;
import com.fennorix.core.render.DrawSurface;
import com.fennorix.core.render.TextPainter;
import com.fennorix.engine.animation2.SpriteSheet;
import com.fennorix.engine.runtime.EngineFacade;
import com.fennorix.engine.runtime.GameEngine;
import com.fennorix.platform.media.MultiFont;
import com.fennorix.scene.action.ControlFactory;
import com.fennorix.scene.action.ListEntry;

final public class TextTicker implements Refreshable {

	private GameEngine resources;

	final SpriteManager owner;

	private String text;

	private int fontId;

	private int textColor, borderColor, backColor, fontSize;

	int startY;

	private int originX, textX, centerX;

	int fontHeight;

	private int textWidth, fontAscent;

	boolean active;

	private ControlFactory effect;

	private ListEntry animation;

	int lineIndex, baseY;

	private int tickCount;

	public TextTicker(SpriteManager context) {
		owner = context;
		resources = EngineFacade.getInstance();
	}

	public final void setup(String text, TextPainter font, int fontId,
							int textColor, int fontSize, int borderColor, int backColor,
							int itemWidth, int lineIndex, int absoluteX, int posY,
							int alignment, ControlFactory effect, int effectName) {
		this.text = text;
		this.fontId = fontId;
		this.textColor = textColor;
		this.borderColor = borderColor;
		this.backColor = backColor;
		this.fontSize = fontSize;
		font.setSize(this.fontId);
		int measured_text_width = font.measureText(this.text);
		// The box is at least itemWidth wide: text measuring 80 in an item of 120 gives a 120-wide
		// box, and text measuring 150 gives a 150-wide box.
		this.textWidth = measured_text_width >= itemWidth ? measured_text_width : itemWidth;
		this.fontHeight = font.getLineCount();
		this.fontAscent = font.getCursor();
		// A negative absoluteX centres the box on the virtual screen: with a virtual width of 480
		// and a box width of 120, originX is (480 - 120) >> 1 = 180.
		this.originX = absoluteX >= 0 ? absoluteX : ((resources.getVirtualWidth() - this.textWidth) >> 1);
		this.lineIndex = lineIndex;
		// centerX is where the effect animation is anchored: absoluteX itself, or the middle of
		// the virtual screen when absoluteX is negative.
		centerX = absoluteX >= 0 ? absoluteX : (resources.getVirtualWidth() >> 1);
		this.effect = effect;
		// The animation is built only when the effect has a sprite sheet; without it, draw falls
		// back to the plain box.
		if (this.effect != null) {
			SpriteSheet source = this.effect.getContext();
			if (source != null) {
				this.animation = new ListEntry(source);
				this.animation.setItemKind((short) effectName);
			}
		}
		// Alignment places the text inside the box. With a box of 120, text of 80 and originX 180,
		// case 0 gives 180, case 1 gives 200 and case 2 gives 220.
		switch (alignment) {
			case 0:
				// 靠左对齐
				textX = originX;
				break;
			case 1:
				// 居中对齐
				textX = originX + ((this.textWidth - measured_text_width) >> 1);
				break;
			case 2:
				// 靠右对齐
				textX = originX + this.textWidth - measured_text_width;
				break;
		}
		this.startY = posY;
		this.baseY = posY;
		tickCount = 0;
		active = true;
	}

	public final void draw(DrawSurface graphics) {
		TextPainter font = MultiFont.getFont();
		font.setSize(this.fontId);
		// The box top sits above baseY by half of fontHeight minus fontAscent: with fontHeight 20
		// and fontAscent 16, the top is baseY - 2.
		int startY = baseY - ((fontHeight - fontAscent) >> 1);
		int height = fontHeight;
		boolean animated_text_effected = false;
		if (this.effect != null && this.animation != null) {
			// If the effect reports itself disposed, neither the animation nor the text is drawn
			// this frame, but the frame count still advances.
			animated_text_effected = effect.isDisposed();
			if (!animated_text_effected)
				effect.createControl(graphics, animation, centerX, startY + (fontHeight >> 1), 1.0F, 1.0F);
		} else {
			// Without an animation, the same rectangle gets two calls: the first with the border
			// colour set and the second with the background colour set.
			graphics.setState(borderColor);
			graphics.setMargins(originX, startY, textWidth, height);
			graphics.setState(backColor);
			graphics.setBounds(originX, startY, textWidth, height);
		}
		if (!animated_text_effected) {
			graphics.setRenderer(font);
			graphics.drawLabelStyled(text, textX, baseY, 20, fontSize, textColor);
		}
		// At 30 frames per second, active turns false on the 60th call.
		tickCount++;
		// hide the ticker once it has been shown for twice the frame rate (two seconds)
		if (tickCount >= (resources.getApplication().getFramesPerSecond() << 1))
			active = false;
	}

	@Override
	public final void dispose() {
		tickCount = 0;
		text = null;
		active = false;
		effect = null;
		if (animation != null) {
			animation.dispose();
			animation = null;
		}
	}
}
