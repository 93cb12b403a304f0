/*
 * Callback for item list changes; ItemTable.reload passes a null source and the whole list.
 */
package com.brabeza.licensing;

import java.util.List;

import com.brabeza.Item;

public interface ItemChangeListener {

	void onItemsChanged(Item source, List<Item> list);
}
