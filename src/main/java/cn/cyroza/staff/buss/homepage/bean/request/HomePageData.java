package cn.cyroza.staff.buss.homepage.bean.request;

/**
 * The kinds of the home page's parts: the type a part carries in the answer, and the view type
 * the home list shows it with.
 */
public class HomePageData {
    /** main menu: one row of large entries */
    public static final String HOME_MAIN_MENU_TYPE = "mainMenu";
    /** shortcut menu: rows of four smaller entries */
    public static final String HOME_SHORTCUT_MENU_TYPE = "shortcutMenu";
    /** hot news: added by the page itself after the news answer */
    public static final String HOME_HOT_NEWS_TYPE = "hotNews";

    public static final int HOME_ITEM_MIDDLE_ID = 0;
    public static final int HOME_ITEM_MAIN_MENU_ID = 1;
    public static final int HOME_ITEM_SHORTCUT_MENU_ID = 2;
    public static final int HOME_ITEM_HOT_NEWS_ID = 3;
}
