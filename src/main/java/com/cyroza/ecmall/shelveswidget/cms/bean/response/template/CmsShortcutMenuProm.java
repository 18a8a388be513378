/*
 * Promotion badge for a shortcut menu: badge text, color and validity window, all strings.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response.template;

/**
 *CMS-首页快捷菜单促销信息
 *
 */
public class CmsShortcutMenuProm {
    public String endDate; // 促销有效期-截止
    public String markColor; // 角标颜色
    public String menuPromo; // 菜单角标文案
    public String startDate; // 促销有效期-开始
}
