/*
 * Opens a Draw window built with false and checks its File menu, the three Repere items and the
 * removal of figures by Clear. screen composes the DrawingSpace transformations forward and
 * drawing applies their inverses back; the repère test checks that one undoes the other, and
 * CoolDrawTest reuses screen.
 */
package jus.aoo.geometrie;

import static jus.aoo.geometrie.Swing.edt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DrawTest {

	private Draw draw;

	@Before
	public void open() throws Exception {
		edt(() -> {
			draw = new Draw(false);
			draw.setVisible(true);
		});
	}

	@After
	public void close() throws Exception {
		edt(draw::dispose);
	}

	/**
	 * Returns null when no item bears the name, so a caller's doClick would throw.
	 */
	private JMenuItem repere(String name) {
		for (int i = 0; i < draw.Repere_2.getItemCount(); i++)
			if (draw.Repere_2.getItem(i).getText().equals(name))
				return draw.Repere_2.getItem(i);
		return null;
	}

	/** Where paintComponent draws the drawing point (x, y). */
	static Point2D screen(DrawingSpace g, double x, double y) {
		AffineTransform a = new AffineTransform();
		// concatenate multiplies on the right, so the last transformation of the list acts first
		// on the point.
		for (AffineTransform t : g.Transformations())
			a.concatenate(t);
		return a.transform(new Point2D.Double(x, y), null);
	}

	/** The drawing point under (x, y), as CoolDraw maps the mouse back. */
	static Point2D drawing(DrawingSpace g, double x, double y) {
		Point2D p = new Point2D.Double(x, y);
		// Inverses are applied in list order, so for drawing to undo screen this list must run
		// from the last forward transformation back to the first.
		for (AffineTransform t : g.inverseTransformations())
			p = t.transform(p, null);
		return p;
	}

	@Test
	public void opensAWhiteDrawingSpaceAndTheFileMenu() {
		assertEquals(Color.WHITE, draw.drawingSpace().getBackground());
		JMenu file = draw.getJMenuBar().getMenu(0);
		assertEquals("File", file.getText());
		assertEquals("Clear", file.getItem(0).getText());
		assertEquals("Repere", file.getItem(1).getText());
		assertEquals("Quit", file.getItem(file.getItemCount() - 1).getText());
		assertEquals(3, draw.Repere_2.getItemCount());
		assertEquals("HAUT BAS CENTRE", draw.Repere_2.getItem(0).getText() + " "
				+ draw.Repere_2.getItem(1).getText() + " " + draw.Repere_2.getItem(2).getText());
	}

	@Test
	public void repereChangesTheTransformationsAndGreysTheItem() throws Exception {
		DrawingSpace g = draw.drawingSpace();
		int w = g.getWidth(), h = g.getHeight();
		// The clicked item is greyed out while the other two stay enabled.
		edt(() -> repere("BAS").doClick(0));
		assertFalse(repere("BAS").isEnabled());
		assertTrue(repere("HAUT").isEnabled() && repere("CENTRE").isEnabled());
		// BAS flips y: drawing (10,10) lands at (10, h-11), so drawing y 0 is the bottom pixel row
		// h-1.
		assertEquals(new Point2D.Double(10, h - 11), screen(g, 10, 10));
		assertEquals(new Point2D.Double(10, 10), drawing(g, 10, h - 11));

		edt(() -> repere("CENTRE").doClick(0));
		assertFalse(repere("CENTRE").isEnabled());
		assertTrue(repere("BAS").isEnabled());
		// CENTRE puts the origin at (w/2, h/2), with integer division, and y upward: (10,20) goes
		// to (w/2+10, h/2-20).
		assertEquals(new Point2D.Double(w / 2 + 10, h / 2 - 20), screen(g, 10, 20));
		assertEquals(new Point2D.Double(10, 20), drawing(g, w / 2 + 10, h / 2 - 20));

		edt(() -> repere("HAUT").doClick(0));
		// HAUT maps drawing points to the same screen points.
		assertEquals(new Point2D.Double(10, 20), screen(g, 10, 20));
	}

	@Test
	public void clearRemovesEveryFigure() throws Exception {
		draw.add(new Segment(new Point(10, 10), new Point(50, 50)));
		draw.add(new Segment(new Point(20, 10), new Point(60, 50)));
		// Item 0 of File is Clear.
		edt(() -> draw.File.getItem(0).doClick(0));
		assertTrue(draw.drawingSpace().traces.isEmpty());
	}
}
