package com.cyroza.ecmall.business.cashierdesk.cms.bean.response;

import java.util.List;

public class CmsFloorType {//tabs 标签
    /**
     * The type code is kept as a string, so compare against "1", not 1.
     */
    public String dataType;//1   title 标题
    public String dataTypeAlias;//    标题名称
    public List<CmsFloorTypesData> data;//数据
}
