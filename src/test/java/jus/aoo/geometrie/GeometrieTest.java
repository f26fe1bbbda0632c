/*
 * Unit checks of the geometry types without any window: Point and Vecteur in cartesian and polar
 * form and their text forms, the Trigonometrie reductions, Segment shape, hit test and
 * intersection, and an Image placed by its centre. Comparisons use E, or the tolerance of equals
 * for points and vectors.
 */
package jus.aoo.geometrie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.text.DecimalFormatSymbols;

import org.junit.Test;

import jus.aoo.geometrie.Intersection.Localisation;

public class GeometrieTest {

	private static final double E = 1e-9;

	/**
	 * Text forms follow the default locale's decimal separator, so expected strings are written
	 * with '.' and converted.
	 */
	private static String nombres(String s) {
		return s.replace('.', DecimalFormatSymbols.getInstance().getDecimalSeparator());
	}

	@Test
	public void pointCartesianPolarAndMoves() {
		// Polar constructors take degrees: radius 2 at 90° gives (0,2); -180° gives (-1,0).
		assertEquals(new Point(0, 2), new Point(Systeme.POLAIRE, 2, 90));
		assertEquals(new Point(-1, 0), new Point(Systeme.POLAIRE, 1, -180));
		Point p = new Point(3, 4);
		assertEquals(5, p.module(), E);
		assertEquals(Math.atan2(4, 3), p.argument(), E);
		// Point.argument is in radians within (-π, π]: (-1,0) gives π, not -π.
		assertEquals(-3 * Math.PI / 4, new Point(-1, -1).argument(), E);
		assertEquals(Math.PI, new Point(-1, 0).argument(), E);
		assertEquals(-Math.PI / 2, new Point(0, -2).argument(), E);
		assertEquals(3 * Math.PI / 4, new Point(-1, 1).argument(), E);
		p.translation(new Vecteur(1, -2));
		assertEquals(new Point(4, 2), p);
		// rotation(90) turns counter-clockwise about the origin, (4,2) to (-2,4); the 180° turn
		// about (1,1) then gives (4,-2).
		p.rotation(90);
		assertEquals(new Point(-2, 4), p);
		p.rotation(new Point(1, 1), 180);
		assertEquals(new Point(4, -2), p);
		// equals accepts a gap of 1e-6 but not 1e-4, and is false for a String.
		assertTrue(new Point(1, 1).equals(new Point(1 + 1e-6, 1)));
		assertFalse(new Point(1, 1).equals(new Point(1 + 1e-4, 1)));
		assertFalse(new Point(1, 1).equals((Object) "Point[1.0;1.0]"));
	}

	@Test
	public void textFormsInEachMode() {
		// modeAffichage is static, so finally restores cartesian mode for the other tests.
		try {
			assertEquals(nombres("Point[3.0;4.0]"), new Point(3, 4).toString());
			assertEquals(nombres("Vecteur[3.0, 4.0]"), new Vecteur(3, 4).toString());
			Point.modeAffichage(Systeme.POLAIRE);
			Vecteur.modeAffichage(Systeme.POLAIRE);
			// The polar form shows module 5 and the argument atan2(4,3) in radians, to four
			// decimals.
			assertEquals(nombres("Point{5.0;0.9273}"), new Point(3, 4).toString());
			assertEquals(nombres("Vecteur{5.0, 0.9273}"), new Vecteur(3, 4).toString());
		} finally {
			Point.modeAffichage(Systeme.CARTESIEN);
			Vecteur.modeAffichage(Systeme.CARTESIEN);
		}
	}

