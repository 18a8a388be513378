package com.cyroza.ecmall.business.dao.bean;

import com.cyroza.ecmall.business.product.searchlist.base.BaseTabModel;

public class PromLabel extends BaseTabModel {

    public String key;
    public String value;
    public String promLabel;
    public String promType;
    public String color;
    public String img;
    public int labelType = 0;
}
