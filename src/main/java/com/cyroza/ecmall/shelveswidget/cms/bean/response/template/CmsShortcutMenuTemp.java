/*
 * Shortcut menu template holding the CmsShortcutMenu items, which sort by menuCode through
 * compareTo.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response.template;

import com.cyroza.ecmall.shelveswidget.cms.bean.base.CmsBaseTemplate;

import java.util.List;

/**
 * CMS-首页快捷菜单
 *
 *
 *
 */
public class CmsShortcutMenuTemp extends CmsBaseTemplate {
    public List<CmsShortcutMenu> shortcutList; // 菜单项
}