	@Test
	public void vecteurOperations() {
		Vecteur v = new Vecteur(Systeme.POLAIRE, 2, 90);
		assertEquals(0, v.dx(), E);
		assertEquals(2, v.dy(), E);
		// Vecteur.argument is in [0, 2π): (0,-1) gives 3π/2, where Point.argument would give -π/2.
		assertEquals(3 * Math.PI / 2, new Vecteur(0, -1).argument(), E);
		assertEquals(new Vecteur(3, 4), new Vecteur(new Point(1, 1), new Point(4, 5)));
		assertEquals(new Vecteur(4, 6), new Vecteur(1, 2).somme(new Vecteur(3, 4)));
		assertEquals(new Vecteur(-2, -2), new Vecteur(1, 2).difference(new Vecteur(3, 4)));
		assertEquals(new Vecteur(-1, 2), new Vecteur(1, -2).oppose());
		assertEquals(11, new Vecteur(1, 2).produitScalaire(new Vecteur(3, 4)), E);
		// produitMixte is dx1·dy2 − dy1·dx2: 1 for (1,0) then (0,1), and its sign flips with the
		// order.
		assertEquals(1, new Vecteur(1, 0).produitMixte(new Vecteur(0, 1)), E);
		assertEquals(-1, new Vecteur(0, 1).produitMixte(new Vecteur(1, 0)), E);
		assertTrue(new Vecteur(1, 2).colineaire(new Vecteur(-2, -4)));
		assertFalse(new Vecteur(1, 2).colineaire(new Vecteur(2, 5)));
		Vecteur w = new Vecteur(4, -3);
		// (4,-3) turned 90° gives (3,4); homothetie scales both parts, a negative factor also
		// reversing the direction.
		w.rotation(90);
		assertEquals(new Vecteur(3, 4), w);
		w.homothetie(2);
		assertEquals(new Vecteur(6, 8), w);
		w.homothetie(-0.5);
		assertEquals(new Vecteur(-3, -4), w);
		assertEquals(new Vecteur(2, 0), new Vecteur(1, 1).somme(new Vecteur(1, -1)));
		assertFalse(new Vecteur(2, 0).equals(new Vecteur(2, 1e-4)));
		assertFalse(new Vecteur(2, 0).equals((Object) new Point(2, 0)));
	}

	@Test
	public void trigonometrieReductions() {
		assertEquals(2 * Math.PI - 1, Trigonometrie.to_0_2Pi(-1), E);
		assertEquals(1, Trigonometrie.to_0_2Pi(2 * Math.PI + 1), E);
		// A value within 1e-7 above 2π reduces to exactly 0, as the zero tolerance of this assert
		// requires.
		assertEquals(0, Trigonometrie.to_0_2Pi(2 * Math.PI + 1e-7), 0);
		assertEquals(-Math.PI / 2, Trigonometrie.to_Pi_Pi(3 * Math.PI / 2), E);
		// to_Pi_Pi sends -π to π, so its range is (-π, π].
		assertEquals(Math.PI, Trigonometrie.to_Pi_Pi(-Math.PI), E);
		assertEquals(270, Trigonometrie.to_0_360(-90), E);
		assertEquals(10, Trigonometrie.to_0_360(730), E);
		// degreToRadian reduces too: 450° gives π/2; radianToDegre gives 270 for -π/2, in [0,360).
		assertEquals(Math.PI / 2, Trigonometrie.degreToRadian(450), E);
		assertEquals(270, Trigonometrie.radianToDegre(-Math.PI / 2), E);
	}

	@Test
	public void segmentShape() {
		Segment s = new Segment(new Point(0, 0), new Point(100, 0));
		assertEquals(2, s.nbSommet());
		// sommet(0) is the second constructor point.
		assertEquals(new Point(100, 0), s.sommet(0));
		assertEquals(new Point(0, 0), s.sommet(1));
		assertEquals(100, s.perimetre(), E);
		// A horizontal segment's frame has height 0.
		assertEquals(new Rectangle(0, 0, 100, 0), s.cadre());
		s.translation(new Vecteur(10, 20));
		// Translating by (10,20) moves the barycentre from (50,0) to (60,20); the 90° turn about
		// it then stands the segment from (60,-30) to (60,70).
		assertEquals(new Point(60, 20), s.barycentre());
		s.rotation(90);
		assertEquals(new Point(60, 70), s.sommet(0));
		assertEquals(new Point(60, -30), s.sommet(1));
		assertEquals(new Rectangle(60, -30, 0, 100), s.cadre());
	}

	@Test
	public void segmentContains() {
		Segment s = new Segment(new Point(0, 0), new Point(100, 0));
		// A point 1 away from the segment between its ends is accepted; (30,10) is too far and
		// (120,0) lies past the end.
		assertTrue(s.contains(new Point(30, 1)));
		assertTrue(s.contains(new Point(100, 0)));
		assertFalse(s.contains(new Point(30, 10)));
		assertFalse(s.contains(new Point(120, 0)));
		assertFalse(new Segment(new Point(0, 0), new Point(20, 0)).contains(new Point(10, 8)));
		assertTrue(new Segment(new Point(0, 0), new Point(400, 0)).contains(new Point(100, 1)));
	}

