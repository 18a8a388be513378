/*
 * Styled template with ranking activity entries, their count stored separately in activeNum.
 */
package com.cyroza.ecmall.business.cashierdesk.cms.bean.response.template;

import com.cyroza.ecmall.business.cashierdesk.cms.style.TemplateStyle;

import java.util.List;

public class CmsRankingListTemp extends TemplateStyle {
    public int activeNum;
    public List<CmsRankingActive> activeList;
}
