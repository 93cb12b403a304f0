/*
 * Process-wide singleton that keeps listeners in the order they were added and hands each fired
 * activity list to all of them in that order. MainFrame.open fires it with the activities of the
 * document it has just opened.
 */
package com.brabeza.licensing;

import java.util.ArrayList;
import java.util.List;

import com.brabeza.Activity;

public class ResourceListRegistry {
	private static final ResourceListRegistry instance = new ResourceListRegistry();
	private final List<ResourceListListener> listeners = new ArrayList<ResourceListListener>();

	public static ResourceListRegistry getInstance() {
		return instance;
	}

	public void addListener(ResourceListListener listener) {
		listeners.add(listener);
	}

	public void fire(List<Activity> list) {
		for (ResourceListListener listener : listeners) {
			listener.onListChanged(list);
		}
	}
}
