/*
 * One CMS floor: row and template identifiers, a layout, and typed tab data.
 */
package com.cyroza.ecmall.business.cashierdesk.cms.bean.response;

import java.util.List;

public class CmsFloorInfo { //楼层
    public int rowId;//楼层标题ID
    public String templetId;//模板楼层ID
    public String templetCode;//模板编码
    public CmsFloorLayout layout;
    public List<CmsFloorType> types;
}
