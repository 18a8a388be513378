/*
 * Promotion label on a BaseTabModel subclass, with key, value, text, type, color and image
 * strings, and labelType defaulting to 0.
 */
package com.cyroza.ecmall.business.dao.bean;

import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.model.BaseTabModel;

public class PromLabel extends BaseTabModel {

    public String key;
    public String value;
    public String promLabel;
    public String promType;
    public String color;
    public String img;
    public int labelType = 0;
}
