package jus.aoo.geometrie;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Iterator;

/**
 * Cette interface definit le contrat d'une figure. Il doit ainsi etre possible
 * de traiter toutes les figures de la meme maniere.
 *
 *
 */
public interface _Figure {

	/**
	 * Renvoie le barycentre de la figure.
	 *
	 * @return le barycentre de la figure.
	 */
	Point barycentre();

	/**
	 * Renvoie le nombre de sommets qu'a la figure.
	 *
	 * @return Le nombre de sommets qu'a la figure.
	 */
	int nbSommet();

	/**
	 * Translate la figure d'un vecteur donne.
	 *
	 * @param decalage
	 *            : la distance avec laquelle translater cette figure
	 */
	void translation(Vecteur decalage);

	/**
	 * Applique une transformation de rotation a la figure
	 *
	 * @param alpha
	 *            : l'angle de rotation
	 */
	void rotation(double alpha);

	/**
	 * Renvoie le perimetre de la figure. Le perimetre designe la somme de tous
	 * les cotes de la figure.
	 *
	 * @return perimetre de la figure
	 */
	double perimetre();

	/**
	 * Renvoie la {@link Point sommet} identifie par une clef.
	 *
	 * @param index
	 *            : la clef du {@link Point sommet}.
	 * @return le {@link Point sommet} identifie par une clef.
	 */
	Point sommet(int index);

	/**
	 * Renvoie les {@link Segment} de cette {@link _Figure}.
	 *
	 * @return les {@link Segment} de cette {@link _Figure}.
	 */
	Iterator<Segment> segments();

	/**
	 * Permet au panel de dessiner la {@link _Figure}.
	 *
	 * @param graphics
	 *            : Le pinceau chargeable de dessiner la {@link _Figure}.
	 */
	void draw(Graphics graphics);

	/**
	 * Renvoie le rectangle le plus petit dans lequel la {@link _Figure} se
	 * trouve encore.
	 *
	 * @return le rectangle dans lequel la {@link _Figure} est presente.
	 */
	Rectangle cadre();

	/**
	 * Defini la couleur de la figure
	 *
	 * @param color
	 *            : la couleur a donner a la figure
	 */
	void setColor(Color color);

	/**
	 * Indique si un point se trouve dans la {@link _Figure}.
	 *
	 * @param point
	 *            : le {@link Point} a comparer avec la {@link _Figure}.
	 * @return <code>true</code> si le {@link Point} se trouve dans la
	 *         {@link _Figure}, <code>false</code> sinon.
	 */
	boolean contains(Point point);
}
