/*
 * Product corner label with a code, a name and a list of color strings. toString prints the code
 * and name quoted and the list through its own toString.
 */
package com.cyroza.ecmall.zhibobus.liveroom.bean.response;

import java.util.List;

public class ProductLabel {

    public String code;
    public String name;
    public List<String> itemLabelColors;

    @Override
    public String toString() {
        return "productLabel{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", itemLabelColors=" + itemLabelColors +
                '}';
    }
}
