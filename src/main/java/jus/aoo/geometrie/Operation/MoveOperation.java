/*
 * Lets the user translate a figure: the constructor fills the inherited dialog panel with two
 * integer fields, and operation reads them when called and shifts the figure by the resulting
 * vector.
 */
package jus.aoo.geometrie.Operation;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jus.aoo.geometrie.FigureOperation;
import jus.aoo.geometrie.Vecteur;
import jus.aoo.geometrie._Figure;

public class MoveOperation extends FigureOperation<_Figure> {
	private JTextField dx = new JTextField();
	private JTextField dy = new JTextField();

	public MoveOperation() {
		super();
		JLabel dxLabel = new JLabel();
		JLabel dyLabel = new JLabel();
		this.message = "Saississez les caract" + (char) 233 + "ristiques du vecteur";
		this.dialog = new JPanel();
		dxLabel.setText("dx ?");
		dialog.add(dxLabel);
		dx.setColumns(3);
		dx.setText("0");
		dialog.add(dx);
		dyLabel.setText("dy ?");
		dialog.add(dyLabel);
		dy.setColumns(3);
		dy.setText("0");
		dialog.add(dy);
	}

	@Override
	public final void operation(_Figure figure) {
		try {
			// Both fields must hold integers; input such as "1.5" or an empty field makes parseInt
			// throw before translation, leaving the figure unchanged.
			figure.translation(new Vecteur(Integer.parseInt(dx.getText()), Integer.parseInt(dy.getText())));
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, e.getMessage(), "", JOptionPane.ERROR_MESSAGE);
		}
	}
}
