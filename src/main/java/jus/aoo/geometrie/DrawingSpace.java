/*
 * A Swing panel that keeps figures in three lists and paints them in a fixed order: permanent,
 * then traces, then temporaire with a dashed stroke. Each add method rejects a figure whose frame
 * has a negative corner, unless the origin is CENTRE. setRepere rebuilds the affine transforms
 * that paintComponent applies before drawing, and it notifies listeners. When extensible is set,
 * each paint first sizes the panel to fit traces and permanent and then reapplies the current
 * origin.
 */
package jus.aoo.geometrie;

import java.awt.BasicStroke;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JPanel;

public class DrawingSpace extends JPanel
{
	private static final long serialVersionUID = 9085743986811674143L;

	public static enum Repere
	{
		HAUT, BAS, CENTRE
	};

	/**
	 * Gives 5-unit dashes with 5-unit gaps, used only for the temporaire layer.
	 */
	private static final float dash1[] = { 5f };
	private static final BasicStroke dashed = new BasicStroke(1.0f,
			BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 5f, dash1, 0f);

	protected List<_Figure> traces;
	protected List<_Figure> temporaire;
	protected List<_Figure> permanent;
	/**
	 * The three layers, in the order traces, temporaire, permanent, built over the same list
	 * objects as the fields.
	 */
	protected List<List<_Figure>>[] calques;

	/**
	 * HAUT adds no transform, so the origin stays at the top left and y grows downward.
	 */
	protected Repere repere = Repere.HAUT;

	protected List<AffineTransform> transformations = new LinkedList<AffineTransform>();

	protected boolean extensible = false;

	protected List<ActionListener> listeners = new LinkedList<ActionListener>();

	public DrawingSpace()
	{
		traces = new LinkedList<_Figure>();
		temporaire = new LinkedList<_Figure>();
		permanent = new LinkedList<_Figure>();
		calques = (List<List<_Figure>>[]) new List[] { traces, temporaire,
				permanent };
	}

	public DrawingSpace(boolean extensible)
	{
		this();
		this.extensible = extensible;
	}

	/**
	 * The sizes are read at the time of the call, so a later resize needs another call. With BAS
	 * on a 200-pixel-high panel, y=0 lands on pixel row 199 and y grows upward. CENTRE moves the
	 * origin to the middle and flips y.
	 */
	public synchronized void setRepere(Repere repere)
	{
		this.repere = repere;
		clearAffineTransformation();
		// Listeners run after the transforms are cleared and before they are rebuilt, so reading
		// Transformations() here gives an empty list.
		fireAction(this.repere);

		switch (this.repere)
		{
			case BAS:
				addAffineTransformation(AffineTransform
						.getTranslateInstance(0, getHeight() - 1));
				addAffineTransformation(AffineTransform.getScaleInstance(1,
						-1));
				break;
			case CENTRE:
				addAffineTransformation(AffineTransform
						.getTranslateInstance(getWidth() / 2, getHeight() / 2));
				addAffineTransformation(AffineTransform.getScaleInstance(1,
						-1));
				break;
			default:
				break;
		}
	}

	public void addActionListener(ActionListener l)
	{
		listeners.add(l);
	}

	public void removeActionListener(ActionListener l)
	{
		listeners.remove(l);
	}

	/**
	 * The source of the event is the Repere itself, with id 0 and an empty command.
	 */
	protected void fireAction(Repere r)
	{
		for (ActionListener l : listeners)
			l.actionPerformed(new ActionEvent(r, 0, ""));
	}

	public synchronized void addPermanent(_Figure p)
	{
		if (repere != Repere.CENTRE && !quadrant(p))
			throw new QuadrantException(p);

		permanent.add(p);
		repaint();
	}

	/**
	 * Only the top-left corner of the frame is checked, not its width or height.
	 */
	private boolean quadrant(_Figure p)
	{
		Rectangle r = p.cadre();
		if (r.x < 0 || r.y < 0)
			return false;
		return true;
	}

	public synchronized void add(_Figure p)
	{
		if (repere != Repere.CENTRE && !quadrant(p))
			throw new QuadrantException(p);

		traces.add(p);
		repaint();
	}

	public synchronized void remove(_Figure p)
	{
		traces.remove(p);
		repaint();
	}

	public synchronized void addTemporaire(_Figure p)
	{
		if (repere != Repere.CENTRE && !quadrant(p))
			throw new QuadrantException(p);

		temporaire.add(p);
		repaint();
	}

