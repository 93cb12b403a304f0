package com.brabeza;

import java.text.DecimalFormat;

import com.brabeza.spv.MainFrame;

public class HourSpan {
    private final double amount;
    private final TimeUnit unit;

    public HourSpan(double amount, TimeUnit unit, MainFrame frame) {
        this.amount = amount;
        this.unit = unit;
    }

    public double getHours() {
        return amount;
    }

    public TimeUnit getUnit() {
        return unit;
    }

    @Override
    public String toString() {
        return new DecimalFormat("0.##").format(amount);
    }
}
