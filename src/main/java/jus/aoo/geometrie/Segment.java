/*
 * A segment is stored as its midpoint and a half-vector d1 from the midpoint to vertex 0, and
 * endpoints, length, drawing and bounding box are all rebuilt from those two through sommet. A
 * translation moves only the midpoint and a rotation changes only d1. The two intersection methods
 * solve both lines in parametric form with the same determinant: one returns an offset vector, the
 * other a classified point.
 */
package jus.aoo.geometrie;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Iterator;

public class Segment extends Figure  {

	
	@Override
	public Point barycentre() {
		return new Point(barycentre) ;
	}

	public Segment(Point p1, Point p2) {
		this(p1,new Vecteur(p1,p2));
	}
	
	public Segment(Point p1, Point p2, Color c) {
		this(p1,p2);
		color=c;

	}
	/**
	 * Passes s.sommet(0) as the start point, so the copy has the same endpoints with indices 0 and
	 * 1 swapped.
	 */
	public Segment(Segment s) {
		this(s.sommet(0),s.sommet(1));
	}
	
	public Segment(Segment s, Color c) {
		this(s);
		color=c;

	}
	/**
	 * Halves v and shifts p by that half to get the midpoint: with p=(0,0) and v=(4,2), d1 is
	 * (2,1) and the midpoint (2,1), so sommet(0) is p+v=(4,2) and sommet(1) is p.
	 */
	public Segment(Point p, Vecteur v) {
		this.d1 = new	Vecteur(v);
		d1.homothetie(0.5);
		barycentre = new Point(p);
		barycentre.translation(d1);
	}

	public Segment(Point p, Vecteur v, Color c) {
		this(p,v);
		color=c;
	}
	
	@Override
	public double perimetre() {
		return d1.module()*2;
	}

	@Override
	public void translation(Vecteur v) {
		this.barycentre.translation(v);
	}

	@Override
	public int nbSommet() {
		return 2;
	}

	@Override
	public void rotation(double a) {
		this.d1.rotation(a);
	}

	/**
	 * Any index other than 0 yields the midpoint minus d1; each call builds a new Point.
	 */
	@Override
	public Point sommet(int num) {
		Point p = new Point(barycentre);
		switch (num) {
		case 0:
			p.translation(d1);
			break;
		default:
			p.translation(d1.oppose());
			break;
		}
		return p;
	}

	/**
	 * Hands out one copy of this segment, after which hasNext is false.
	 */
	@Override
	public Iterator<Segment> segments() {
		return new Iterator<Segment>() {
			boolean b = true;
			@Override
			public boolean hasNext() {
				return b;
			}

			@Override
			public Segment next() {
				b = false;
				return new Segment(Segment.this);
			}

			@Override
			public void remove() {}};
	}

	public void draw(Graphics g) {
		final	java.awt.Color old = g.getColor();
		g.setColor(color);
		Point p1 = sommet(0);
		Point p2 = sommet(1);
		g.drawLine(round(p1.abscisse()),round(p1.ordonnee()), round(p2.abscisse()),round(p2.ordonnee()));
		g.setColor(old);

	}

	public Rectangle cadre() {
		Point p1 = sommet(0);
		Point p2 = sommet(1);
		// Width and height round the coordinate difference rather than subtracting rounded
		// coordinates.
		return new Rectangle(Math.min(round(p1.abscisse()),round(p2.abscisse())),
				Math.min(round(p1.ordonnee()),round(p2.ordonnee())),
				Math.abs(round(p1.abscisse()-p2.abscisse())),
				Math.abs(round(p1.ordonnee()-p2.ordonnee()))	);


	
	}
	
