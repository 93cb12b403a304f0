/*
 * Lists the comparisons that FilterCondition.matches applies; IS_ANY_VALUE accepts every item.
 */
package com.brabeza;

public enum FilterOperator {
    IS_ANY_VALUE,
    EQUALS,
    AT_MOST,
    WITHIN,
    OVERLAPS,
    CONTAINS
}
