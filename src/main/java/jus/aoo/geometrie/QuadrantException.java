/*
 * Unchecked exception that carries the figure DrawingSpace rejected; message() builds a French
 * sentence naming it.
 */
package jus.aoo.geometrie;

public class QuadrantException extends RuntimeException
{
	private static final long serialVersionUID = 6193548786324305454L;

	public _Figure p;

	public QuadrantException(_Figure p)
	{
		this.p = p;
	}
	
	public String message()
	{
		return new StringBuilder().append("la figure ").append(p).append(" n'appartient pas au premier quadrant").toString();
	}
}
