package com.cyroza.ecmall.business.product.bean;

import java.io.Serializable;

/**
 * One value of a sales property (e.g. 红色 of 颜色): target "Y" marks the value of the sku shown.
 */
public class Skution implements Serializable {
    public String title;
    public String target;
}