	public synchronized void setTemporaire(_Figure p)
	{
		if (repere != Repere.CENTRE && !quadrant(p))
			throw new QuadrantException(p);

		// The check runs before clearing, so a rejected figure leaves the previous temporary
		// figure in place.
		temporaire.clear();
		addTemporaire(p);
	}

	/**
	 * Empties traces only; permanent figures stay, and temporaire is emptied by clearTemporaire.
	 */
	public synchronized void clear()
	{
		traces.clear();
		repaint();
	}

	public synchronized void clearTemporaire()
	{
		temporaire.clear();
		repaint();
	}

	@Override
	public synchronized void paintComponent(Graphics g)
	{
		super.paintComponent(g);

		if (extensible)
			clipSpaces(calques);

		Graphics2D g2 = (Graphics2D) g;

		// The transforms are combined in list order, so for BAS each point is flipped first and
		// then shifted down.
		for (AffineTransform t : transformations)
			g2.transform(t);

		drawLayout(g2, permanent);
		drawLayout(g2, traces);

		// The saved stroke is restored so that later painting with g does not stay dashed.
		Stroke old = g2.getStroke();

		g2.setStroke(dashed);
		drawLayout(g2, temporaire);
		g2.setStroke(old);
	}

	private void drawLayout(Graphics g, List<_Figure> calque)
	{
		for (_Figure e : calque)
			e.draw(g);
	}

	/**
	 * The bounds start at 0, so the origin is always included. Temporary figures are not counted.
	 * With CENTRE the size is symmetric: an x range of -30..80 gives a width of 2*max(80,30)=160.
	 */
	private void clipSpaces(List<List<_Figure>>[] calques)
	{
		int xMax = 0, xMin = 0, yMax = 0, yMin = 0;

		for (_Figure d : traces)
		{
			Rectangle r = d.cadre();
			int absmin = r.x, ordmin = r.y;
			int absmax = r.x + r.width, ordmax = r.y + r.height;

			if (xMin > absmin)
				xMin = absmin;
			if (xMax < absmax)
				xMax = absmax;
			if (yMin > ordmin)
				yMin = ordmin;
			if (yMax < ordmax)
				yMax = ordmax;
		}

		for (_Figure d : permanent)
		{
			Rectangle r = d.cadre();
			int absmin = r.x, ordmin = r.y;
			int absmax = r.x + r.width, ordmax = r.y + r.height;

			if (xMin > absmin)
				xMin = absmin;
			if (xMax < absmax)
				xMax = absmax;
			if (yMin > ordmin)
				yMin = ordmin;
			if (yMax < ordmax)
				yMax = ordmax;
		}

		if (repere == Repere.CENTRE)
			setPreferredSize(new Dimension(Math.max(xMax, -xMin) * 2,
					Math.max(yMax, -yMin) * 2));
		else
			setPreferredSize(new Dimension(xMax, yMax));

		revalidate();
		clearAffineTransformation();
		// Recomputes the transforms for the new size, and listeners are notified again on each
		// extensible paint.
		setRepere(repere);
	}

	public synchronized void addAffineTransformation(AffineTransform t)
	{
		transformations.add(t);
	}

	public synchronized void clearAffineTransformation()
	{
		transformations.clear();
	}

	/**
	 * Returns the internal list itself, so changes made by the caller affect painting.
	 */
	public synchronized List<AffineTransform> Transformations()
	{
		return transformations;
	}

	/**
	 * Inverts each transform and keeps the same order; a transform that cannot be inverted is
	 * dropped without notice.
	 */
	public synchronized List<AffineTransform> inverseTransformations()
	{
		List<AffineTransform> r = new LinkedList<AffineTransform>();
		for (AffineTransform t : transformations)
			try
			{
				r.add(t.createInverse());
			}
			catch (NoninvertibleTransformException e)
			{
			}
		return r;
	}

	/**
	 * Searches only traces and returns the first match in insertion order, or null. The point is
	 * used as given, with no inverse transform.
	 */
	public _Figure findFigure(java.awt.Point positionMouseInGeometrie)
	{
		for (_Figure f : traces)
			if (f.contains(new jus.aoo.geometrie.Point(
					positionMouseInGeometrie.getX(), positionMouseInGeometrie
							.getY())))
				return f;
		return null;
	}

	/**
	 * A figure of traces is selected when its barycentre, truncated to integers, lies inside r.
	 */
	public List<_Figure> selection(Rectangle r)
	{
		LinkedList<_Figure> selection = new LinkedList<_Figure>();

		for (_Figure f : traces)
		{
			Point g = f.barycentre();
			if (r.contains(new java.awt.Point((int) g.abscisse(), (int) g.ordonnee())))
				selection.add(f);
		}
		return selection;
	}
}
