package jus.aoo.geometrie;

import java.text.DecimalFormat;

/**
 * Mutable point stored in Cartesian form. Coordinates closer to 0 than EPSILON are stored as 0.
 */
public class Point
{
	/**
	 * Valeur pour la gestion des calculs de float.
	 */
	public static final double EPSILON = 1E-5;

	private static DecimalFormat format;
	/**
	 * Display mode shared by every point, set through modeAffichage.
	 */
	private static Systeme FORMAT;
	static
	{
		String s = "0.0";
		// With EPSILON 1E-5 this builds "0.0####", so at most five decimals are shown.
		for (int i = 0; i < -Math.log10(EPSILON) - 1; i++)
			s += '#';
		format = new DecimalFormat(s);
		FORMAT = Systeme.CARTESIEN;
	}

	/**
	 * Shared mutable instance: translating it moves it for every user.
	 */
	public final static Point ORIGIN = new Point();

	public static void modeAffichage(Systeme systeme)
	{
		FORMAT = systeme;
	}

	/**
	 * Remplace :
	 * <ul>
	 * <li><cdoe>sign(-&infin;,-<em>eps</em>)=-1</code></li>
	 * <li><cdoe>sign(-<em>eps</em>,<em>eps</em>)=0</code></li>
	 * <li><cdoe>sign(<em>eps</em>,+&infin;)=1</code></li>
	 * </ul>
	 * 
	 * @param v
	 *            la valeur à caractériser.
	 * @return le signe
	 */
	private final static double sign(double v)
	{
		// Values exactly at ±EPSILON count as 1.
		return v < -EPSILON ? -1 : Math.abs(v) < EPSILON ? 0 : 1;
	}

	/**
	 * Convertie les valeurs des angles en degré vers les radians.
	 * 
	 * @param a
	 *            valeur de l'angle en degré.
	 * @return valeur de l'angle en radian.
	 */
	protected static double degreToRadian(double a)
	{
		// Result in [0, 2π). -90 gives 3π/2.
		return ((Math.toRadians(a) % (Math.PI * 2)) + (Math.PI * 2))
				% (Math.PI * 2);
	}

	/**
	 * Abscisse du point.
	 * 
	 * @return valeur de l'abscisse.
	 */
	public double abscisse()
	{
		return x;
	}

	/**
	 * Ordonnée du point.
	 * 
	 * @return valeur de l'ordonnée.
	 */
	public double ordonnee()
	{
		return y;
	}

	/**
	 * Retourne le module du vecteur. Ce dernier est égale à la racine du produit
	 * scalaire du vecteur avec lui-même.
	 * 
	 * @return module du vecteur.
	 */
	public double module()
	{
		return Math.sqrt(Math.pow(x, 2) + Math.pow(y, 2));
	}

	/**
	 * L'argument est l'angle entre le vecteur et le vecteur unitaire en
	 * abscisse.
	 * 
	 * @return argument du vecteur.
	 */
	public double argument()
	{
		// Result in (-π, π]. atan only covers (-π/2, π/2), hence the correction: (-1,-1) gives π/4
		// - π = -3π/4, and (-1,0) gives π.
		return x == 0 ? y == 0 ? 0.0 : sign(y) * Math.PI / 2.0
				: Math.atan(y / x) + (x < 0 && y < 0 ? -Math.PI
						: x < 0 && y >= 0 ? Math.PI : 0.0);
	}

	/** L'abscisse et l'ordonnée du point. */
	private double x, y;

	/**
	 * Construit un point au à O(0,0).
	 */
	public Point()
	{
		positionnerCartesien(0, 0);
	}

	/**
	 * Construit un point au position demandée. Les coordonnées dans le systeme
	 * <i>système</i> où x et y ont la signification demandée dans le systeme
	 * choisi.
	 * 
	 * @param fmt
	 *            système dans lequel les coordonnées sont exprimées.
	 * @param x
	 *            valeur en x du point
	 * @param y
	 *            valeur en y du point.
	 */
	public Point(Systeme fmt, double x, double y)
	{
		// Any system other than CARTESIEN is read as polar: x is the module and y the angle in
		// degrees.
		if (fmt == Systeme.CARTESIEN)
			positionnerCartesien(x, y);
		else
			positionnerPolaire(x, y);
	}

	/**
	 * Construit le point dont l'abscisse vaut <i>x</i> et l'ordonnée vaut
	 * <i>y</i>.
	 * 
	 * @param x
	 *            abscisse du point.
	 * @param y
	 *            ordonnée du point.
	 */
	public Point(double x, double y)
	{
		positionnerCartesien(x, y);
	}

	/**
	 * Construit un point dont les coordonées sont recopiées de <i>p</i>.
	 * 
	 * @param p
	 *            le point à copier.
	 */
	public Point(Point p)
	{
		positionnerCartesien(p.abscisse(), p.ordonnee());
	}

