/*
 * One sprite placement in an animation frame: read builds it from a binary stream, and draw
 * mirrors, scales and rotates it before handing it to the SpriteSheet at spriteIndex in the shared
 * static array. That array is filled by setSheets, which must run before any draw. Transform codes
 * 1, 3, 6 and 7 trade the two axes.
 */
package com.fennorix.engine.sprite;

import com.fennorix.core.render.DrawSurface;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 动画帧
 */
public final class AnimFrame {
	
	private static SpriteSheet[] sheets;					// 精灵表数组
	
	private short spriteIndex;								// 精灵索引
	private short originalSprite;							// 原始精灵
	private short frameIndex;								// 帧索引
	private float x;										// X坐标
	private float y;										// Y坐标
	private boolean mirrored;								// 镜像标志
	private byte flipMode;									// 翻转模式
	private boolean swapAxes;								// 轴交换（处理精灵位置）
	private byte layer;										// 层级
	private float scaleX = 1;								// X轴缩放
	private float scaleY = 1;								// Y轴缩放
	private float rotation;									// 旋转
	private float pivotX;									// X轴枢纽点
	private float pivotY;									// Y轴枢纽点
	
	private AnimFrame() {
	}
	
	/**
	 * 读取动画帧数据
	 */
	public static AnimFrame read(DataInputStream aDIS) throws IOException {
		// Stream order: short sprite, short frame, float x, float y, byte transform, boolean
		// mirrored, byte layer, then an optional scale block and a rotation block.
		AnimFrame aframe = new AnimFrame();
		// 获取精灵索引
		aframe.spriteIndex = aDIS.readShort();
		aframe.originalSprite = aframe.spriteIndex;
		// 获取帧索引
		aframe.frameIndex = aDIS.readShort();
		aframe.x = aDIS.readFloat();
		aframe.y = aDIS.readFloat();
		// 获取翻转模式
		aframe.flipMode = aDIS.readByte();
		aframe.mirrored = aDIS.readBoolean();
		// 是否交换轴
		if (aframe.flipMode == 1 || aframe.flipMode == 3
				|| aframe.flipMode == 6
				|| aframe.flipMode == 7)
		{
			aframe.swapAxes = true;
		} else {
			aframe.swapAxes = false;
		}
		aframe.layer = aDIS.readByte();
		
		if (aDIS.readBoolean()) {
			// Scales are stored as hundredths, and the first short lands in scaleY: stored 150
			// then 50 gives scaleY 1.5 and scaleX 0.5; without the block both stay 1.
			aframe.scaleY = aDIS.readShort() / 100.0f;
			aframe.scaleX = aDIS.readShort() / 100.0f;
		}
		
		aframe.rotation = aDIS.readFloat();
		// Pivot floats are present only for a non-zero rotation; otherwise they stay 0, and
		// SpriteSheet.draw substitutes the sprite centre.
		if (aframe.rotation != 0) {
			aframe.pivotX = aDIS.readFloat();
			aframe.pivotY = aDIS.readFloat();
		}
		return aframe;
	}

	public final short getSpriteIndex() {
		return spriteIndex;
	}
	
	public final void setSpriteIndex(short spriteIndex) {
		this.spriteIndex = spriteIndex;
	}

	public final short getOriginalSprite() {
		return originalSprite;
	}
	
	public final short getFrameIndex() {
		return frameIndex;
	}
	
	public final void setFrameIndex(short frameIndex) {
		this.frameIndex = frameIndex;
	}
	
	public static void setSheets(SpriteSheet[] sheets) {
		AnimFrame.sheets = sheets;
	}

	/**
	 * 绘制
	 * @param g 画布对象
	 * @param boundsX X偏移
	 * @param boundsY Y偏移
	 * @param reflect 反射
	 * @param scaleX X轴缩放
	 * @param scaleY Y轴缩放
	 */
	public final void draw(DrawSurface g, int boundsX, int boundsY, boolean reflect, float scaleX, float scaleY) {
		byte trans = this.flipMode;
		float frameX = this.x;
		float frameY = this.y;
		float frameRotation = this.rotation;
		SpriteSheet spriteSheet = sheets[this.spriteIndex];
		
		// 翻转
		if (reflect)
		{
			// Taken before remapping, so a frame whose code was 6 or 7 still uses its height after
			// becoming 1 or 3.
			boolean swap = (trans == 6 ||
							trans == 7);
			// 翻转方向
			if (trans == 0) {
				trans = 4;
			} else if (trans == 4) {
				trans = 0;
			} else if (trans == 2) {
				trans = 5;
			} else if (trans == 5) {
				trans = 2;
			} else if (trans == 1) {
				trans = 6;
			} else if (trans == 6) {
				trans = 1;
			} else if (trans == 3) {
				trans = 7;
			} else if (trans == 7) {
				trans = 3;
			}
			if (trans == 6 ||
				trans == 7
				|| swap)
			{
				// Mirrors about the origin, shifted by the scaled extent: x 10, width 20 and
				// scaleY field 1 give frameX -30.
				frameX = -frameX - spriteSheet.getHeight(this.frameIndex) * this.scaleY;
			}
			else {
				frameX = -frameX - spriteSheet.getWidth(this.frameIndex) * this.scaleY;
			}
			if (rotation != 0) {
				frameRotation = -frameRotation;
			}
		}
		
		// 计算位置偏移
		if (scaleX != 1) {
			frameX *= scaleX;
		}
		if (scaleY != 1) {
			frameY *= scaleY;
		}
		// The horizontal factor combines the caller's scaleX with field scaleY, and the vertical
		// one combines field scaleX with the caller's scaleY.
		scaleX *= this.scaleY;
		scaleY = this.scaleX * scaleY;
		// swapAxes comes from the stored code, not the reflected one; mirrored frames also draw
		// with their stored code, while still taking the reflected position and rotation.
		if (swapAxes) {
			float scaleXTemp = scaleY;
			scaleY = scaleX;
			scaleX = scaleXTemp;
		}
		
		// 绘制精灵
		spriteSheet.draw(g, this.frameIndex, frameX + boundsX, frameY + boundsY,
				(this.mirrored ? this.flipMode : trans),
				scaleX, scaleY, frameRotation, pivotX, pivotY, layer);
	}
}
