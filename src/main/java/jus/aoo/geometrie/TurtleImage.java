/*
 * Wraps Image so that draw paints only while show is true; show starts false, so nothing appears
 * until show(true) is called.
 */
package jus.aoo.geometrie;

import java.awt.Graphics;
import java.net.URL;

public class TurtleImage extends Image {

	public TurtleImage(Point p, String name) {
		super(p, name);
	}

	public TurtleImage(Point p, URL url) {
		super(p, url);
	}

	public TurtleImage(Point p, java.awt.Image image) {
		super(p, image);
	}

	public void show(boolean show) {
		this.show = show;
	}

	@Override
	public void draw(Graphics g) {
		if (!show)
			return;
		super.draw(g);
	}

	protected boolean show;

}
