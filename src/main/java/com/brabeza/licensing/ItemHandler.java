/*
 * Callback that acts on a single item; MainFrame implements it to show item details.
 */
package com.brabeza.licensing;

import com.brabeza.Item;

public interface ItemHandler {

	void handle(Item item);
}
