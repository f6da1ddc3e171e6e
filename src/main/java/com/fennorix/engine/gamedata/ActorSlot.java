/*
 * Binds a record from game data to one animation in the skeleton's sprite sheet and, as a control
 * factory, plays and draws that animation into a list entry. The constructor takes the sheet from
 * GameData, read fills both indices, and createControl resolves them against the sheet's
 * sequences. dispose drops the sheet reference.
 */
package com.fennorix.engine.gamedata;

import com.fennorix.core.render.DrawSurface;
import com.fennorix.engine.animation2.FrameSequence;
import com.fennorix.engine.animation2.FrameSource;
import com.fennorix.engine.animation2.SpriteSheet;
import com.fennorix.scene.action.ControlFactory;
import com.fennorix.scene.action.ListEntry;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * ActorSlot
 * 动作显示槽
 */
public class ActorSlot implements DataRecord, ControlFactory
{
	/**
	 * 精灵ID
	 */
	private short setIndex;
	/**
	 * 动画序号
	 */
	private short slotIndex;
	/**
	 * 精灵集
	 */
	private SpriteSheet spriteSet;
	
	/**
	 * 构造器
	 * @param data 游戏数据
	 */
	public ActorSlot(GameData data)
	{
		spriteSet = data.getSkeleton();
	}
	
	/* (non-Javadoc)
	 * @see com.fennorix.scene.action.ControlFactory#getContext()
	 */
	@Override
	public final SpriteSheet getContext()
	{
		return spriteSet;
	}
	
	/**
	 * 取得精灵ID
	 * @return 精灵ID
	 */
	public final short getSetIndex()
	{
		return setIndex;
	}
	
	/* (non-Javadoc)
	 * @see com.fennorix.engine.gamedata.DataRecord#read(java.io.DataInputStream)
	 */
	@Override
	public DataRecord read(DataInputStream dis) throws IOException
	{
		// The layout is two big-endian shorts: first the sequence index into the sheet, then the
		// animation index within that sequence.
		setIndex = dis.readShort();
		slotIndex = dis.readShort();
		return this;
	}
	
	/* (non-Javadoc)
	 * @see com.fennorix.scene.action.ControlFactory#createControl(com.fennorix.core.render.DrawSurface, com.fennorix.scene.action.ListEntry, int, int, float, float)
	 */
	@Override
	public final FrameSequence createControl(DrawSurface canvas, ListEntry entry,
			int x, int y, float zoomX, float zoomY)
	{
		FrameSequence temp = null;
		FrameSource[] array = spriteSet.getSequences();
		// If either index is out of range, the method returns null and draws nothing; for example,
		// setIndex 5 against a sheet of 3 sequences returns before the entry is touched.
		if(setIndex < 0 || setIndex >= array.length)
		{
			return temp;
		}
		
		FrameSource sprite = array[setIndex];
		if(slotIndex < 0 || slotIndex >= sprite.getCount())
		{
			return temp;
		}
		
		short id = slotIndex;
		// The entry is set to play the animation before it is drawn at (x, y) with the given zoom,
		// and the returned child is that same animation.
		entry.playAt(sprite, id, null, false);
		entry.drawAt(canvas, sprite, id, x, y, false, zoomX, zoomY);
		temp = sprite.getChildren()[id];
		return temp;
	}

	/* (non-Javadoc)
	 * @see com.fennorix.scene.action.ControlFactory#isDisposed()
	 */
	@Override
	public final boolean isDisposed()
	{
		return false;
	}

	/* (non-Javadoc)
	 * @see com.fennorix.core.callback.Refreshable#dispose()
	 */
	@Override
	public void dispose()
	{
		spriteSet = null;
	}

}
