/*
 * Template bean carrying a list of entries, each an AbsHybridPlugin with only a picture string and
 * a title string.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response.template;

import com.cyroza.ecmall.core.hybrid.bean.AbsHybridPlugin;
import com.cyroza.ecmall.shelveswidget.cms.bean.base.CmsBaseTemplate;

import java.util.List;

/**
 * 查看更多模版
 */
public class MoreServiceTemplet extends CmsBaseTemplate {

    public List<MoreService> moreServiceList;

    public static class MoreService extends AbsHybridPlugin{
        public String pic;
        public String title;
    }
}
