package jus.aoo.geometrie;

import java.awt.Color;
import java.util.Iterator;

/**
 * Représente une figure géométrique.
 */
public abstract class Figure implements _Figure
{
	/**
	 * Barycentre de la figure.
	 */
	public abstract Point barycentre();

	/**
	 * Nombre de sommet de la figure.
	 * 
	 * @return nombre de sommet.
	 */
	public abstract int nbSommet();

	/**
	 * Déplace la figure.
	 * 
	 * @param t
	 *            le vecteur du déplacement.
	 */
	public abstract void translation(Vecteur t);

	/**
	 * Tourne de l'angle spécifié par rapport au barycentre.
	 * 
	 * @param angle
	 *            angle en degré.
	 */
	public abstract void rotation(double angle);

	/**
	 * Calcul le périmètre de la figure géométrique.
	 * 
	 * @return Le périmètre de la figure.
	 */
	public abstract double perimetre();

	/**
	 * Calls barycentre(), so every subclass must be able to supply one.
	 */
	@Override
	public String toString()
	{
		return new StringBuilder().append(getClass().getName()).append("[")
				.append(barycentre()).append("]").toString();
	}

	/**
	 * Renvoie le sommet numéroté num en partant de 0 et dans le sens des
	 * aiguilles d'une montre.
	 * 
	 * @param num
	 *            numéro du sommet.
	 * @return le point correspondant.
	 */
	public abstract Point sommet(int num);

	/**
	 * Donne l'ensemble de segments de la figure.
	 * 
	 * @return Un itérateur sur les segments.
	 */
	public abstract Iterator<Segment> segments();

	/**
	 * Null until setColor is called. Image overrides setColor to ignore it.
	 */
	protected Color color;

	public void setColor(Color c)
	{
		this.color = c;
	}

	/**
	 * Rounds half up: 2.5 gives 3 and -2.5 gives -2. Values beyond the int range are clamped by
	 * the cast.
	 */
	protected int round(double x)
	{
		return (int) Math.round(x);
	}
}
