package jus.aoo.geometrie;

import javax.swing.JPanel;

/**
 * En vue d'effectuer une operation sur une figure
 *
 *
 * @param <T>
 *            : type de la figure concernee
 */
public interface _FigureOperation<T extends _Figure> {

	/**
	 * renvoie le message associe a l'operation
	 *
	 * @return le message associe a l'operation
	 */
	String message();

	/**
	 * effectue l'operation
	 *
	 * @param figure
	 *            : la figure sur laquelle l'operation est appliquee
	 *
	 */
	void operation(T figure);

	/**
	 * renvoie le panneau de saisie associe a l'operation
	 *
	 * @return le panneau de saisie associe a l'operation
	 */
	JPanel dialog();
}