	/**
	 * Génère une description en polaire de la forme
	 * <code>'Point{module;argument}'</code>.
	 * 
	 * @return chaîne de caractère décrivant le point.
	 */
	private String toStringPolaire()
	{
		return new StringBuilder("Point{").append(format.format(module()))
				.append(";").append(format.format(argument())).append("}")
				.toString();
	}

	/**
	 * Génère une description en cartésienne de la forme
	 * <code>'Point[abscisse;ordonnee]'</code>
	 * 
	 * @return chaîne de caractère décrivant le point.
	 */
	private String toStringCartesien()
	{
		return new StringBuilder("Point[").append(format.format(abscisse()))
				.append(";").append(format.format(ordonnee())).append("]")
				.toString();
	}

	/**
	 * Génère une description selon le mode prédéfinie. Modes possibles :
	 * <ul>
	 * <li>Description en polaire,</li>
	 * <li>Description en cartésien,</li>
	 * <li>Double description en polaire et cartésien de la forme
	 * <code>'Point{modulo;argument}[abscisse;ordonnee]'</code>.</li>
	 * </ul>
	 * 
	 * @return chaîne de caractère décrivant le point selon le mode choisi.
	 */
	@Override
	public String toString()
	{
		if (FORMAT == Systeme.CARTESIEN)
			return toStringCartesien();
		else if (FORMAT == Systeme.POLAIRE)
			return toStringPolaire();
		else
			return new StringBuilder(toStringPolaire())
					.append(toStringCartesien().substring(5)).toString();
	}

	/**
	 * Place le point à la position demandée dans le systeme cartésien.
	 * 
	 * @param x
	 *            valeurs des abscisses
	 * @param y
	 *            valeurs des ordonnées
	 */
	public void positionnerCartesien(double x, double y)
	{
		// Snapping near-zero values removes rounding residue such as 1e-17 left by trigonometry.
		this.x = Math.abs(x) < EPSILON ? 0 : x;
		this.y = Math.abs(y) < EPSILON ? 0 : y;
	}

	/**
	 * Place le point dans la position demandée dans le systeme polaire.
	 * 
	 * @param r
	 *            valeur du module
	 * @param theta
	 *            valeur exprimée en degrés de l'argument.
	 */
	public void positionnerPolaire(double r, double theta)
	{
		// Conversion des degrés en radians.
		double thetaR = degreToRadian(theta);

		// Entre 0 et 2 PI ou -PI et PI ?
		if (thetaR <= -Math.PI)
			thetaR += Math.PI * 2;
		else if (thetaR > Math.PI)
			thetaR -= Math.PI * 2;

		// A negative r gives the point opposite theta.
		if (Math.abs(r) < EPSILON)
			r = 0.0;
		if (Math.abs(thetaR) < EPSILON)
			thetaR = 0.0;

		// Coordonnées en cartésiens.
		this.x = r * Math.cos(thetaR);
		if (Math.abs(x) < EPSILON)
			x = 0.0;// distorsion due à Math.cos;
		this.y = r * Math.sin(thetaR);
		if (Math.abs(y) < EPSILON)
			y = 0.0;// distorsion due à Math.sin;
	}

	/**
	 * Réalise un déplacement du point selon le décalage cartesien spécifié.
	 * 
	 * @param dep
	 *            vecteur décrivant le déplacement.
	 */
	public void translation(Vecteur dep)
	{
		positionnerCartesien(x + dep.dx(), y + dep.dy());
	}

	/**
	 * Réalise une rotation du point autour de l'origine du repère.
	 * 
	 * @param angle
	 *            angle de la rotation.
	 */
	public void rotation(double angle)
	{
		// Angle in degrees. A positive angle increases the argument. The round trip through polar
		// form can add small errors.
		positionnerPolaire(module(), Math.toDegrees(argument()) + angle);
	}

	/**
	 * Réalise une rotation du point autour du point <i>p</i> spécifié.
	 * 
	 * @param p
	 *            point autour duquel le point effectue la rotation.
	 * @param angle
	 *            angle de la rotation.
	 */
	public void rotation(Point p, double angle)
	{
		// Order matters: move p to the origin, rotate, then move back.
		translation(new Vecteur(-p.abscisse(), -p.ordonnee()));
		rotation(angle);
		translation(new Vecteur(p.abscisse(), p.ordonnee()));
	}

	@Override
	public boolean equals(Object p)
	{
		// Returns false for null or for any non-Point.
		if (p instanceof Point)
			return equals((Point) p);
		return false;
	}

	/**
	 * Test si le point this est le même que le point <i>p</i>
	 * 
	 * @param p
	 *            le point avec lequel on compare.
	 * @return vrai si les deux points ont les mêmes coordonnées.
	 */
	public boolean equals(Point p)
	{
		// Tolerance comparison on each axis, so the relation is not transitive. A null Point
		// argument throws.
		if (Math.abs(abscisse() - p.abscisse()) < EPSILON
				&& Math.abs(ordonnee() - p.ordonnee()) < EPSILON)
			return true;
		return false;
	}
}
