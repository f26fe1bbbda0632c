package jus.aoo.geometrie;

/**
 * Tortue dessinant sur un DrawingSpace : son icône y est la figure temporaire, placée à sa
 * position et selon son cap, et chaque déplacement plume baissée y ajoute un Segment.
 */
public class TurtleAbsolue implements Turtle {

	protected DrawingSpace espace;

	/**
	 * L'icône de la tortue ; son barycentre est la position de la tortue.
	 */
	protected TurtleImage icone;

	/**
	 * Position de départ, au centre de l'espace de dessin, reprise par reset.
	 */
	protected Point depart;

	/**
	 * Cap en degrés, 0 selon +x.
	 */
	protected double cap;

	protected boolean leve;

	/**
	 * Pause en millisecondes pour chaque unité de distance parcourue, 0 pour aucune.
	 */
	protected int pause;

	public TurtleAbsolue(DrawingSpace espace) {
		this.espace = espace;
		depart = new Point(espace.getWidth() / 2, espace.getHeight() / 2);
		icone = new TurtleImage(depart, "tortue.png");
		espace.setTemporaire(icone);
	}

	public void setRepere(DrawingSpace.Repere repere) {
		espace.setRepere(repere);
	}

	public void sleep(int pause) {
		this.pause = pause;
	}

	public void reset() {
		tourner(-cap);
		placer(depart);
	}

	public void avancer(double distance) {
		Point origine = icone.barycentre();
		for (int i = 1; pause > 0 && i <= Math.abs(distance); i++) {
			try {
				Thread.sleep(pause);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
				break;
			}
			placer(devant(origine, Math.signum(distance) * i));
		}
		Point arrivee = devant(origine, distance);
		if (!leve)
			espace.add(new Segment(origine, arrivee));
		placer(arrivee);
	}

	public void tourner(double angle) {
		cap = Trigonometrie.to_0_360(cap + angle);
		icone.rotation(angle);
		espace.repaint();
	}

	public void lever() {
		leve = true;
	}

	public void baisser() {
		leve = false;
	}

	public boolean estLeve() {
		return leve;
	}

	public void visibilite(boolean visible) {
		icone.show(visible);
		espace.repaint();
	}

	public boolean visibilite() {
		return icone.show;
	}

	/**
	 * Le point à la distance donnée de p, selon le cap.
	 */
	private Point devant(Point p, double distance) {
		Point q = new Point(Systeme.POLAIRE, distance, cap);
		q.translation(new Vecteur(p.abscisse(), p.ordonnee()));
		return q;
	}

	private void placer(Point p) {
		icone.translation(new Vecteur(icone.barycentre(), p));
		espace.setTemporaire(icone);
	}
}
