/*
 * Builds a frame with a DrawingSpace inside a scroll pane and a File menu offering Clear, a Repere
 * submenu and Quit. It also creates an Operations menu that it leaves for subclasses to fill and
 * show. The frame listens to its drawing space and keeps the Repere submenu consistent by greying
 * out the item of the current Repere, both when an item is chosen and when the space sends an
 * event. lire gives subclasses a blocking OK/Cancel read over a dialog and its option pane.
 */
package jus.aoo.geometrie;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import jus.aoo.geometrie.DrawingSpace.Repere;

/**
 * 
 * L'objet Draw définit un espace de dessin pour un ensemble de figures.<br>
 * Ces figures doivent hériter de <code>Figure</code>. <br>
 * Le dessin <code>geometrie</code> gère la cohérence de l'ensemble des
 * informations relatives aux figures (taille du dessin,...). <br>
 * C'est une classe <i>générique</i> : ne comportant pas de menu de création.<br>
 * 
 * 
 */

public class Draw
	extends JFrame 
	implements ActionListener {

	private static final long serialVersionUID = 1L;

	protected JMenuItem Clear;

	protected JMenu Repere_2;

	protected JMenu File;

	protected JMenu Operations;

	protected JMenuItem Quit;

	/**
	 * l'espace graphique !
	 */
	protected DrawingSpace geometrie = null;

	protected javax.swing.JMenuBar jMenuBar1;

	protected javax.swing.JPanel jPanel2;
		
	protected javax.swing.JScrollPane jScrollPane1;

	protected javax.swing.JSeparator jSeparator1;

	protected javax.swing.JSeparator jSeparator3;

	protected javax.swing.JSeparator jSeparator4;

	/**
	 * construit le dessin <code>geometrie</code> est ses éléments graphiques.
	 */
	public Draw() {
		// Uses true as the extensible flag passed to the drawing space.
		this(true);
	}

	public Draw(boolean extensible) {
		super();
		this.initComponents(extensible);
		// The listener is registered before setRepere, so any action event fired by that call
		// already reaches actionPerformed.
		this.drawingSpace().addActionListener(this);
		this.drawingSpace().setRepere(Repere.HAUT);
	}
	
	/**
	 * Returns true only for OK. The modal setVisible blocks until a listener hides the dialog. A
	 * dialog closed without a button leaves the value uninitialized, which gives false. The value
	 * is reset afterwards because JOptionPane fires a property change only when its value actually
	 * changes: if it were left at OK, a second OK click would fire nothing and the dialog would
	 * never hide.
	 */
	protected boolean lire(final JDialog dialog, final JOptionPane pane){
		dialog.pack();
	    dialog.setVisible(true);
	    Object x = pane.getValue();
	    if (x == JOptionPane.UNINITIALIZED_VALUE) return false;
	    // With OK_CANCEL_OPTION and the default buttons, a click stores an Integer such as
	    // OK_OPTION or CANCEL_OPTION.
	    int value = ((Integer) x).intValue();
	    pane.setValue(JOptionPane.UNINITIALIZED_VALUE);
	    if (value == JOptionPane.OK_OPTION)
	    	return true;
	    else
	    	return false;
	}
	
	/**
	 * crée le dessin (<code>geometrie</code>) et sa barre des menus. La création
	 * est <i>générique</i>. Pas de fonctionnalités spécialisées ici.
	 */
	private void initComponents(boolean extensible) {

		jScrollPane1 = new javax.swing.JScrollPane();

		geometrie = new DrawingSpace(extensible);
		jPanel2 = new javax.swing.JPanel();

		jMenuBar1 = new javax.swing.JMenuBar();
		File = new javax.swing.JMenu();
		Clear = new javax.swing.JMenuItem();
		Repere_2 = new javax.swing.JMenu();
		jSeparator1 = new javax.swing.JSeparator();
		jSeparator3 = new javax.swing.JSeparator();
		jSeparator4 = new javax.swing.JSeparator();
		Quit = new javax.swing.JMenuItem();
		Operations = new javax.swing.JMenu();

		setTitle("TEST");
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent evt) {
				// Closing the window ends the whole JVM, not only this frame.
				System.exit(0);
			}

		});

		geometrie.setBackground(new java.awt.Color(255, 255, 255));
		geometrie.setMinimumSize(new java.awt.Dimension(650, 400));
		geometrie.setPreferredSize(new java.awt.Dimension(650, 400));
		jScrollPane1.setViewportView(geometrie);

		getContentPane().add(jScrollPane1, java.awt.BorderLayout.CENTER);

		jPanel2.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

		getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

		File.setText("File");

		Clear.setText("Clear");
		Clear.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				clearAction(evt);
			}
		});
		File.add(Clear);

		Repere_2.setText("Repere");
		// Creates one item per Repere constant, labelled with its name(); actionPerformed relies
		// on that label to find the item again.
		for (Repere r : Repere.values()) {
			final JMenuItem repereItem = new JMenuItem(r.name());
			Repere_2.add(repereItem);
			// Copies the loop variable into a final local so the anonymous listener can capture
			// it.
			final Repere repere = r;
			repereItem.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					RepereAction(repereItem, repere);
				}
			});
		}
		File.add(Repere_2);
		File.add(jSeparator3);
		File.add(jSeparator4);

		Quit.setText("Quit");
		Quit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				System.exit(0);
			}
		});
		File.add(Quit);

		jMenuBar1.add(File);

		// Operations is given a title but not put in the menu bar; subclasses fill it and decide
		// how to show it.
		Operations.setText("Opérations");

		setJMenuBar(jMenuBar1);

		pack();
		
	}

	protected void clearAction(ActionEvent evt) {
		this.geometrie.clear();
		this.geometrie.repaint();
	}

	/**
	 * Re-enables every item, then disables the chosen one, so exactly one item, the current
	 * Repere, is greyed out. The cast holds because Repere_2 only contains the JMenuItems created
	 * in initComponents.
	 */
	protected void RepereAction(JMenuItem item, Repere r) {
			for (Component menuComponent : Repere_2.getMenuComponents()) {
				((JMenuItem) menuComponent).setEnabled(true);
			}
			item.setEnabled(false);
			this.geometrie.setRepere(r);
			this.geometrie.repaint();
	}

public static void main(String args[]) {

		// Shows the bare frame with a non-extensible drawing space and no creation menus.
		Draw d = new Draw(false);
		d.setVisible(true);
		
		
	}

	/**
	 * Ajoute une figure à la géométrie
	 * 
	 * @param f
	 *            un objet {@link Figure}
	 */

	public void add(Figure f) {
		this.geometrie.add(f);
	}

	/**
	 * Appends any component to the Operations menu.
	 */
	public void add(JComponent item) {
		this.Operations.add(item);
	}

	/**
	 * Expects events from the drawing space whose source is a Repere; any other source makes the
	 * cast fail. Disables the item whose text equals that constant's name and re-enables all the
	 * others.
	 */
	public void actionPerformed(ActionEvent e) {
		final Repere r = (Repere) e.getSource();
			for (Component m : Repere_2.getMenuComponents()) {
				final JMenuItem mi = (JMenuItem) m;
				mi.setEnabled(true);
				if (mi.getText().equals(r.name() ))
					mi.setEnabled(false);
			}
	}
	
	public DrawingSpace drawingSpace() {
		return this.geometrie;
	}

}
