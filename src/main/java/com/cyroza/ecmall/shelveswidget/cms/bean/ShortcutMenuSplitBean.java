/*
 * Holds a list of CmsShortcutMenu entries as one Serializable object, with no other fields.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean;

import com.cyroza.ecmall.shelveswidget.cms.bean.response.template.CmsShortcutMenu;

import java.io.Serializable;
import java.util.List;

public class ShortcutMenuSplitBean implements Serializable {
    public List<CmsShortcutMenu> shortcutMenus;
}
