/*
 * One tag of the waterfall feed with its page of CmsFallsShowCollection items and paging state.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response.template;

import com.cyroza.ecmall.shelveswidget.cms.bean.request.FallsPageRequest;

import java.util.ArrayList;
import java.util.List;

public class CmsFallsLabels {
    /**
     * Starts as an empty ArrayList, so a new instance never holds a null list here.
     */
    public List<CmsFallsShowCollection> goodsList = new ArrayList<>();
    /**
     * Kept as a String, not a boolean.
     */
    public String hasNext;//是否有 下一页
    public FallsPageRequest itemPageRequest;//服务端用
    public String moduleId;
    public String pageId;
    public String subtitle;
    public String tagImg;
    public String tagName;
    public String tagSelectImg;
    public String tagType;
    
}
