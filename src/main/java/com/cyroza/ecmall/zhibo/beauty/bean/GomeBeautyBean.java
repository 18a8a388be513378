/*
 * Holds an effect value, a version id and LvMuBean elements.
 */
package com.cyroza.ecmall.zhibo.beauty.bean;

import java.util.List;

public class GomeBeautyBean {
    public int effect;
    public long versionId;
    public List<LvMuBean> elements;
}
