package jus.aoo.geometrie;

/**
 * Classe d'objet ayant la charge de calculer les coordonnees de la nouvelle
 * figure.
 *
 *
 */
public interface _NewFigure {

	/**
	 * Termine la figure en ajoutant un nouveau point.
	 *
	 * @param point
	 *            : le nouveau point de la figure.
	 */
	void newPoint(Point point);

	/**
	 * Change le point de la figure.
	 *
	 * @param point
	 *            : le nouveau point.
	 */
	void changePoint(Point point);

	/**
	 * Renvoie la nouvelle figure une fois le point complet.
	 *
	 * @return la nouvelle figure une fois le point complet.
	 */
	Figure newFigure();

	/**
	 * Renvoie <code>true</code> si la figure est termine.
	 *
	 * @return <code>true</code> si elle est termine, et <code>false</code> si
	 *         l'utilisateur doit ajouter encore des points.
	 */
	boolean isComplete();

}
