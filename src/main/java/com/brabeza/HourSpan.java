/*
 * Holds an hour amount, ignoring the unit and frame passed in, and prints it with up to two
 * decimals, so 3.333 prints as 3.33.
 */
package com.brabeza;

import java.text.DecimalFormat;

import com.brabeza.spv.MainFrame;

public class HourSpan {
    private final double amount;

    public HourSpan(double amount, TimeUnit unit, MainFrame frame) {
        this.amount = amount;
    }

    public double getHours() {
        return amount;
    }

    @Override
    public String toString() {
        return new DecimalFormat("0.##").format(amount);
    }
}
