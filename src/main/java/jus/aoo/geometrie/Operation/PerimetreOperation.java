/*
 * Shows a figure's perimeter in a message box; the dialog panel has no fields since nothing needs
 * to be entered.
 */
package jus.aoo.geometrie.Operation;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import jus.aoo.geometrie.FigureOperation;
import jus.aoo.geometrie._Figure;

public class PerimetreOperation extends FigureOperation<_Figure> {

	public PerimetreOperation() {
		super();
		this.message = "Vous souhaitez conna" + (char) 238 + "tre le p" + (char) 233 + "rim" + (char) 232
				+ "tre de la figure ?";
		dialog = new JPanel();
	}

	@Override
	public final void operation(_Figure figure) {
		try {
			// The cast truncates the perimeter toward zero, so 12.9 is shown as 12 pixels.
			JOptionPane.showMessageDialog(null,
					"p" + (char) 233 + "rim" + (char) 232 + "tre = " + (int) figure.perimetre() + " pixels");
		} catch (Exception e) {
			JOptionPane.showMessageDialog(null, e.getMessage(), "", JOptionPane.ERROR_MESSAGE);
		}
	}

}
