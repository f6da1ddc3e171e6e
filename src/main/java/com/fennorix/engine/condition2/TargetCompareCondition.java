/*
 * Tests a spatial relation for one or two actors. mode picks a Bounds from the first actor.
 * subMode picks either a fixed region (the camera view, the scroll area or the whole map) or a
 * Bounds from the second actor. The outcome of each intersect or contain test is compared with
 * expected. reset resolves both targets with findNode, and check swaps in the first of the
 * subject's actors for EmptyNode targets, as RegionPairCondition does.
 */
package com.fennorix.engine.condition2;

import com.fennorix.engine.ai.AiCondition;
import com.fennorix.engine.animation.node.EmptyNode;
import com.fennorix.engine.animation.node.SpriteActor;
import com.fennorix.engine.entity.map.TileMap;
import com.fennorix.mathutil.Numbers;
import com.fennorix.util.math.geom.Bounds;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.List;

public class TargetCompareCondition extends AiCondition {
	
	private byte mode;
	private short firstRefId;
	private short secondRefId;
	private boolean expected;
	private byte subMode;
	private SpriteActor secondTarget;
	private SpriteActor firstTarget;
	
	@Override
	public final void load(DataInputStream reader) throws IOException {
		this.firstRefId = reader.readShort();
		this.secondRefId = reader.readShort();
		this.mode = reader.readByte();
		this.subMode = reader.readByte();
		this.expected = reader.readBoolean();
	}

	@Override
	public final boolean check(SpriteActor subject) {
		SpriteActor firstValue = this.firstTarget == null ? subject : subject.resolveActor(this.firstTarget);
		SpriteActor secondValue = this.secondTarget == null ? subject : subject.resolveActor(this.secondTarget);

		List targetList1 = firstValue instanceof EmptyNode ? subject.getActors() : null;
		List targetList2 = secondValue instanceof EmptyNode ? subject.getActors() : null;
		boolean result;

		if (targetList1 == null && targetList2 == null) {
			// Neither target is an EmptyNode placeholder, so the two actors are compared directly.
			result = this.compareTargets(firstValue, secondValue);
		} else if (subject.getMemberCount() > 0) {
			result = this.compareTargets(targetList1 != null ? (SpriteActor) targetList1.get(0) : firstValue,
					targetList2 != null ? (SpriteActor) targetList2.get(0) : secondValue);
		} else {
			// A placeholder with no members gives false.
			result = false;
		}
		return result;
	}

	private boolean compareTargets(SpriteActor first, SpriteActor second) {
		// Each branch sets true only when its test equals expected, so any unhandled mode and
		// subMode combination returns false.
		boolean result = false;
		Bounds secondBound = null;
		Bounds firstBound;
		
		switch(this.mode) {
		case 1:
			firstBound = first.getBoundsRect();
			break;
		case 2:
			firstBound = first.getTileAtPosition();
			break;
		case 3:
			firstBound = first.getCurrentTile();
			break;
		case 4:
			firstBound = first.getHitArea();
			break;
		case 5:
			firstBound = first.getTileAtMouse();
			break;
		default:
			// Mode 0, or any value outside 1 to 5, gives no bounds, and the branches below then
			// use the actor's x and y point.
			firstBound = null;
		}
		
		// subModes 3, 4 and 5 test against a fixed region, and subModes 0, 1, 2, 6 and 7 against
		// the second actor. Values above 7 reach the default case, and negative values leave
		// secondBound null; both give false.
		if(subMode >= 3 && subMode != 6 && subMode != 7) {
			TileMap map;	int scrolledX;	int scrolledY;
			switch(this.subMode) {
			case 3:
				// Camera position minus draw offset gives the view's top-left corner in map
				// pixels. A camera x of 300 with an offset of 20 gives 280.
				scrolledX = TileMap.getCameraX() - TileMap.getDrawOffsetX();
				scrolledY = TileMap.getCameraY() - TileMap.getDrawOffsetY();
				if(firstBound != null) {
					if(firstBound.intersects(scrolledX, scrolledY, TileMap.getViewWidth(), TileMap.getViewHeight()) == expected)
						result = true;
				}
				else {
					// With no bounds, the test is whether the actor's point lies inside the view
					// rectangle.
					if(Numbers.containsPoint(first.getX(), first.getY(), scrolledX, scrolledY, TileMap.getViewWidth(), TileMap.getViewHeight()) == expected)
						result = true;
				}
				break;
			case 4:
				if(firstBound != null) {
					map = first.getMap();
					scrolledX = TileMap.getCameraX() - TileMap.getDrawOffsetX();
					scrolledY = TileMap.getCameraY() - TileMap.getDrawOffsetY();
					// move the bounds into screen space
					firstBound.x -= scrolledX;
					firstBound.y -= scrolledY;
					if(map.getScrollBounds().intersects(firstBound) == expected)
						result = true;
				}
				else {
					// With no bounds, the result of hitTestTile is used instead.
					if(first.hitTestTile() == expected)
						result = true;
				}
				break;
			case 5:
				map = first.getMap();
				if(firstBound != null) {
					// The map area runs from 0,0 to the map's pixel width and height.
					if(firstBound.intersects(0, 0, map.getPixelWidth(), map.getPixelHeight()) == expected)
						result = true;
				}
				else {
					if(Numbers.containsPoint(first.getX(), first.getY(), 0, 0, map.getPixelWidth(), map.getPixelHeight()) == expected)
						result = true;
				}
				break;
			default:
				break;
			}
		}
		else {
			// subModes 0, 1 and 2 use the same getters as modes 1, 2 and 3, and subModes 6 and 7
			// match modes 4 and 5.
			switch(this.subMode) {
			case 0:
				secondBound = second.getBoundsRect();
				break;
			case 1:
				secondBound = second.getTileAtPosition();
				break;
			case 2:
				secondBound = second.getCurrentTile();
				break;
			case 6:
				secondBound = second.getHitArea();
				break;
			case 7:
				secondBound = second.getTileAtMouse();
				break;
			}
			
			// A null second bounds leaves the result false whatever expected is.
			if(secondBound != null) {
				if(firstBound == null) {
					// When the first actor has no bounds, only its x, y point is tested for
					// containment.
					if(secondBound.contains(first.getX(), first.getY()) == expected)
						result = true;
				}
				else if(secondBound.intersects(firstBound) == expected)
					result = true;
			}
		}
		return result;
	}
	@Override
	public final void reset(SpriteActor subject) {
		super.reset(subject);
		// Uses findNode, while RegionPairCondition uses findNodeByMode with a kind.
		this.firstTarget = this.findNode(subject, this.firstRefId);
		this.secondTarget = this.findNode(subject, this.secondRefId);
	}

	@Override
	public String toString() {
		return super.toString();
	}
}
