package com.cyroza.ecmall.business.cashierdesk.cms.style;

/**
 * 模板样式
 */
public class TemplateStyle {
    /**
     * 模板类型（表示生成模板方法） 1：普通导购 2：多列导航
     */
    public int templateType;
    /**
     * 平台类型 1: app 2: wap 3: pc 0: 所有端都使用(共用模板)
     */
    public String platformType;
    /**
     * 模板圆角数 0：表示没有圆角 大于0的值：表示圆角缩放数值
     */
    public int templateCorner;
    /**
     * 模板上下间距 0：表示没有间距 大于0的值：表示间距放大或缩放数值
     */
    public int templateMargin;
    /**
     * 模板边框显示样式 0：表示没有边框
     */
    public int borderDisplay;
    /**
     * 模板背景图片url
     */
    public String backgroundImg;
    /**
     * 模板Padding
     */
    public int templatePadding;
    /**
     * 缩放比例 例如3张图 1:2:3
     */
    public String imgScale;
}
