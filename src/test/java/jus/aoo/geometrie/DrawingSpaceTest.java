/*
 * Checks a DrawingSpace built with true, outside any window: the first-quadrant rule in each
 * Repere, the three lists traces, permanent and temporaire, hit search and rectangle selection,
 * and the preferred size computed while painting. Field initialisers give each test a fresh space
 * and fresh segments.
 */
package jus.aoo.geometrie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.Test;

import jus.aoo.geometrie.DrawingSpace.Repere;

public class DrawingSpaceTest {

	private final DrawingSpace g = new DrawingSpace(true);
	private final Segment dedans = new Segment(new Point(10, 10), new Point(50, 30));
	/**
	 * Starts at x=-5, outside the first quadrant.
	 */
	private final Segment dehors = new Segment(new Point(-5, 10), new Point(50, 30));

	/**
	 * Passes only when r throws QuadrantException with the first-quadrant message.
	 */
	private void refuse(Runnable r) {
		try {
			r.run();
			fail("accepted out of the first quadrant");
		} catch (QuadrantException e) {
			assertTrue(e.message().endsWith("n'appartient pas au premier quadrant"));
		}
	}

	@Test
	public void quadrantRuleOutsideCentre() {
		for (Repere r : new Repere[] { Repere.HAUT, Repere.BAS }) {
			g.setRepere(r);
			// dedans is set first, so a refused setTemporaire can be seen to leave the list as it
			// was.
			g.setTemporaire(dedans);
			refuse(() -> g.add(dehors));
			refuse(() -> g.addPermanent(dehors));
			refuse(() -> g.addTemporaire(dehors));
			refuse(() -> g.setTemporaire(dehors));
			refuse(() -> g.add(new Segment(new Point(10, -1), new Point(20, 20))));
			// Refused figures are added nowhere, and the earlier temporary figure stays.
			assertEquals(Arrays.asList(dedans), g.temporaire);
			assertTrue(g.traces.isEmpty() && g.permanent.isEmpty());
		}
		// CENTRE accepts negative coordinates.
		g.setRepere(Repere.CENTRE);
		g.add(dehors);
		g.setTemporaire(dehors);
		assertEquals(Arrays.asList(dehors), g.traces);
		assertEquals(Arrays.asList(dehors), g.temporaire);
	}

	@Test
	public void tracesTemporaryAndPermanent() {
		g.add(dedans);
		g.addPermanent(dedans);
		g.addTemporaire(dedans);
		// setTemporaire replaces the list: after addTemporaire it still holds one figure.
		g.setTemporaire(new Segment(dedans));
		assertEquals(1, g.temporaire.size());
		g.clearTemporaire();
		assertTrue(g.temporaire.isEmpty());
		// clear empties traces but keeps permanent.
		g.clear();
		assertTrue(g.traces.isEmpty());
		assertEquals(1, g.permanent.size());
		g.add(dedans);
		g.remove(dedans);
		assertTrue(g.traces.isEmpty());
	}

	@Test
	public void findFigureAndSelection() {
		Segment autre = new Segment(new Point(100, 100), new Point(200, 100));
		g.add(dedans);
		g.add(autre);
		// (30,20) is the midpoint of dedans; a point on no figure gives null.
		assertSame(autre, g.findFigure(new java.awt.Point(150, 100)));
		assertSame(dedans, g.findFigure(new java.awt.Point(30, 20)));
		assertNull(g.findFigure(new java.awt.Point(300, 300)));
		// These three expectations agree with a choice by barycentre: (150,100) lies in this
		// rectangle, while (30,20) lies outside the 20 by 20 one below.
		assertEquals(Arrays.asList(autre), g.selection(new Rectangle(140, 90, 20, 20)));
		assertEquals(Arrays.asList(dedans, autre), g.selection(new Rectangle(0, 0, 200, 200)));
		assertTrue(g.selection(new Rectangle(0, 0, 20, 20)).isEmpty());
	}

	@Test
	public void extensibleSizeFollowsTheFigures() {
		g.setSize(100, 100);
		g.add(new Segment(new Point(10, 10), new Point(300, 250)));
		// The preferred size is read after painting; its far corner (300,250) becomes the size.
		g.paintComponent(new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB).getGraphics());
		assertEquals(new Dimension(300, 250), g.getPreferredSize());
		g.setRepere(Repere.CENTRE);
		g.add(new Segment(new Point(-400, 0), new Point(0, 0)));
		g.paintComponent(new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB).getGraphics());
		// In CENTRE, a reach of 400 to the left gives width 800 and the 250 of the first segment
		// gives height 500, twice each distance from the centre.
		assertEquals(new Dimension(800, 500), g.getPreferredSize());
	}
}
