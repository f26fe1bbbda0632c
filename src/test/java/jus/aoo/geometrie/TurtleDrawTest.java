/*
 * Drives a TurtleDraw window opened from Programme, whose static methods carre, ailleurs and trait
 * are run from the Opérations menu, and the File items that lift or lower the pen, hide or show
 * the turtle, set the speed and reset. run clicks a program and then polls the traces, up to about
 * two seconds, before a last 50 ms pause. The tests read the turtle's state through draw.tortue
 * and the traces of its DrawingSpace.
 */
package jus.aoo.geometrie;

import static jus.aoo.geometrie.Swing.answer;
import static jus.aoo.geometrie.Swing.dialog;
import static jus.aoo.geometrie.Swing.edt;
import static jus.aoo.geometrie.Swing.find;
import static jus.aoo.geometrie.Swing.later;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JSlider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class TurtleDrawTest {

	/** Opens the window as a user's class does from its main, so its programs are the menu's. */
	static class Programme extends Thread {
		/**
		 * Written by the thread and read after join, which makes the value visible to the test
		 * thread.
		 */
		TurtleDraw draw;

		@Override
		public void run() {
			draw = new TurtleDraw();
			draw.setVisible(true);
		}

		/**
		 * Pen down: four sides of 50 that bring the turtle back to its start.
		 */
		public static void carre(Turtle t) {
			for (int i = 0; i < 4; i++) {
				t.avancer(50);
				t.tourner(90);
			}
		}

		/**
		 * Leaves no trace, ends 30 to the right of the start, turned 45° and hidden.
		 */
		public static void ailleurs(Turtle t) {
			t.lever();
			t.avancer(30);
			t.tourner(45);
			t.visibilite(false);
		}

		public static void trait(Turtle t) {
			t.avancer(40);
		}
	}

	private TurtleDraw draw;
	private TurtleAbsolue tortue;
	private DrawingSpace g;

	@Before
	public void open() throws Exception {
		// start then join: the test waits for the window to be built before reading draw.
		Programme p = new Programme();
		p.start();
		p.join();
		draw = p.draw;
		tortue = draw.tortue;
		g = draw.drawingSpace();
	}

	@After
	public void close() throws Exception {
		edt(draw::dispose);
	}

	/**
	 * Null items are skipped; a missing label fails the test.
	 */
	private JMenuItem item(JMenu menu, String label) {
		for (int i = 0; i < menu.getItemCount(); i++)
			if (menu.getItem(i) != null && menu.getItem(i).getText().equals(label))
				return menu.getItem(i);
		throw new AssertionError(label);
	}

	/** Chooses the program in the Opérations menu and waits for its traces. */
	private void run(String program, int traces) throws Exception {
		JMenu operations = draw.getJMenuBar().getMenu(1);
		assertEquals("Op\u00e9rations", operations.getText());
		edt(() -> item(operations, program).doClick(0));
		// Stops as soon as traces reach the count, after at most 200 rounds of 10 ms; with a count
		// of 0 it does not wait.
		for (int i = 0; i < 200 && g.traces.size() < traces; i++)
			Thread.sleep(10);
		Thread.sleep(50);
	}

	private void file(String label) throws Exception {
		edt(() -> item(draw.File, label).doClick(0));
	}

	@Test
	public void programsOfTheStartingClassDrawWithTheTurtle() throws Exception {
		Point depart = tortue.icone.barycentre();
		// The turtle starts at the middle of the space, width/2 and height/2 in integer division.
		assertEquals(new Point(g.getWidth() / 2, g.getHeight() / 2), depart);
		run("carre", 4);
		assertEquals(4, g.traces.size());
		Segment premier = (Segment) g.traces.get(0);
		// A Segment's sommet(1) is its start: heading 0, the first side ends 50 further along x.
		assertEquals(depart, premier.sommet(1));
		assertEquals(new Point(depart.abscisse() + 50, depart.ordonnee()), premier.sommet(0));
		Segment second = (Segment) g.traces.get(1);
		// After a 90° turn the second side goes 50 along +y.
		assertEquals(new Point(depart.abscisse() + 50, depart.ordonnee() + 50), second.sommet(0));
		// Four sides and four 90° turns bring the icon back to depart.
		assertEquals(depart, tortue.icone.barycentre());
	}

	@Test
	public void liftPenLeavesNoTraceAndRelabels() throws Exception {
		file("Lift pen");
		assertTrue(tortue.estLeve());
		run("trait", 1);
		assertTrue(g.traces.isEmpty());
		// The File menu is selected before item 4 is read, which should then read Low pen instead
		// of Lift pen.
		edt(() -> draw.File.setSelected(true));
		assertEquals("Low pen", draw.File.getItem(4).getText());
		file("Low pen");
		assertFalse(tortue.estLeve());
		run("trait", 1);
		assertEquals(1, g.traces.size());
	}

	@Test
	public void hideAndShowTheTurtle() throws Exception {
		file("Hide Turtle");
		assertFalse(tortue.visibilite());
		edt(() -> draw.File.setSelected(true));
		file("Show Turtle");
		assertTrue(tortue.visibilite());
	}

	@Test
	public void vitesseSetsThePauseOfEachUnit() throws Exception {
		// later, because Vitesse... opens a modal dialog.
		later(() -> item(draw.File, "Vitesse...").doClick(0));
		JSlider slider = find(dialog(), JSlider.class).get(0);
		assertEquals(20, slider.getMaximum());
		edt(() -> slider.setValue(5));
		answer(JOptionPane.OK_OPTION);
		long debut = System.currentTimeMillis();
		tortue.avancer(40);
		// A pause of 5 ms per unit over 40 units takes at least 200 ms.
		assertTrue(System.currentTimeMillis() - debut >= 200);

		later(() -> item(draw.File, "Vitesse...").doClick(0));
		edt(() -> find(dialog(), JSlider.class).get(0).setValue(0));
		answer(JOptionPane.OK_OPTION);
		debut = System.currentTimeMillis();
		// With a pause of 0, avancer skips its stepping loop, so even 400 units take under 200 ms.
		tortue.avancer(400);
		assertTrue(System.currentTimeMillis() - debut < 200);
	}

	@Test
	public void resetBringsTheTurtleBack() throws Exception {
		Point depart = tortue.icone.barycentre();
		// ailleurs leaves no trace, so run does not wait for one.
		run("ailleurs", 0);
		edt(() -> draw.File.setSelected(true));
		assertEquals("Show Turtle", draw.File.getItem(5).getText());
		// 30 along +x with the pen up; the 45° turn that follows leaves the position unchanged.
		assertEquals(new Point(depart.abscisse() + 30, depart.ordonnee()), tortue.icone.barycentre());
		// Reset turns by -cap, back to heading 0, and places the icon at depart.
		file("Reset");
		assertEquals(depart, tortue.icone.barycentre());
		// reset leaves the pen lifted by ailleurs, so it is lowered before drawing.
		file("Low pen");
		run("trait", 1);
		// With the heading back at 0, the 40 units go along +x from depart.
		assertEquals(new Point(depart.abscisse() + 40, depart.ordonnee()), g.traces.get(0).sommet(0));
	}
}
