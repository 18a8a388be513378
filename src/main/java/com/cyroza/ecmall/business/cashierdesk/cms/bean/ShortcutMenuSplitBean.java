/*
 * Serializable wrapper holding a list of shortcut menus so they pass as one object.
 */
package com.cyroza.ecmall.business.cashierdesk.cms.bean;

import com.cyroza.ecmall.business.cashierdesk.cms.bean.response.template.CmsShortcutMenu;

import java.io.Serializable;
import java.util.List;

public class ShortcutMenuSplitBean implements Serializable {
    public List<CmsShortcutMenu> shortcutMenus;//快捷菜单
}
