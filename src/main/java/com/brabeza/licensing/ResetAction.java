/*
 * Swing action that resets the current AppContext and then dispatches code 0 with a null argument.
 */
package com.brabeza.licensing;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class ResetAction extends AbstractAction
{
	final AppContext app;

	ResetAction(AppContext app, String label, Icon icon)
	{
		super(label, icon);
		this.app = app;
	}

	public void actionPerformed(ActionEvent e)
	{
		AppContext.current().reset();
		AppContext.dispatch(0, null);
	}

}