	/**
	 * The first four values are the first segment's two points, the last four the second's.
	 */
	private static Intersection croise(double... c) {
		return new Segment(new Point(c[0], c[1]), new Point(c[2], c[3]))
				.pointIntersection(new Segment(new Point(c[4], c[5]), new Point(c[6], c[7])));
	}

	@Test
	public void segmentIntersections() {
		// localisation tells which segments hold the crossing point of their lines: both, the
		// second only, the first only or neither.
		Intersection i = croise(0, -1, 0, 1, -1, 0, 1, 0);
		assertEquals(Localisation.INTERN_BOTH, i.localisation);
		assertEquals(new Point(0, 0), i.point);
		// The lines meet at (0,0), inside the second segment but below the first, (0,1)-(0,2).
		i = croise(0, 1, 0, 2, -1, 0, 1, 0);
		assertEquals(Localisation.INTERN_SECOND, i.localisation);
		assertEquals(new Point(0, 0), i.point);
		assertEquals(Localisation.INTERN_FIRST, croise(-1, 0, 1, 0, 0, 1, 0, 2).localisation);
		i = croise(1, 0, 2, 0, 0, 1, 0, 2);
		assertEquals(Localisation.EXTERN_BOTH, i.localisation);
		assertEquals(new Point(0, 0), i.point);
		i = croise(0, 0, 1, 0, 0, 1, 1, 1);
		// Parallel lines have no crossing point, so point is null.
		assertEquals(Localisation.PARALLEL, i.localisation);
		assertNull(i.point);
		// Collinear segments are COINCIDENT even when they do not overlap.
		assertEquals(Localisation.COINCIDENT, croise(0, 0, 1, 0, 2, 0, 3, 0).localisation);

		Segment s = new Segment(new Point(-1, 0), new Point(1, 0));
		assertEquals(new Vecteur(-1, 0), new Segment(new Point(0, -1), new Point(0, 1)).intersection(s));
		assertEquals(new Vecteur(-2, 0), new Segment(new Point(5, -1), new Point(5, 1)).intersection(s));
		assertEquals(new Vecteur(1, 0), new Segment(new Point(2, 0), new Point(3, 0)).intersection(s));
	}

	private static BufferedImage rouge(int w, int h) {
		BufferedImage b = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = b.createGraphics();
		g.setColor(Color.RED);
		g.fillRect(0, 0, w, h);
		return b;
	}

	@Test
	public void imagePlacedByItsCentre() {
		// Centred at (100,100), a 40 by 20 image has sommet(0) at (120,110) and sommet(2) at
		// (80,90), and perimeter 2·(40+20)=120.
		Image image = new Image(new Point(100, 100), rouge(40, 20));
		assertEquals(4, image.nbSommet());
		assertEquals(new Point(120, 110), image.sommet(0));
		assertEquals(new Point(80, 90), image.sommet(2));
		assertEquals(120, image.perimetre(), E);
		assertEquals(new Rectangle(80, 90, 40, 20), image.cadre());
		assertTrue(image.contains(new Point(110, 105)));
		assertTrue(image.contains(new Point(100, 100)));
		// (130,100) lies past the right edge at x=120.
		assertFalse(image.contains(new Point(130, 100)));
		BufferedImage dessin = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		image.draw(dessin.getGraphics());
		assertEquals(Color.RED.getRGB(), dessin.getRGB(115, 105));
		// (100,115) is below the bottom edge at y=110, so the fresh image stays opaque black
		// there.
		assertEquals(0xff000000, dessin.getRGB(100, 115));

		// After a 90° turn the image is 20 wide and 40 high: sommet(0) moves to (90,120),
		// (100,115) is now inside, (115,100) outside, and draw paints the turned area.
		image.rotation(90);
		assertEquals(new Point(90, 120), image.sommet(0));
		assertTrue(image.contains(new Point(100, 115)));
		assertFalse(image.contains(new Point(115, 100)));
		dessin = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		image.draw(dessin.getGraphics());
		assertEquals(Color.RED.getRGB(), dessin.getRGB(100, 115));
		assertEquals(0xff000000, dessin.getRGB(115, 100));

		image.translation(new Vecteur(10, 0));
		assertEquals(new Point(110, 100), image.barycentre());
	}
}
