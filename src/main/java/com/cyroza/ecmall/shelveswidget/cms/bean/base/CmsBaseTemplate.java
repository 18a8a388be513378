package com.cyroza.ecmall.shelveswidget.cms.bean.base;

/**
 * Shared layout settings; platformType is text while templateType and borderDisplay are ints, so
 * compare them differently.
 */
public class CmsBaseTemplate {
    public String platformType; //店铺楼层平台类型（1：M版，2：触屏，3：企业购，4：App前端楼层，5：APP专场楼层，6：App顶部，7：App底部，8：触屏店铺，9：App店铺）
    public int templateType;    // 定义中间展示区的公共属性 （模板类型 1：横排滑动，2：竖排滑动，4：保留，5：保留，6：文字）
    public String imgScale;     //图片大小比例（请加入字段 如：值为1280*280）
    public String templateBgColor; //模板背景色
    public int templateMargin;    //模板边距
    public int templateCorner;    //模板圆角
    public int borderDisplay;   //模板内容边框显示或隐藏（请值为  0：隐藏，1：显示）
    public int templatePadding; //修饰：模板空白
    public String backgroundImg; //模板背景图
}
