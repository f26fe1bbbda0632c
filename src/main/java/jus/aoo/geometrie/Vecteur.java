package jus.aoo.geometrie;

import java.text.DecimalFormat;

/**
 * Cette classe implemente un vecteur represente par un couple de nombres. En
 * interne le vecteur est memorise sous forme polaire (module, argument) ;
 * l'utilisateur peut fournir ses coordonnees sous forme cartesienne ou sous
 * forme polaire. Dans cette classe, un vecteur est defini par : dx : la
 * composante en X, dy : la composante en Y, module : la longueur du vecteur,
 * argument : l'angle forme par le vecteur (compris entre 0 et 2PI radians).
 */
public class Vecteur {

	/**
	 * Valeur de la precision.
	 */
	public static double EPSILON = 0.00001;

	/**
	 * format actuel d'affichage pour les vecteurs
	 *
	 */
	protected static Systeme FORMAT = Systeme.CARTESIEN;

	/**
	 * format dans lequel les nombres sont representes
	 */
	protected static DecimalFormat format;

	/**
	 * nombre de decimals dans l'affichage
	 */
	static {
		// Built once when the class loads: changing EPSILON later does not change the number of
		// decimals shown. With EPSILON = 0.00001 the loop adds 4 '#', giving "0.0####", which
		// shows one to five decimals.
		String s = "0.0";
		for (int i = 0; i < -Math.log10(EPSILON) - 1; i++) {
			s = s + '#';
		}
		format = new DecimalFormat(s);
	}

	/**
	 * Pour modifier le format d'affichage
	 *
	 * @param systeme
	 *            : le systeme utilise pour representer le vecteur
	 */
	public static void modeAffichage(Systeme systeme) {
		// FORMAT is static, so this changes how every vector is printed, not only one.
		FORMAT = systeme;
	}

	/**
	 * module du vecteur
	 */
	protected double rho;

	/**
	 * argument du vecteur, en radians
	 */
	protected double theta;

	/**
	 * Components are recomputed from rho and theta each call, so new Vecteur(3, 4).dx() may differ
	 * from 3 by a rounding error.
	 */
	public double dx() {
		return rho * Math.cos(theta);
	}

	public double dy() {
		return rho * Math.sin(theta);
	}

	public double module() {
		return rho;
	}

	public double argument() {
		return theta;
	}

	/**
	 * Constructeur : construit un nouvel objet Vecteur nul
	 */
	public Vecteur() {
		this(Systeme.CARTESIEN, 0.0, 0.0);
	}

	public Vecteur(Point p1, Point p2) {
		// Vector going from p1 to p2.
		this(Systeme.CARTESIEN, p2.abscisse() - p1.abscisse(), p2.ordonnee() - p1.ordonnee());
	}

	public Vecteur(Systeme fmt, double val1, double val2) {
		if (fmt == Systeme.CARTESIEN) {
			definirCartesien(val1, val2);
		} else {
			definirPolaire(val1, val2);
		}
	}

	/**
	 * Constructeur : construit un nouvel objet Vecteur a partir des composantes
	 * cartesiennes du vecteur
	 *
	 * @param dx
	 *            : valeur en X du vecteur
	 * @param dy
	 *            : valeur en Y du vecteur
	 */
	public Vecteur(double dx, double dy) {
		definirCartesien(dx, dy);
	}

	public Vecteur(Vecteur v) {
		// The copy goes through cartesian components, so it picks up cos/sin rounding.
		definirCartesien(v.dx(), v.dy());
	}

	/**
	 * Producteur d'affichage
	 */
	public String toString() {
		if (FORMAT == Systeme.CARTESIEN) {
			return toStringCartesien();
		}
		if (FORMAT == Systeme.POLAIRE) {
			return toStringPolaire();
		}
		// substring(7) drops the leading "Vecteur" (7 characters), so the combined form reads
		// "Vecteur{module, argument}[dx, dy]".
		return toStringPolaire() + toStringCartesien().substring(7);
	}

	/**
	 * Affichage sous forme polaire
	 *
	 * @return l'affichage du vecteur en format polaire
	 */
	protected String toStringPolaire() {
		return "Vecteur" + '{' + format.format(module()) + ", " + format.format(argument()) + '}';
	}

	/**
	 * Affichage sous forme cartesienne
	 *
	 * @return l'affichage du vecteur en format cartesien
	 */
	protected String toStringCartesien() {
		return "Vecteur" + '[' + format.format(dx()) + ", " + format.format(dy()) + ']';
	}

	/**
	 * definit les parametres du vecteur sous le format cartesien
	 *
	 * @param dx
	 *            : composante en X
	 * @param dy
	 *            : composante en Y
	 */
	public void definirCartesien(double dx, double dy) {
		double mod = Math.sqrt(dx * dx + dy * dy);
		double arg = Math.atan2(dy, dx);
		// atan2 returns a value in (-PI, PI]; adding 2PI keeps theta in [0, 2PI).
		if (arg < 0)
			arg += 2 * Math.PI;
		rho = (mod < EPSILON) ? 0 : mod;
		// theta is reset only when mod is exactly 0, so a vector shorter than EPSILON keeps its
		// angle while rho becomes 0.
		theta = (mod == 0) ? 0 : arg;
	}

	/**
	 * definit les parametres du vecteur sous le format polaire
	 *
	 * @param mod
	 *            : valeur du module
	 * @param arg
	 *            : valeur de l'argument, en degres
	 */
	public void definirPolaire(double mod, double arg) {
		// arg is in degrees. A module at or below EPSILON, including a negative one, gives the
		// zero vector with theta 0.
		rho = (mod > EPSILON) ? mod : 0;
		theta = (rho == 0) ? 0 : degreToRadian(arg);
	}

