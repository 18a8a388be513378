/*
 * Rush-buy template holding a list of CmsRushBuyBean rounds.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response.template;

import com.cyroza.ecmall.shelveswidget.cms.bean.base.CmsBaseTemplate;

import java.util.List;

public class CmsRushBuyTemplet extends CmsBaseTemplate {
    public List<CmsRushBuyBean> rushBuyBeanList;
}
