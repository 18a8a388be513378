package com.cyroza.ecmall.zhibo.beauty.model;

import java.io.Serializable;

/**
 * An item of a beauty panel tab (a filter, a beauty effect), with its level.
 */
public class ItemInfo implements Serializable {
    public String item_name;
    public int item_level;
}