	/**
	 * calcule le décalage entre les segments
	 * si zéro alors intersection
	 * @param s le segment à comparer
	 * @return le plus court des vecteurs depuis le premier sommet de s
	 */
	public Vecteur intersection(Segment s){
		Point p1 = s.sommet(0); Point p2  = s.sommet(1);
		Point p3 = this.sommet(0); Point p4 = this.sommet(1);
		Vecteur v = new Vecteur(p1,p2);
		
		double x1 = p1.abscisse(); double y1 = p1.ordonnee();
		double x2 = p2.abscisse(); double y2 = p2.ordonnee();
		double x3 = p3.abscisse(); double y3 = p3.ordonnee();
		double x4 = p4.abscisse(); double y4 = p4.ordonnee();		

		// den is the cross product of the two directions; zero means parallel lines, and zero
		// numerators as well mean collinear lines.
		double den = ((y4-y3) * (x2-x1)) - ((x4-x3) * (y2-y1));
		double numa = ((x4-x3) * (y1-y3)) - ((y4-y3) * (x1-x3));
		double numb = ((x2-x1) * (y1-y3)) - ((y2-y1) * (x1-x3));

		// Detect coincident lines
		if (den == 0 && numa == 0 && numb == 0) {
			Vecteur vs= new Vecteur(p1,p3);
			// For collinear lines, keep the shortest of s's own vector and the offsets from p1 to
			// this segment's two vertices.
			if(v.module()>vs.module()) v=vs;
			vs= new Vecteur(p1,p4);
			if(v.module()>vs.module()) v=vs;
			return v;
		}


		// ua places the crossing along s and ub along this segment, and it counts only when both
		// lie in [0,1]; parallel lines that are not collinear return s's full vector.
		if (den != 0) {
			double ua = numa / den;
			double ub = numb / den;
			
			if (ua >= 0 && ua <= 1 && ub >= 0 && ub <= 1) {
				// Get the intersection point
				Vecteur vs= new Vecteur(p1,new Point(x1 + (ua * (x2-x1)),y1 + (ua * (y2-y1))));
				if(v.module()>vs.module()) v=vs;
			}
			
		}
		return v;
	}



	public Intersection pointIntersection(Segment s){

		Point p1 = s.sommet(0); Point p2  = s.sommet(1);
		Point p3 = this.sommet(0); Point p4 = this.sommet(1);

		
		double x1 = p1.abscisse(); double y1 = p1.ordonnee();
		double x2 = p2.abscisse(); double y2 = p2.ordonnee();
		double x3 = p3.abscisse(); double y3 = p3.ordonnee();
		double x4 = p4.abscisse(); double y4 = p4.ordonnee();		

		double den = ((y4-y3) * (x2-x1)) - ((x4-x3) * (y2-y1));
		double numa = ((x4-x3) * (y1-y3)) - ((y4-y3) * (x1-x3));
		double numb = ((x2-x1) * (y1-y3)) - ((y2-y1) * (x1-x3));

		// Detect coincident lines
		if (den == 0 && numa == 0 && numb == 0) {
			return new Intersection(Intersection.Localisation.COINCIDENT,null);
		}


		if (den == 0) {
			return new Intersection(Intersection.Localisation.PARALLEL,null);
		}

		// With s from (0,0) to (2,2) and this from (0,2) to (2,0), den is -8 and numa and numb are
		// -4, so ua=ub=0.5 and p=(1,1), giving INTERN_BOTH.
		double ua = numa / den;
		double ub = numb / den;
		// Get the intersection point
		Point p = new Point(x1 + (ua * (x2-x1)),y1 + (ua * (y2-y1)));

		if (ua >= 0 && ua <= 1 && ub >= 0 && ub <= 1) {
			return new Intersection(Intersection.Localisation.INTERN_BOTH,p);
		}

		// INTERN_SECOND means p lies within the argument s, INTERN_FIRST within this segment.
		if (ua >= 0 && ua <= 1) return new Intersection(Intersection.Localisation.INTERN_SECOND,p);
		if (ub >= 0 && ub <= 1) return new Intersection(Intersection.Localisation.INTERN_FIRST,p);
	
		return new Intersection(Intersection.Localisation.EXTERN_BOTH,p);
	}



	public Vecteur vecteur() {
		return new Vecteur(sommet(0), sommet(1));
	}
	
	public boolean contains(Point p) {
		Vecteur v = new Vecteur(this.barycentre,p);
		// True when p is no farther from the midpoint than a vertex and at most 2 from the line:
		// |produitMixte| is that distance times |d1|.
		if(Math.abs(v.produitMixte(this.d1))<=2.*d1.module() 
				&& v.module()<=d1.module())
			return true;
		else
			return false;
	}
	
	protected Point barycentre;
	private Vecteur d1;

}
