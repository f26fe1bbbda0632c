package jus.aoo.geometrie;

/**
 * Exemple de programmes pour la tortue : TurtleDraw en fait les entrées du menu Opérations, car
 * cette classe l'ouvre depuis son main.
 */
public class ExempleTortue {

	public static void carre(Turtle t) {
		for (int i = 0; i < 4; i++) {
			t.avancer(100);
			t.tourner(90);
		}
	}

	public static void triangle(Turtle t) {
		for (int i = 0; i < 3; i++) {
			t.avancer(100);
			t.tourner(120);
		}
	}

	public static void main(String args[]) {
		new TurtleDraw().setVisible(true);
	}
}
