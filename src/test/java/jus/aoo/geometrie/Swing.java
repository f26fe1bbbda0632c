package jus.aoo.geometrie;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

/**
 * Test helpers: the event thread, the mouse, the popups and the modal dialogs.
 */
final class Swing {

	interface Action {
		void run() throws Exception;
	}

	/** Runs a on the event thread and waits for it. */
	static void edt(final Action a) throws Exception {
		final Exception[] e = new Exception[1];
		SwingUtilities.invokeAndWait(() -> {
			try {
				a.run();
			} catch (Exception x) {
				e[0] = x;
			}
		});
		if (e[0] != null)
			throw e[0];
	}

	/** Runs r on the event thread without waiting: r may open a modal dialog. */
	static void later(Runnable r) {
		SwingUtilities.invokeLater(r);
	}

	private static MouseEvent event(Component c, int id, int x, int y, int modifiers) {
		return new MouseEvent(c, id, System.currentTimeMillis(), modifiers, x, y, 1, false,
				modifiers == MouseEvent.BUTTON3_DOWN_MASK ? 3 : 1);
	}

	static void mouse(Component c, int id, int x, int y, int modifiers) throws Exception {
		edt(() -> c.dispatchEvent(event(c, id, x, y, modifiers)));
	}

	/** A press that may open a modal dialog: it is not waited for. */
	static void pressLater(Component c, int x, int y) {
		later(() -> c.dispatchEvent(event(c, MouseEvent.MOUSE_PRESSED, x, y,
				MouseEvent.BUTTON1_DOWN_MASK)));
	}

	static void press(Component c, int x, int y) throws Exception {
		mouse(c, MouseEvent.MOUSE_PRESSED, x, y, MouseEvent.BUTTON1_DOWN_MASK);
	}

	static void move(Component c, int x, int y) throws Exception {
		mouse(c, MouseEvent.MOUSE_MOVED, x, y, 0);
	}

	/** The item of the popup menu now shown, by its label. */
	static JMenuItem popupItem(String label) {
		MenuElement[] path = MenuSelectionManager.defaultManager().getSelectedPath();
		if (path.length == 0)
			return null;
		for (Component c : ((Container) path[0].getComponent()).getComponents())
			if (c instanceof JMenuItem && ((JMenuItem) c).getText().equals(label))
				return (JMenuItem) c;
		return null;
	}

	/** Chooses the item of the popup menu now shown; the popup closes. */
	static void choose(String label) throws Exception {
		JMenuItem item = popupItem(label);
		MenuSelectionManager.defaultManager().clearSelectedPath();
		later(() -> item.doClick(0));
	}

	/** Waits for a modal dialog to show. */
	static JDialog dialog() throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing())
					return (JDialog) w;
			Thread.sleep(25);
		}
		throw new AssertionError("no dialog");
	}

	/** The components of a type inside c, in order. */
	static <T> List<T> find(Container c, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component k : c.getComponents()) {
			if (type.isInstance(k))
				found.add(type.cast(k));
			if (k instanceof Container)
				found.addAll(find((Container) k, type));
		}
		return found;
	}

	/** Answers the option pane of the dialog now shown, waits for it to close, returns its message. */
	static String answer(Object value) throws Exception {
		JDialog d = dialog();
		JOptionPane pane = find(d, JOptionPane.class).get(0);
		String message = String.valueOf(pane.getMessage());
		edt(() -> pane.setValue(value));
		while (d.isShowing())
			Thread.sleep(10);
		edt(() -> { });
		return message;
	}
}
