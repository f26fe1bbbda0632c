package jus.aoo.geometrie;

/**
 * Description d'un point d'intersection entre deux segments de droites.
 * 
 */
public class Intersection
{

	/**
	 * Indique comment se situation une intersection par rapport à deux
	 * segments.
	 * 
	 */
	public static enum Localisation
	{
		/**
		 * L'intersection est comprise entre le premier et le second segment.
		 */
		INTERN_BOTH, 
		/**
		 * L'intersection est comprise entre le premier et n'est pas compris
		 * dans le second.
		 */
		INTERN_FIRST, 
		/**
		 * L'intersection est comprise entre le second mais n'est pas comprise
		 * dans le premier.
		 */
		INTERN_SECOND,
		/**
		 * L'intersection n'est compris aucun des deux segments, mais ils se
		 * croisent.
		 */
		EXTERN_BOTH, 
		/**
		 * Les deux segments sont colinaires.
		 */
		COINCIDENT,
		/**
		 * Les droites sur lesquelles sont portées les segments sont parallèles.
		 */
		PARALLEL
	};

	/**
	 * Fields are public and mutable. The constructor checks nothing, so either may be null.
	 */
	public Localisation localisation;

	/**
	 * Point d'intersection, peut être null si les segments sont colinéaires ou
	 * parallèles.
	 */
	public Point point;

	public Intersection(Localisation localisation, Point point)
	{
		this.localisation = localisation;
		this.point = point;
	}
}
