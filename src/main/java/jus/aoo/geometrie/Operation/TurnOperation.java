/*
 * Lets the user rotate a figure by an angle typed in a single field, which operation parses when
 * called.
 */
package jus.aoo.geometrie.Operation;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import jus.aoo.geometrie.FigureOperation;
import jus.aoo.geometrie._Figure;

public class TurnOperation extends FigureOperation<_Figure> {
	private JTextField angle = new JTextField();

	public TurnOperation() {
		super();
		this.message = "Saississez l'angle de rotation";
		this.dialog = new JPanel();
		JLabel angleLabel = new JLabel();
		angleLabel.setLabelFor(angle);
		angleLabel.setText("Angle ?");
		dialog.add(angleLabel);
		angle.setColumns(3);
		angle.setText("0");
		dialog.add(angle);
	}

	@Override
	public final void operation(_Figure figure) {
		try {
			// Only whole numbers parse; a value such as "45.5" throws here and is shown in an
			// error box, leaving the figure unrotated.
			figure.rotation(Integer.parseInt(angle.getText()));
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, e.getMessage(), "", JOptionPane.ERROR_MESSAGE);
		}
	}
}
