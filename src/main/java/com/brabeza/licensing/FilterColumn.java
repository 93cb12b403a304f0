/*
 * Names the toolbar columns that filters can be set for.
 */
package com.brabeza.licensing;

public enum FilterColumn {
	STATUS,
	TYPE,
	DATE,
	LEVEL,
	RESOURCE
}
