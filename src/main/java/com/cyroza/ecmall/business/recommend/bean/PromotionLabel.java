/*
 * Data for one promotion label, rendered by RecLableSetUtils.promlableAdd as a text chip tinted by
 * its color string.
 */
package com.cyroza.ecmall.business.recommend.bean;

public class PromotionLabel {

    /**
     * 描述
     */
    public String promLabel;

    /**
     * 色调，字体颜色、底板颜色为色调或者这个色调衍生出来的
     */
    public String color;

    /**
     * 标签图片
     */
    public String icon;

    /**
     * 类型
     */
    public String promType;
}
