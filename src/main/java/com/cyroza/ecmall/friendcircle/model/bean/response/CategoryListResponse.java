package com.cyroza.ecmall.friendcircle.model.bean.response;

import com.mx.ixtero.MBean;

/**
 * The categories a dynamic's card may take.
 */
public class CategoryListResponse extends MBean {
}
