/*
 * Drives a CoolDraw window through simulated mouse presses, popup choices and modal dialogs, then
 * checks the figures left in its DrawingSpace. open starts the application on the event thread and
 * keeps the showing CoolDraw frame. The tests work through the helpers segment, image, operate and
 * addType, which chain Swing's press, choose, move, dialog and answer in the order the window
 * expects: a left press opens the popup of figure kinds, the chosen figure follows the mouse as a
 * temporary figure, and a second press fixes it. A click that opens a modal dialog is queued with
 * later, so the test thread stays free to answer that dialog.
 */
package jus.aoo.geometrie;

import static jus.aoo.geometrie.Swing.answer;
import static jus.aoo.geometrie.Swing.choose;
import static jus.aoo.geometrie.Swing.dialog;
import static jus.aoo.geometrie.Swing.edt;
import static jus.aoo.geometrie.Swing.find;
import static jus.aoo.geometrie.Swing.later;
import static jus.aoo.geometrie.Swing.mouse;
import static jus.aoo.geometrie.Swing.move;
import static jus.aoo.geometrie.Swing.popupItem;
import static jus.aoo.geometrie.Swing.press;
import static jus.aoo.geometrie.Swing.pressLater;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class CoolDrawTest {

	private CoolDraw draw;
	private DrawingSpace g;

	@Before
	public void open() throws Exception {
		// main gets null for its arguments; running it through edt makes sure the window exists
		// before the frame search below.
		edt(() -> CoolDraw.main(null));
		// Frame.getFrames can still return frames of earlier tests, so only a showing CoolDraw is
		// kept; if several match, the last one found wins.
		for (Frame f : Frame.getFrames())
			if (f instanceof CoolDraw && f.isShowing())
				draw = (CoolDraw) f;
		g = draw.drawingSpace();
	}

	@After
	public void close() throws Exception {
		edt(draw::dispose);
	}

	/** Draws a segment with the mouse from (x1, y1) to (x2, y2), in pixels. */
	private void segment(int x1, int y1, int x2, int y2) throws Exception {
		// The first left press opens the popup at the press point; choosing "Segment" starts the
		// segment there, move drags its free end and the second press fixes it.
		press(g, x1, y1);
		choose("Segment");
		move(g, x2, y2);
		press(g, x2, y2);
	}

	/** Drags an image rectangle from (x1, y1) to (x2, y2) and approves file in the chooser. */
	private void image(int x1, int y1, int x2, int y2, File file) throws Exception {
		press(g, x1, y1);
		choose("Image");
		move(g, x2, y2);
		// pressLater rather than press: this press opens a modal file chooser, and a waiting edt
		// call would block until the chooser closed.
		pressLater(g, x2, y2);
		JFileChooser chooser = find(dialog(), JFileChooser.class).get(0);
		edt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
		// An empty edt call returns only after the events queued by the approval are handled, so
		// the caller can then read traces.
		edt(() -> { });
	}

	/**
	 * Right-clicks (x, y), chooses the operation, fills its fields and confirms; returns the
	 * message shown after it, if one is awaited.
	 */
	private String operate(int x, int y, String operation, boolean message, String... fields)
			throws Exception {
		// With BUTTON3_DOWN_MASK, Swing.event builds the press as button 3, the right click that
		// opens the operations popup.
		mouse(g, MouseEvent.MOUSE_PRESSED, x, y, MouseEvent.BUTTON3_DOWN_MASK);
		choose(operation);
		// Fields are filled in the dialog's component order; text fields past fields.length keep
		// their values.
		List<JTextField> texts = find(dialog(), JTextField.class);
		for (int i = 0; i < fields.length; i++)
			texts.get(i).setText(fields[i]);
		answer(JOptionPane.OK_OPTION);
		// The first answer confirms the input dialog; when message is true, a second dialog is
		// awaited and its text returned, such as the message of a refused number.
		return message ? answer(JOptionPane.OK_OPTION) : null;
	}

	/** Fills File ▸ New... ▸ item's label and class name and confirms. */
	private void addType(int item, String label, String type) throws Exception {
		// later, because the item opens a modal dialog; the tests use item 0 of jMenu1 to add a
		// figure type and item 1 to add an operation.
		later(() -> draw.jMenu1.getItem(item).doClick(0));
		List<JTextField> texts = find(dialog(), JTextField.class);
		texts.get(0).setText(label);
		texts.get(1).setText(type);
		answer(JOptionPane.OK_OPTION);
	}

	@Test
	public void segmentByMouse() throws Exception {
		press(g, 50, 60);
		choose("Segment");
		move(g, 150, 80);
		// While the mouse moves, the segment is in temporaire, not yet in traces.
		assertTrue(g.temporaire.get(0) instanceof Segment);
		press(g, 150, 80);
		Segment s = (Segment) g.traces.get(0);
		// The vertex order is reversed: sommet(1) is the first press and sommet(0) the second.
		assertEquals(new Point(50, 60), s.sommet(1));
		assertEquals(new Point(150, 80), s.sommet(0));
		assertTrue(g.temporaire.isEmpty());
	}

	@Test
	public void imageByMouseAndCancelledChooser() throws Exception {
		File file = File.createTempFile("picture", ".png");
		file.deleteOnExit();
		ImageIO.write(new BufferedImage(10, 10, BufferedImage.TYPE_INT_RGB), "png", file);
		// Dragged from (150,110) to (50,60): the expected frame starts at the top-left corner
		// (50,60), 100 wide and 50 high, whatever the drag direction.
		image(150, 110, 50, 60, file);
		assertEquals(new Rectangle(50, 60, 100, 50), g.traces.get(0).cadre());

		press(g, 300, 200);
		choose("Image");
		move(g, 340, 260);
		pressLater(g, 340, 260);
		JFileChooser cancelled = find(dialog(), JFileChooser.class).get(0);
		// Cancelling the chooser still leaves a figure whose frame is the dragged 40 by 60
		// rectangle.
		edt(cancelled::cancelSelection);
		edt(() -> { });
		assertEquals(new Rectangle(300, 200, 40, 60), g.traces.get(1).cadre());

		// A drag with no height still gives a frame 1 pixel high.
		image(400, 100, 500, 100, file);
		assertEquals(new Rectangle(400, 100, 100, 1), g.traces.get(2).cadre());
	}

	@Test
	public void rightClickOpensTheOperationsAndDeleteRemoves() throws Exception {
		segment(100, 100, 200, 100);
		press(g, 150, 100);
		// popupItem returns null when no menu is on the selected path, so a left press on a figure
		// opened none.
		assertNull("a left press on a figure opens nothing", popupItem("Delete"));
		mouse(g, MouseEvent.MOUSE_PRESSED, 150, 100, MouseEvent.BUTTON3_DOWN_MASK);
		assertTrue(draw.Operations.getPopupMenu().isVisible());
		choose("Delete");
		edt(() -> { });
		assertTrue(g.traces.isEmpty());
	}

	@Test
	public void moveTranslatesByWholeNumbersOnly() throws Exception {
		segment(100, 100, 200, 100);
		_Figure s = g.traces.get(0);
		// Moving by 10 and -5 takes the barycentre from (150,100) to (160,95).
		operate(150, 100, "Move", false, "10", "-5");
		assertEquals(new Point(160, 95), s.barycentre());
		// A decimal is refused with the message of an integer parse; the check after the
		// empty-field case shows neither refusal moved the figure.
		assertEquals("For input string: \"1.5\"", operate(160, 95, "Move", true, "1.5", "0"));
		assertEquals("For input string: \"\"", operate(160, 95, "Move", true, "", "0"));
		assertEquals(new Point(160, 95), s.barycentre());
	}

	@Test
	public void turnRotatesAboutTheCentre() throws Exception {
		segment(100, 100, 200, 100);
		Segment s = (Segment) g.traces.get(0);
		operate(150, 100, "Turn", false, "90");
		// A 90° turn about the centre (150,100) takes sommet(0) from (200,100) to (150,150) and
		// sommet(1) from (100,100) to (150,50).
		assertEquals(new Point(150, 150), s.sommet(0));
		assertEquals(new Point(150, 50), s.sommet(1));
		// The press at (150,120) lies on the segment, now vertical along x=150.
		assertEquals("For input string: \"x\"", operate(150, 120, "Turn", true, "x"));
		assertEquals(new Point(150, 150), s.sommet(0));
	}

	@Test
	public void perimetreShowsTheLength() throws Exception {
		segment(100, 100, 200, 100);
		// The segment from x=100 to x=200 is 100 long.
		assertEquals("p\u00e9rim\u00e8tre = 100 pixels", operate(150, 100, "Perimetre", true));
	}

	@Test
	public void newFigureTypeByClassName() throws Exception {
		// After this, the label appears in the figure popup and the figure drawn from x=50 to x=80
		// is 30 long.
		addType(0, "Trait", "jus.aoo.geometrie.NewSegment");
		press(g, 50, 60);
		assertNotNull(popupItem("Trait"));
		choose("Trait");
		move(g, 80, 60);
		press(g, 80, 60);
		assertEquals(30, g.traces.get(0).perimetre(), 1e-9);

		// An unknown class name brings a message dialog holding the ClassNotFoundException text.
		addType(0, "Autre", "jus.aoo.geometrie.Inconnue");
		assertEquals("java.lang.ClassNotFoundException: jus.aoo.geometrie.Inconnue",
				answer(JOptionPane.OK_OPTION));
	}

	@Test
	public void newOperationByClassName() throws Exception {
		// Under its new label the operation gives the same message as the built-in Perimetre.
		addType(1, "Longueur", "jus.aoo.geometrie.Operation.PerimetreOperation");
		segment(100, 100, 200, 100);
		assertEquals("p\u00e9rim\u00e8tre = 100 pixels", operate(150, 100, "Longueur", true));

		addType(1, "Autre", "Inconnue");
		assertEquals("java.lang.ClassNotFoundException: Inconnue", answer(JOptionPane.OK_OPTION));
	}

	@Test
	public void figuresLandUnderTheMouseInEachRepere() throws Exception {
		// For each of the three Repere items in turn, the first press at (50,60) must appear,
		// through DrawTest.screen, within one pixel of where the mouse was.
		for (int i = 0; i < 3; i++) {
			final int r = i;
			// Clearing first makes traces.get(0) this round's segment.
			edt(g::clear);
			edt(() -> draw.Repere_2.getItem(r).doClick(0));
			// Lets the events of the repère change be handled before the drawing starts.
			edt(() -> { });
			segment(50, 60, 150, 80);
			Segment s = (Segment) g.traces.get(0);
			Point2D p = DrawTest.screen(g, s.sommet(1).abscisse(), s.sommet(1).ordonnee());
			assertEquals(50, p.getX(), 1.0);
			assertEquals(60, p.getY(), 1.0);
		}
	}
}
