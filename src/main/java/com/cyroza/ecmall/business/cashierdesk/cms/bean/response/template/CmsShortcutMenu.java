/*
 * Shortcut menu entry whose natural order ascends by numeric menuCode, except that code 3 sorts
 * after every other code.
 */
package com.cyroza.ecmall.business.cashierdesk.cms.bean.response.template;

import com.cyroza.ecmall.core.hybrid.bean.AbsHybridPlugin;

import java.util.List;

public class CmsShortcutMenu extends AbsHybridPlugin implements Comparable<CmsShortcutMenu> {
    public String pattern;
    public List<CmsShortcutMenuProm> promoList;

    /*****九宫格菜单****/
    public String menuCode;
    public String menuName;
    public String menuImg;
    public String menuLink;
    public String fontColor;

    @Override
    public int compareTo(CmsShortcutMenu another) {
        int priority = 0;
        int anotherPriority = 0;
        // If a parse throws, for a non-numeric or null code or a null other menu, the trace is
        // printed and any value not yet parsed stays 0; a null other still reaches the null check
        // below.
        try {
            priority = Integer.parseInt( menuCode);
            anotherPriority = Integer.parseInt( another.menuCode );
        } catch ( Exception e) {
            e.printStackTrace();
        }

        //同一对象
        if (this == another) {
            return 0;
        }

        //对方为空或不是CmsShortcutMenu类型，不排，保持原样
        if (another == null || !(another instanceof CmsShortcutMenu)) {
            return -1;
        }

        //名次都是3，不排，保持原样
        if (priority == 3 && anotherPriority == 3) {
            return 0;
        }

        // Example: codes 3 and 1 return 1, so the menu with code 3 goes after the one with code 1.
        if (priority == 3) {//我的名次是3，靠后排
            return 1;
        }

        if (anotherPriority == 3) {//他的名次是3，他靠后排
            return -1;
        }



        //两个不一样了
        if (priority > anotherPriority) {
            // Returns the difference, so codes 5 and 2 give 3 and the order ascends.
            return priority - anotherPriority;
        }


        //两个不一样了
        if (priority < anotherPriority) {
            return priority - anotherPriority;
        }

        // Reached only when both codes are equal, including when both failed to parse and stayed
        // 0.
        return 0;
    }
}
