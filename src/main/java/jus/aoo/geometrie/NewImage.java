package jus.aoo.geometrie;

import java.awt.Container;
import java.awt.Toolkit;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.JFileChooser;

/**
 * The first click fixes a corner, moves drag the opposite corner, and the second click asks for
 * the image file.
 */
public class NewImage extends NewFigure
{
	protected Point p1;
	protected Point p2;

	@Override
	public void changePoint(Point p)
	{
		if (etat == 1)
			point2(p);
	}

	@Override
	public void newPoint(Point p)
	{
		// Calls after the second only increase etat.
		if (etat == 0)
			point1(p);
		else if (etat == 1)
		{
			complete = true;
			image3();
		}
		etat++;
	}

	protected void point1(Point p)
	{
		p1 = new Point(p);
		this.p = new Segment(p1, p1);
	}

	protected void point2(Point p)
	{
		p2 = new Point(p);
		this.p = new Segment(p1, p2);
	}

	protected void image3()
	{
		JFileChooser select = new JFileChooser();
		if (select.showOpenDialog(null) == JFileChooser.APPROVE_OPTION)
			try
			{
				// At least one pixel each way, since scaling refuses a zero size.
				int width = Math.max(1, Math.abs((int) (p1.abscisse() - p2.abscisse())));
				int height = Math.max(1, Math.abs((int) (p1.ordonnee() - p2.ordonnee())));

				URL url = select.getSelectedFile().toURI().toURL();

				java.awt.Image image = Toolkit.getDefaultToolkit().createImage(url);

				Toolkit.getDefaultToolkit().prepareImage(image, -1, -1, null);
				image = image.getScaledInstance(width, height,
						java.awt.Image.SCALE_DEFAULT);

				// Centred in the dragged rectangle, whichever corner p1 is. p1(110,70) and
				// p2(10,20) give 100×50, centred at (60,45).
				Point centre = new Point(Math.min(p1.abscisse(), p2.abscisse()) + width / 2,
						Math.min(p1.ordonnee(), p2.ordonnee()) + height / 2);

				// If the chooser is cancelled, p stays the dragged segment even though complete is
				// already true.
				p = new jus.aoo.geometrie.Image(centre, image);
			}
			catch (MalformedURLException e)
			{
				e.printStackTrace();
			}

		// The dialog may already have detached the chooser.
		Container parent = select.getParent();
		if (parent != null)
			parent.remove(select);
	}
}
