/*
 * Callback given the activity list each time ResourceListRegistry fires.
 */
package com.brabeza.licensing;

import java.util.List;

import com.brabeza.Activity;

public interface ResourceListListener {

	void onListChanged(List<Activity> list);
}
