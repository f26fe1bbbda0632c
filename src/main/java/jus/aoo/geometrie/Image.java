package jus.aoo.geometrie;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.geom.AffineTransform;
import java.net.URL;
import java.util.Iterator;

import javax.swing.ImageIcon;

/**
 * Image placed by its centre and turned about that centre by angle.
 */
public class Image extends Figure
{
	private Point barycentre;

	protected java.awt.Image image;

	/**
	 * Angle in radians, kept within [0, 2π).
	 */
	private double angle;

	public Image(Point position, String imageFile)
	{
		// The resource is resolved relative to this class's package unless the path starts with
		// '/'.
		this(position, Toolkit.getDefaultToolkit().createImage(
				Image.class.getResource(imageFile)));
	}

	public Image(Point position, URL imageFile)
	{
		this(position, Toolkit.getDefaultToolkit().createImage(imageFile));
	}

	public Image(Point position, java.awt.Image image)
	{
		this.barycentre = new Point(position);
		this.image = image;

		// ImageIcon waits until the picture is loaded: its size is then known to perimetre, sommet
		// and cadre, and the first paint draws it, since draw has no observer to repaint later.
		new ImageIcon(image);
	}

	@Override
	public Point barycentre()
	{
		return new Point(barycentre);
	}

	@Override
	public int nbSommet()
	{
		return 4;
	}

	@Override
	public void translation(Vecteur t)
	{
		barycentre.translation(t);
	}

	@Override
	public void rotation(double theta)
	{
		// theta is in degrees. -90 is stored as 3π/2.
		angle = (((angle + Math.toRadians(theta)) % (Math.PI * 2)) + (Math.PI * 2))
				% (Math.PI * 2);
	}

	@Override
	public double perimetre()
	{
		return (image.getHeight(null) + image.getWidth(null)) * 2;
	}

	@Override
	public Point sommet(int num)
	{
		Point p = barycentre();
		double w = image.getWidth(null);
		double h = image.getHeight(null);

		switch (num)
		{
			// Vertices before rotation: 0 at (+w/2,+h/2), 1 at (-,+), 2 at (-,-). Every other num,
			// negative ones included, gives vertex 3.
			case 0:
				p.translation(new Vecteur(Systeme.CARTESIEN, +w / 2, +h / 2));
				break;
			case 1:
				p.translation(new Vecteur(Systeme.CARTESIEN, -w / 2, +h / 2));
				break;
			case 2:
				p.translation(new Vecteur(Systeme.CARTESIEN, -w / 2, -h / 2));
				break;
			default:
				p.translation(new Vecteur(Systeme.CARTESIEN, +w / 2, -h / 2));
				break;
		}

		p.rotation(barycentre(), Math.toDegrees(angle));
		return p;
	}

	@Override
	public Iterator<Segment> segments()
	{
		// Yields exactly four segments, the last closing vertex 3 back to 0. Calling next past the
		// end starts again from 0 and does not throw.
		return new Iterator<Segment>()
		{
			int index = 0;
			boolean more = true;

			public boolean hasNext()
			{
				return more;
			}

			public Segment next()
			{
				Point p1 = sommet(index);
				index = (index + 1) % 4;
				more = index != 0;
				Point p2 = sommet(index);
				return new Segment(p1, p2);
			}

			public void remove()
			{
			}
		};
	}

	@Override
	public void draw(Graphics g)
	{
		Point p = new Point(barycentre);

		int xt = (int) Math.round(p.abscisse());
		int yt = (int) Math.round(p.ordonnee());

		// Moves the image's top-left corner so its centre sits on the barycentre, then rotates
		// about the image centre.
		AffineTransform trf = AffineTransform.getTranslateInstance(xt
				- image.getWidth(null) / 2, yt - image.getHeight(null) / 2);
		trf.rotate(angle, image.getWidth(null) / 2, image.getHeight(null) / 2);

		((Graphics2D) g).drawImage(image, trf, null);
	}

	@Override
	public Rectangle cadre()
	{
		Point p = new Point(barycentre);

		int xt = (int) Math.round(p.abscisse());
		int yt = (int) Math.round(p.ordonnee());

		// The frame ignores the rotation.
		return new Rectangle(xt - image.getWidth(null) / 2, yt
				- image.getHeight(null) / 2, image.getWidth(null), image
				.getHeight(null));
	}

	@Override
	public void setColor(Color c)
	{
	}

	@Override
	public boolean contains(Point p)
	{
		// The centre itself is inside. Otherwise casts a segment from the centre to p. Per edge: a
		// crossing on the edge that lies beyond p means p is inside, and a crossing between the
		// centre and p means p is outside. Other cases move on to the next edge.
		if (barycentre.equals(p))
			return true;
		Segment segment = new Segment(barycentre(), p);
		
		for (Segment s : new Iterable<Segment>(){
			public Iterator<Segment> iterator()
			{
				return segments();
			}})
		{
			Intersection i = segment.pointIntersection(s);

			if (i.localisation == Intersection.Localisation.INTERN_SECOND
			 && new Vecteur(barycentre(), i.point).module() > new Vecteur(
				 barycentre(), p).module())
				return true;

			if (i.localisation == Intersection.Localisation.INTERN_FIRST)
				return false;

			if (i.localisation == Intersection.Localisation.EXTERN_BOTH)
				continue;

			if (i.localisation == Intersection.Localisation.INTERN_BOTH)
				return false;
		}

		return false;
	}

}
