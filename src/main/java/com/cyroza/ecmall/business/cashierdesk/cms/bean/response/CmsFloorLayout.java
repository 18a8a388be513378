package com.cyroza.ecmall.business.cashierdesk.cms.bean.response;

public class CmsFloorLayout {
    // 模板颜色
    public String bgGoodsColor; // #FFFFFF
    public String templateBgColor; // #FFFFFF
    // 按钮去掉
    public int buttonFlag; // 1
    public int topMargin; // 间距
    // 布局
    public int prodRowNum; // 每行几列
    public int templateCorner;
    public int bothPadding;//两边留边
}
