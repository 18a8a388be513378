/*
 * Data part of a reply; dealGreenScreen reads only content, the material list.
 */
package com.cyroza.ecmall.zhibo.beauty.greenscreen.bean;

import com.cyroza.ecmall.zhibo.beauty.bean.GomeBeautyBean;

import java.util.List;

public class LvMuDataResponse {
    public int number;
    public List<GomeBeautyBean> content;
}
