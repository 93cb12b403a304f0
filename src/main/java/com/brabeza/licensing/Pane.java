/*
 * Contract for a component that is built by build and handed out by getComponent.
 */
package com.brabeza.licensing;

import javax.swing.JComponent;

public interface Pane {

	void build();

	JComponent getComponent();
}
