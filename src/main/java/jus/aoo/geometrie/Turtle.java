package jus.aoo.geometrie;

/**
 * Une tortue : elle avance selon son cap et, plume baissée, laisse son tracé.
 */
public interface Turtle {

	/**
	 * Avance la tortue selon son cap.
	 *
	 * @param distance
	 *            : la distance à parcourir, en arrière si elle est négative.
	 */
	void avancer(double distance);

	/**
	 * Tourne la tortue, dans le sens trigonométrique comme {@link Vecteur#rotation(double)}.
	 *
	 * @param angle
	 *            : l'angle en degrés.
	 */
	void tourner(double angle);

	/**
	 * Lève la plume : les déplacements ne laissent plus de tracé.
	 */
	void lever();

	/**
	 * Baisse la plume : chaque déplacement laisse un segment.
	 */
	void baisser();

	/**
	 * @return <code>true</code> si la plume est levée.
	 */
	boolean estLeve();

	/**
	 * Montre ou cache la tortue.
	 *
	 * @param visible
	 *            : <code>true</code> pour la montrer.
	 */
	void visibilite(boolean visible);

	/**
	 * @return <code>true</code> si la tortue est visible.
	 */
	boolean visibilite();
}
