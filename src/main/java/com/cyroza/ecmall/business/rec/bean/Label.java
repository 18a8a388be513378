package com.cyroza.ecmall.business.rec.bean;

import java.io.Serializable;

/**
 * A recommended product's label: its text and its colour (#RRGGBB).
 */
public class Label implements Serializable {
    public String labelName;
    public String labelColor;
}
