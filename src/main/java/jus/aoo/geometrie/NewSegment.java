/*
 * Builds a segment by mouse: the first newPoint stores a zero-length segment, and while etat is 1
 * each changePoint replaces it with one ending at that point and marks it complete.
 */
package jus.aoo.geometrie;

public class NewSegment extends NewFigure
{
	protected Point p1;
	protected Point p2;

	@Override
	public void changePoint(Point p)
	{
		if (etat == 1)
		{
			complete = true;
			point2(p);
		}
	}

	@Override
	public void newPoint(Point p)
	{
		if (etat == 0)
			point1(p);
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
}
