/*
 * One entry of BVGiftResponse's recordList, with a display price string and an isSelected flag.
 */
package com.cyroza.business.view.bean;

import java.io.Serializable;

public class BVGiftListBean implements Serializable {

    public int id;
    public String name;
    public String animationUrl;
    public String priceFormat;
    public int currency;
    public String icon;

    public boolean isSelected;  //是否选中
}
