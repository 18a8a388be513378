/*
 * Styled template holding shortcut menu entries, which compareTo can order by menuCode.
 */
package com.cyroza.ecmall.business.cashierdesk.cms.bean.response.template;

import com.cyroza.ecmall.business.cashierdesk.cms.style.TemplateStyle;

import java.util.List;

public class CmsShortcutMenuTemp extends TemplateStyle {
    public List<CmsShortcutMenu> shortcutList;
}
