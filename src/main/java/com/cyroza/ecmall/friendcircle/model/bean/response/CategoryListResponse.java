/*
 * A server answer, extending MBean, whose data is a list of CategoryItemBean from the location
 * package.
 */
package com.cyroza.ecmall.friendcircle.model.bean.response;

import com.cyroza.ecmall.friendcircle.location.bean.CategoryItemBean;
import com.mx.ixtero.MBean;

import java.util.List;

public class CategoryListResponse extends MBean {
    private List<CategoryItemBean> data;

    public List<CategoryItemBean> getData() {
        return data;
    }
}
