/*
 * Sort choices: by date or by amount.
 */
package com.brabeza.licensing;

public enum SortKey {
	DATE,
	AMOUNT
}
