package cn.cyroza.staff.dynamic.module.bean;

import cn.cyroza.staff.dynamic.module.bean.share.ShareInfo;

import java.util.List;

/**
 * A Weex page's title bar, parsed from the JSON that the page hands to initTitleBar.
 */
public class WeexTitlebarConfig {
    public String title;
    public String titleColor;
    public String bgColor;
    public TitleButtons menus;

    public static class TitleButtons {
        /** "Y" shows the close button. */
        public String isShowCloseMenu;
        public List<Buttons> rightMenus;
    }

    public static class Buttons {
        /** shoppingCart, scheme, share or dalmevan */
        public String type;
        public String icon;
        public String title;
        public ShareInfo shareInfo;
    }
}
