/*
 * Virtual joystick: a touch position is clamped to the pad, turned into a direction code or an
 * angle depending on mode, and stored in a shared SwipeGesture. Listeners subscribed to
 * DIRECTION_CHANGED are notified only when that gesture actually changes. clearPath wires the drag
 * input and the KeyInputHandler that turns gestures into key presses. readProperties must run
 * before drawing or moving, since the origin depends on the radius it reads.
 */
package com.fennorix.engine.controls;

import com.fennorix.core.render.DrawSurface;
import com.fennorix.engine.input.InputManager;
import com.fennorix.engine.animation2.DrawTarget;
import com.fennorix.engine.animation2.FrameSequence;
import com.fennorix.engine.animation2.SpriteFrame;
import com.fennorix.mathutil.Listener;

import java.io.DataInputStream;
import java.io.IOException;

public final class DirectionalPad extends ThemedButton {

	/**
	 * Current knob position; equals the origin while the pad is at rest.
	 */
	short targetX;
	short targetY;
	/**
	 * Pad centre, set only by relayoutChildren.
	 */
	short originY;
	short originX;
	short radius;
	
	SwipeGesture gesture;
	/**
	 * Modes 0–4 select the input style; 5–9 repeat those styles with different visibility in
	 * paintAll.
	 */
	byte mode;
	int upKey;
	int downKey;
	int leftKey;
	int rightKey;
	int upRightKey;
	int downRightKey;

	@Override
	public final boolean isContainer() {
		return false;
	}

	/**
	 * The listener is created once per name and cached in handlersByName, but it is subscribed
	 * again on every call.
	 */
	public final void addDirectionChanged(String listener) {
		Listener l = (Listener) handlersByName.get(listener);
		if (l == null) {
			l = UiManager.getInstance().createQueryListener(listener);
			handlersByName.put(listener, l);
		}
		attachListener((GestureHandler) l);
	}

	public final void removeDirectionChanged(String listener) {
		Listener l = (Listener) handlersByName.remove(listener);
		if (l != null) {
			getRegistry().unsubscribe(DIRECTION_CHANGED, (GestureHandler) l);
		}
	}

	/**
	 * Identity key shared by subscribe, unsubscribe and put for direction events.
	 */
	static final Object DIRECTION_CHANGED = new Object();

	final boolean isPrimaryMode() {
		return mode == 0 || mode == 5;
	}

	final boolean isSecondaryMode() {
		return mode == 1 || mode == 6;
	}

