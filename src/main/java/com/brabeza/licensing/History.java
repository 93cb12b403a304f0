/*
 * Keeps one shared list of items, most recent first and without duplicates; adding an item that is
 * already present moves it to the front.
 */
package com.brabeza.licensing;

import java.util.LinkedList;

import com.brabeza.Item;

public class History {
	private static final History instance = new History();
	private final LinkedList<Item> items = new LinkedList<Item>();

	public static History getInstance() {
		return instance;
	}

	public void add(Item item) {
		items.remove(item);
		items.addFirst(item);
	}

	public LinkedList<Item> getItems() {
		return items;
	}

	public void clear() {
		items.clear();
	}
}
