package com.mx.obverel.json;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * An amount as the server sends it, in fen (hundredths of a yuan).
 */
public class Money {
    private final double value;

    public Money(double value) {
        this.value = value;
    }

    /** The amount in fen. */
    public double getValue() {
        return value;
    }

    /** The amount in yuan with the given number of decimal places, rounded half up: 1999 gives "19.99". */
    public String getYuanFormat(int scale) {
        return BigDecimal.valueOf(value).movePointLeft(2).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }
}