	final void moveKnob(int x, int y, boolean release) {
		short centerX = originX;
		short centerY = originY;
		DrawTarget knob = getFormBounds();
		// For an animated knob the first frame's width is used.
		int knobHalfWidth = knob instanceof FrameSequence
				? ((FrameSequence) knob).getFrames()[0].getWidthB() >> 1
				: ((SpriteFrame) knob).getWidthB() >> 1;
		// The knob centre may move at most this far, so the knob edge stays within the radius;
		// e.g. radius 50 with a 20-wide knob gives 40.
		int reach = radius - knobHalfWidth;
		int dx = x - centerX;
		int dy = y - centerY;
		int absX = Math.abs(dx);
		int absY = Math.abs(dy);
		boolean right = false;
		boolean down = false;
		// Picks the quadrant; a zero offset falls into the earliest matching branch, so (0,0)
		// counts as up-left.
		if (dx <= 0 && dy <= 0) {
			right = false;
			down = false;
		} else if (dx >= 0 && dy <= 0) {
			right = true;
			down = false;
		} else if (dx >= 0 && dy >= 0) {
			right = true;
			down = true;
		} else if (dx <= 0 && dy >= 0) {
			right = false;
			down = true;
		}
		// keep the knob inside the pad
		int distance = (int) Math.sqrt(absX * absX + absY * absY);
		// Scales the offset back onto the reach circle keeping its direction; e.g. dx 60, dy 80,
		// reach 40 gives distance 100 and a clamped offset of (24, 32).
		if (distance > reach) {
			int clampedX = absX * reach / distance;
			int clampedY = reach * absY / distance;
			if (right) {
				x = clampedX + centerX;
			} else {
				x = centerX - clampedX;
			}
			if (down) {
				y = clampedY + centerY;
			} else {
				y = centerY - clampedY;
			}
		}
		boolean changed = false;
		if (release) {
			// Release snaps the knob back to the centre and clears the gesture with -1.
			relayoutChildren();
			switch (mode) {
				case 0:
				case 1:
				case 2:
				case 3:
				case 5:
				case 6:
				case 7:
				case 8:
					changed = gesture.setDirection((byte) -1);
					break;
				case 4:
				case 9:
					changed = gesture.setAngle(-1.0);
					break;
				default:
					changed = false;
					break;
			}
		} else {
			targetX = (short) x;
			targetY = (short) y;
			switch (mode) {
				case 0:
				case 1:
				case 2:
				case 5:
				case 6:
				case 7:
					if (!right && !down) {
						// Four-way choice by the dominant axis; when absX equals absY the
						// horizontal code wins.
						changed = absX < absY ? gesture.setDirection((byte) 0) : gesture.setDirection((byte) 2);
						break;
					}
					if (right && !down) {
						changed = absX < absY ? gesture.setDirection((byte) 0) : gesture.setDirection((byte) 3);
						break;
					}
					if (right && down) {
						changed = absX < absY ? gesture.setDirection((byte) 1) : gesture.setDirection((byte) 3);
						break;
					}
					if (!right && down) {
						changed = absX < absY ? gesture.setDirection((byte) 1) : gesture.setDirection((byte) 2);
					}
					break;
				case 3:
				case 8:
					// 0.414 and 2.414 are tan(22.5 deg) and tan(67.5 deg): the diagonal sectors
					if (!right && !down) {
						// Avoids dividing by zero; a purely horizontal drag is taken as the
						// horizontal code.
						if (absY == 0) {
							changed = gesture.setDirection((byte) 2);
							break;
						}
						float ratio = (float) absX / absY;
						// E.g. absX 5, absY 10 gives ratio 0.5, which lies inside the diagonal
						// band, so code 9 is chosen.
						changed = ratio < 0.414F ? gesture.setDirection((byte) 0)
								: ratio >= 0.414F && ratio <= 2.414F ? gesture.setDirection((byte) 9)
										: gesture.setDirection((byte) 2);
						break;
					}
					if (right && !down) {
						if (absX == 0) {
							changed = gesture.setDirection((byte) 0);
							break;
						}
						float ratio = (float) absY / absX;
						changed = ratio < 0.414F ? gesture.setDirection((byte) 3)
								: ratio >= 0.414F && ratio <= 2.414F ? gesture.setDirection((byte) 11)
										: gesture.setDirection((byte) 0);
						break;
					}
					if (right && down) {
						if (absY == 0) {
							changed = gesture.setDirection((byte) 3);
							break;
						}
						float ratio = (float) absX / absY;
						changed = ratio < 0.414F ? gesture.setDirection((byte) 1)
								: ratio >= 0.414F && ratio <= 2.414F ? gesture.setDirection((byte) 12)
										: gesture.setDirection((byte) 3);
						break;
					}
					if (!right && down) {
						if (absX == 0) {
							changed = gesture.setDirection((byte) 1);
							break;
						}
						float ratio = (float) absY / absX;
						changed = ratio < 0.414F ? gesture.setDirection((byte) 2)
								: ratio >= 0.414F && ratio <= 2.414F ? gesture.setDirection((byte) 10)
										: gesture.setDirection((byte) 1);
					}
					break;
				case 4:
				case 9: {
					double angle = Math.atan2(dy, dx);
					// atan2 returns -π..π; adding 2π maps it into [0, 2π), e.g. dx 0, dy -10 gives
					// -π/2 and then 3π/2.
					double normalized = angle < 0.0 ? angle + 6.283185307179586 : angle;
					changed = gesture.setAngle(normalized);
					break;
				}
				default:
					break;
			}
		}
		if (changed) {
			// Posts only when the gesture setter returned true, so holding still does not repeat
			// events.
			super.put(DIRECTION_CHANGED, gesture);
		}
	}

	private void attachListener(GestureHandler front) {
		getRegistry().subscribe(DIRECTION_CHANGED, front);
	}

	@Override
	public final void clearPath() {
		// Each call creates a fresh gesture and registers a new drag handler and key handler.
		gesture = new SwipeGesture();
		DragHandler back = new DragHandler(this);
		KeyInputHandler front = new KeyInputHandler(this);
		addClickListener(back);
		addPressListener(back);
		addTouchStartListener(back);
		attachListener(front);
	}

	final void relayoutChildren() {
		// Places the pad centre at the bottom-left, one radius in from the left and bottom edges.
		originX = radius;
		originY = (short) (getHeight() - radius);
		targetX = originX;
		targetY = originY;
	}

	@Override
	protected final void paintAll(DrawSurface g) {
		// Modes 0–4 always draw; 5 and 6 never draw; 7–9 draw only while the gesture holds a
		// value.
		boolean show = !(mode > 4 && (mode < 7 || gesture.isUnset()));
		if (show) {
			setHalfSize(originX, originY);
			// The base is drawn at the origin first so the knob, drawn at the target, appears on
			// top.
			paintFrame(g);
			setHalfSize(targetX, targetY);
			paintHoverFrame(g);
		}
	}

	@Override
	protected final void readProperties(DataInputStream in) throws IOException {
		super.readProperties(in);
		// Reads the mode, then six key bytes in field order, then the size, after the inherited
		// properties.
		mode = in.readByte();
		upKey = InputManager.toKeyCode(in.readByte());
		downKey = InputManager.toKeyCode(in.readByte());
		leftKey = InputManager.toKeyCode(in.readByte());
		rightKey = InputManager.toKeyCode(in.readByte());
		upRightKey = InputManager.toKeyCode(in.readByte());
		downRightKey = InputManager.toKeyCode(in.readByte());
		// The stored size is halved to give the radius.
		radius = (short) (in.readShort() >> 1);
		relayoutChildren();
	}
}
