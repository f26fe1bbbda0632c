/*
 * Base for figure operations that holds the message and dialog panel that subclasses set and the
 * accessors return.
 */
package jus.aoo.geometrie;

import javax.swing.JPanel;

public abstract class FigureOperation<T extends _Figure> implements _FigureOperation<T>
{
	protected String message;
	protected JPanel dialog;
	
	@Override
	public String message()
	{
		return message;
	}

	@Override
	public JPanel dialog()
	{
		return dialog;
	}
}
