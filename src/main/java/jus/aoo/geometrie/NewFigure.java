/*
 * Base for point-by-point figure builders: subclasses advance etat on each point, store the figure
 * under construction in p, and set complete.
 */
package jus.aoo.geometrie;

public abstract class NewFigure implements _NewFigure
{

	protected Figure p;
	protected int etat = 0;
	protected boolean complete = false;

	@Override
	public Figure newFigure()
	{
		return p;
	}

	@Override
	public boolean isComplete()
	{
		return complete;
	}

	@Override
	public abstract void changePoint(Point p);

	@Override
	public abstract void newPoint(Point p);
}
