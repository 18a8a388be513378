/*
 * Holds a money amount as a double read and written through AmountAdapter. setValue also derives
 * scaled digit values from the amount.
 */
package com.cyroza.mobile.frame.ghttp.json;

/**
 * 金额的格式化支持
 */
public class Amount {

    private double value = 0.0;
    private double hundredsValue;
    private double tensValue;
    private double onesValue;

    private double hundredsDigit;
    private double tensDigit;
    private double onesDigit;
    public Amount() {

    }

    public Amount(double amount) {
        this();
        setValue(amount);
    }

    public void setValue(double amount){
        this.value = amount;
        double number = amount;
        // None of the divisions are truncated, so for 123.0 hundredsDigit is 1.23, tensDigit is
        // 2.3 and onesDigit is 3.0.
        hundredsDigit = number / 100.0;
        tensDigit = number / 10.0 % 10.0;
        onesDigit = number % 10.0;

        hundredsValue = number / 100.0;
        tensValue = number / 10.0;
        onesValue = number;

    }

    public double getValue() {
        return value;
    }

}
