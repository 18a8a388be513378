/*
 * Home shortcut menu item, ordered by comparing menuCode values as integers.
 */
package com.cyroza.ecmall.shelveswidget.cms.bean.response.template;

import com.cyroza.ecmall.core.hybrid.bean.AbsHybridPlugin;

import java.util.List;

/**
 *  首页快捷菜单-菜单项
 *
 */
public class CmsShortcutMenu extends AbsHybridPlugin implements Comparable<CmsShortcutMenu> {
    public String fontColor; // 菜单效果下的字体颜色
    public String menuCode; // 菜单CODE
    public String menuImg; // 菜单图标URL
    public String menuLink; // 菜单跳转链接
    public String menuName; // 菜单名称
    public String pattern; // 0:普通菜单,1:配置文件菜单
    public List<CmsShortcutMenuProm> promoList;

    @Override
    public int compareTo(CmsShortcutMenu another) {
        int v1 = 0, v2 = 0;
        // A menuCode that is null or not a number makes parseInt throw; the catch leaves that side
        // at 0, so it sorts as code 0.
        try {
            v1 = Integer.parseInt(menuCode);
            v2 = Integer.parseInt(another.menuCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (this == another) {
            return 0;
        } else if (another != null && another instanceof CmsShortcutMenu) {
            // menu code 3 always sorts last
            if (v1 == 3 && v2 == 3) {
                return 0;
            } else if (v1 == 3) {
                return 1;
            } else if (v2 == 3) {
                return -1;
            } else if (v1 > v2) {
                // Gives the signed gap, so codes 5 and 2 give 3 and 2 sorts first.
                return v1 - v2;
            } else if (v1 < v2) {
                return v1 - v2;
            }
            return 0;
        }
        // A null argument ends here.
        return -1;
    }
}