	/**
	 * Applique une transformation d'homothetie au vecteur
	 *
	 * @param coeff
	 *            : coeffiecient par lequel applique l'homothetie
	 */
	public void homothetie(double coeff) {
		// theta goes back to degrees because definirPolaire expects degrees. A negative
		// coefficient also turns the vector by 180 degrees.
		definirPolaire(rho * Math.abs(coeff), Math.toDegrees(theta) + (coeff < 0 ? 180 : 0));
	}

	/**
	 * Applique une transformation de rotation au vecteur
	 *
	 * @param angle
	 *            : angle par lequel applique la rotation
	 */
	public void rotation(double angle) {
		definirPolaire(rho, Math.toDegrees(theta) + angle);
	}

	/**
	 * Produit le produit scalaire entre ce vecteur et un autre.
	 *
	 * @param v
	 *            : le vecteur avec lequel effectuer le produit scalaire.
	 * @return le produit scalaire du vecteur avec un autre.
	 */
	public double produitScalaire(Vecteur v) {
		return dx() * v.dx() + dy() * v.dy();
	}

	/**
	 * Produit le produit mixte entre ce vecteur et un autre.
	 *
	 * @param v
	 *            : le vecteur avec lequel effectuer le produit mixte.
	 * @return le produit mixte du vecteur avec un autre.
	 */
	public double produitMixte(Vecteur v) {
		// Cross product of the two vectors: zero when they are colinear, and its sign gives the
		// direction of turn from this to v.
		return dx() * v.dy() - dy() * v.dx();
	}

	/**
	 * Indique si ce vecteur est colineaire avec un autre.
	 *
	 * @param v
	 *            : le vecteur avec lequel tester la colinearite.
	 * @return <code>true</code> si ce vecteur est colineaire avec un autre,
	 *         <code>false</code> sinon.
	 */
	public boolean colineaire(Vecteur v) {
		// The threshold is absolute, so long vectors need a much smaller angle to pass than short
		// ones.
		if (Math.abs(produitMixte(v)) < EPSILON)
			return true;
		else
			return false;
	}

	/**
	 * Renvoie l'oppose de ce vecteur.
	 *
	 * @return un nouveau vecteur oppose a ce vecteur.
	 */
	public Vecteur oppose() {
		return new Vecteur(-dx(), -dy());
	}

	/**
	 * Ajoute un vecteur a ce vecteur.
	 *
	 * @param v
	 *            : le vecteur a ajouter a ce vecteur.
	 * @return la resultante de l'ajout de v a ce vecteur.
	 */
	public Vecteur somme(Vecteur v) {
		return new Vecteur(dx() + v.dx(), dy() + v.dy());
	}

	/**
	 * Soustrait un vecteur a ce vecteur.
	 *
	 * @param v
	 *            : le vecteur a soustraire a ce vecteur.
	 * @return la difference entre ce vecteur et v.
	 */
	public Vecteur difference(Vecteur v) {
		return this.somme(v.oppose());
	}

	/**
	 * @see jus.aoo.geometrie.Vecteur#equals(jus.aoo.geometrie.Vecteur)
	 *
	 * @param obj
	 *            : objet avec lequel comparer l'egalite.
	 * @return <code>true</code> si l'objet est un Vecteur et qu'il est egal a
	 *         ce vecteur, <code>false</code> sinon.
	 */
	public boolean equals(Object obj) {
		if (obj instanceof Vecteur)
			return equals((Vecteur) obj);
		else
			return false;
	}

	/**
	 * A une precision de 0.00001 pres, toutes les composantes des deux vecteurs
	 * doivent etre presque pareille.
	 *
	 * @param v
	 *            : vecteur avec lequel comparer l'egalite.
	 * @return <code>true</code> si les deux vecteurs sont egaux,
	 *         <code>false</code> sinon.
	 */
	public boolean equals(Vecteur v) {
		if (Math.abs(dx() - v.dx()) < EPSILON && Math.abs(dy() - v.dy()) < EPSILON)
			return true;
		else
			return false;
	}

	/**
	 * Vecteur nul.
	 */
	public static final Vecteur NUL = new Vecteur() {

		// Must stay without an initializer: the constructor's call sets it to true before field
		// initializers run, and an explicit "= false" would reset it.
		private boolean init;

		public void definirCartesien(double x, double y) {
			if (init)
				throw new UnsupportedOperationException();
			init = true;
			super.definirCartesien(x, y);
		}

		// Always throws, so homothetie and rotation fail on NUL.
		public void definirPolaire(double r, double o) {
			throw new UnsupportedOperationException();
		}

	};

	/**
	 * Module 1, argument 0 degrees. Once built, setters throw, as with NUL.
	 */
	public static final Vecteur UNITE = new Vecteur(Systeme.POLAIRE, 1, 0.0) {

		private boolean init;

		public void definirCartesien(double x, double y) {
			throw new UnsupportedOperationException();
		}

		public void definirPolaire(double r, double o) {
			if (init)
				throw new UnsupportedOperationException();
			init = true;
			super.definirPolaire(r, o);
		}
	};

	protected static double degreToRadian(double angle) {
		// Maps any angle into [0, 360) before conversion, e.g. -90 gives 270.
		double result = Math.toRadians((angle % 360.0 + 360.0) % 360.0);
		return (result == 2 * Math.PI) ? -result : result;
	}

	protected static double radianToDegre(double angle) {
		return angle * 180.0 / Math.PI;
	}
}
