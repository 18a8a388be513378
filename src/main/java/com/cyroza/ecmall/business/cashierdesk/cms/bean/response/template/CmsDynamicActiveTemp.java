/*
 * Styled template holding activity entries, with their number also kept in the separate activeNum
 * field.
 */
package com.cyroza.ecmall.business.cashierdesk.cms.bean.response.template;

import com.cyroza.ecmall.business.cashierdesk.cms.style.TemplateStyle;

import java.util.List;

public class CmsDynamicActiveTemp extends TemplateStyle {
    public int activeNum;

    public List<CmsDynamicActivityInfo> activeList;
}
