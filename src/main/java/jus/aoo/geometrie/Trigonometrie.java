package jus.aoo.geometrie;

public class Trigonometrie {
	
	public final static double _2PI = 2*Math.PI;
	public final static double EPSILON = 0.00001;

	public static double degreToRadian(double angle) {
		return Math.toRadians(to_0_360(angle));
	}
	
	public static double radianToDegre(double angle) {
		return Math.toDegrees(to_0_2Pi(angle));
	}
	
	public static double to_Pi_Pi(double angle) { //reduction au valeur entre -PI et PI
		double result = to_0_2Pi(angle);
		result = result > Math.PI ? result - _2PI : result;
		// Results within EPSILON above -PI become PI, so the range is (-PI+EPSILON, PI].
		return result < -Math.PI + EPSILON ? Math.PI : result;
	}
	
	public static double to_0_2Pi(double angle) { //reduction au valeur entre 0 et 2PI
		// Java's % keeps the sign of angle, so -1 stays -1 here and becomes 2PI-1 below.
		double result = angle % _2PI;
		result = Math.abs(result) < EPSILON ? 0 : result; 
		return result < 0 ? result + _2PI : result;
	}
	
	public static double to_0_360(double angle) { //reduction au valeur entre 0 et 360
		double result = angle % 360;
		return result < 0 ? result + 360 : result;
	}
}
