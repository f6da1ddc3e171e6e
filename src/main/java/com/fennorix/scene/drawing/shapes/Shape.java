package com.fennorix.scene.drawing.shapes;

import com.fennorix.core.render.DrawSurface;

/**
 * A shape a control draws over itself: type 0 line (x1, y1, x2, y2, thickness),
 * 1 rectangle outline and 2 filled rectangle (x, y, width, height).
 * {@link #builder} is the template that is filled and compared before a copy is kept.
 */
public final class Shape {
	public static final Shape builder = new Shape();

	private int type;
	private int p1, p2, p3, p4, p5;
	private int color;

	public final void set(int type, int p1, int p2, int p3, int p4, int p5, int color) {
		this.type = type;
		this.p1 = p1;
		this.p2 = p2;
		this.p3 = p3;
		this.p4 = p4;
		this.p5 = p5;
		this.color = color;
	}

	public final Shape get() {
		Shape s = new Shape();
		s.set(type, p1, p2, p3, p4, p5, color);
		return s;
	}

	public final void draw(DrawSurface g) {
		g.setState(color);
		switch (type) {
		case 0:
			g.drawArc(p1, p2, p3, p4, p5);
			break;
		case 1:
			g.setBounds(p1, p2, p3, p4);
			break;
		case 2:
			g.setMargins(p1, p2, p3, p4);
			break;
		}
	}

	@Override
	public final boolean equals(Object o) {
		if (!(o instanceof Shape)) {
			return false;
		}
		Shape s = (Shape) o;
		return type == s.type && p1 == s.p1 && p2 == s.p2 && p3 == s.p3 && p4 == s.p4 && p5 == s.p5 && color == s.color;
	}

	@Override
	public final int hashCode() {
		return ((((((type * 31 + p1) * 31 + p2) * 31 + p3) * 31 + p4) * 31 + p5) * 31) + color;
	}
}
