package jus.aoo.geometrie;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;

/**
 * Draw window driving one turtle. Every public static void method with a single Turtle parameter
 * becomes a menu item, taken from this class and from the class at the bottom of the call stack.
 */
public class TurtleDraw extends Draw {

	private static final long serialVersionUID = 8938482221605144620L;

	/**
	 * la turtle qui y a sur l'applipartout
	 */
	protected final TurtleAbsolue tortue =
			new TurtleAbsolue(drawingSpace());

	/**
	 * Les dialogues pour la gestion de la vitesse
	 */
	private JDialog addVitesseDialog;
	private JOptionPane addVitessePane;
	private JSlider sliderVitesse;
	private JPanel panelVitesse;
	private JLabel labelVitesse;
	private JMenuItem menuVisibilite;
	private JMenuItem menuPlume;

	@SuppressWarnings("serial")
	public TurtleDraw() {
		super();
		// la tortue originale
		tortue.setRepere(DrawingSpace.Repere.BAS);
		// Origin at the bottom, pen down, visible: initComponents reads this state for the first
		// menu labels.
		tortue.baisser();
		tortue.visibilite(true);
		
		// Les composants du group de vitesse
		initComponents();
		jMenuBar1.add(Operations);


		// *********** Les operations déclarées dans cette classe
		Method[] mtds = getClass().getDeclaredMethods();
		// Runs after initComponents, which creates the menuPlume and menuVisibilite items these
		// listeners relabel.
		for (final Method method : mtds) {
			if (isOperation(method)) {

				JMenuItem menuItem = new JMenuItem(method.getName());
				menuItem.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						// Each click gets its own thread, so the event thread stays free; two
						// clicks can move the turtle at once.
						Thread t = new Thread() {
							@Override
							public void run() {
								try {
									// The target is ignored for static methods. An exception is
									// shown in a message, and the labels are then left unchanged.
									method.invoke(getClass(), tortue);
									
									// modifier les menus si changement
									if (tortue.estLeve()) {
										menuPlume.setText("Low pen");
									} else {
										menuPlume.setText("Lift pen");
									}
									if (tortue.visibilite()) {
										menuVisibilite.setText("Hide Turtle");
									} else {
										menuVisibilite.setText("Show Turtle");
									}
								} catch (Throwable ex) {
									JOptionPane.showMessageDialog(null, ex.getCause() != null ? ex.getCause() : ex);
								}
							}
						};
						t.start();
					}
				});
				add(menuItem);
			}
		}

		// Le listener des changement du menu File
		File.addMenuListener(new MenuListener() {
			public void menuCanceled(MenuEvent e) {

			}

			public void menuDeselected(MenuEvent e) {

			}

			// Relabels on every opening, since operations can change pen or visibility without
			// using these items.
			public void menuSelected(MenuEvent e) {

				if (tortue.visibilite()) {
					menuVisibilite.setText("Hide Turtle");
				} else {
					menuVisibilite.setText("Show Turtle");
				}

				if (tortue.estLeve()) {
					menuPlume.setText("Low pen");
				} else {
					menuPlume.setText("Lift pen");
				}

			}
		});

		// Ajout des menus de sélection de la vitesse
		JMenuItem vitesse = new JMenuItem("Vitesse...");
		vitesse.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				// on affiche le dialogue
				if (lire(addVitesseDialog, addVitessePane))
					try {
						tortue.sleep(sliderVitesse.getValue());
					} catch (Exception e) {
						JOptionPane.showMessageDialog(null, e);
					}

			}
		});
		// Fixed-index inserts shift earlier ones down: from index 3 the order ends as Vitesse...,
		// pen, visibility, Reset.
		File.add(vitesse, 3);

		// *********** Les operations de la classe au bas de la pile d'appel
		StackTraceElement[] traces2 = Thread.currentThread().getStackTrace();
		Method[] mtds2 = null;
		try {
			// The last frame is the outermost caller, e.g. the class whose main built this window
			// on the main thread.
			mtds2 = Class.forName(traces2[traces2.length - 1].getClassName())
					.getDeclaredMethods();
		} catch (SecurityException e1) {
			e1.printStackTrace();
		} catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		}

		// If the lookup failed, mtds2 is null and this loop throws NullPointerException.
		for (final Method method : mtds2) {
			if (isOperation(method)) {

				JMenuItem menuItem = new JMenuItem(method.getName());
				menuItem.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						Thread t = new Thread() {
							@Override
							public void run() {
								try {
									method.invoke(getClass(), tortue);
								} catch (Throwable ex) {
									JOptionPane.showMessageDialog(null, ex.getCause() != null ? ex.getCause() : ex);
								}
							}
						};
						t.start();
					}
				});
				add(menuItem);
			}
		}

	}

	/**
	 * Pour le dialog de changement de vitesse
	 */
	private void initComponents() {
		// Dialogue de choix de vitesse
		addVitesseDialog = new JDialog();
		// Modal, so showing it blocks until a button hides it.
		addVitesseDialog.setModal(true); // le dialog est modal

		// Le panel des composant
		panelVitesse = new JPanel();

		// Le slider de temps
		sliderVitesse = new JSlider(0, 20, 0);
		// Range 0 to 20, starting at 0; the chosen value is passed to tortue.sleep.
		sliderVitesse.setMinorTickSpacing(2);
		sliderVitesse.setMajorTickSpacing(5);
		sliderVitesse.setPaintTicks(true);

		// le label d'affichage
		labelVitesse = new JLabel("" + sliderVitesse.getValue());

		// action à la manipulation du slider
		sliderVitesse.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				labelVitesse.setText("" + sliderVitesse.getValue());
			}
		});

		addVitessePane = new JOptionPane();

		// Ajout des composants
		panelVitesse.add(sliderVitesse);
		panelVitesse.add(labelVitesse);

		addVitesseDialog.getContentPane().add(panelVitesse,
				BorderLayout.CENTER);

		// Le panel des boutons
		addVitessePane
				.setMessage(" Donnez la vitesse de d\u00e9placement de la tortue");
		addVitessePane.setMessageType(JOptionPane.QUESTION_MESSAGE);
		addVitessePane.setOptionType(JOptionPane.OK_CANCEL_OPTION); // ok cancel

		// Registered after the pane is set up, so any later property change hides the dialog, such
		// as the value a button click sets.
		addVitessePane.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent event) {
				// ferme le dialog au click sur un bouton
				addVitesseDialog.setVisible(false);
			}
		});

		addVitesseDialog.getContentPane().add(addVitessePane, BorderLayout.SOUTH);

		// Menu de masquage de la tortue
		menuVisibilite = new JMenuItem();
		if (tortue.visibilite()) {
			menuVisibilite.setText("Hide Turtle");
		} else {
			menuVisibilite.setText("Show Turtle");
		}
		menuVisibilite.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				tortue.visibilite(!tortue.visibilite());
				geometrie.repaint();
			}
		});
		File.add(menuVisibilite, 3);

		// Menu de levée et baisse de la plume
		menuPlume = new JMenuItem();
		if (tortue.estLeve()) {
			menuPlume.setText("Low pen");
		} else {
			menuPlume.setText("Lift pen");
		}
		menuPlume.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {

				if (tortue.estLeve()) {
					tortue.baisser();
				} else {
					tortue.lever();
				}
				geometrie.repaint();
			}
		});
		File.add(menuPlume, 3);

		JMenuItem menuReset = new JMenuItem("Reset");

		menuReset.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				tortue.reset();
				geometrie.repaint();
			}
		});
		File.add(menuReset, 5);

	}

	private boolean isOperation(Method mth) {
		if (mth.getReturnType().equals(void.class)
				&& mth.getParameterTypes().length == 1
				&& Turtle.class.isAssignableFrom(mth.getParameterTypes()[0])
				&& mth.getParameterTypes()[0].isInstance(tortue)
				&& Modifier.isPublic(mth.getModifiers())
				&& Modifier.isStatic(mth.getModifiers())) {
			return true;
		}

		return false;
	}

}
