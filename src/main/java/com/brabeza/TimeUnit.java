/*
 * Units for hour amounts; HOURS is the only one.
 */
package com.brabeza;

public enum TimeUnit {
    HOURS
}
