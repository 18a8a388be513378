/*
 * Paging request for a waterfall list. The string fields start as empty strings rather than null,
 * pageSize starts at zero and hasMore starts as false.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.request;

import retrofit2.BaseRequest;

public class FallsPageRequest extends BaseRequest {
    public  String templetId = "";//当前瀑布流所在模块code
    public  String keyProms = "";//专题号
    public  String moduleId = "";//当前瀑布流所在楼层id
    public  String pageId = "";//当前分页
    public  String itemId = "";//当前条数
    public  String tagType = "";//标签类型：1，品牌
    public  boolean hasMore = false;//是否有更多优选品牌，true:有，false:无
    public  int pageSize;//分页大小
}
