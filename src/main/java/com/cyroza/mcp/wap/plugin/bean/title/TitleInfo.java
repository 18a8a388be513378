/*
 * Holds the title-bar settings as public fields, with its yes/no flags stored as "Y"-style
 * strings.
 */
package com.cyroza.mcp.wap.plugin.bean.title;

/**
 * 标题栏信息
 *
 */
public class TitleInfo {
    public String title;
    public String bgColor;
    public String bgImageURL;
    public String titleColor;
    public String boldFont;
    public String opacityBG;
    public String underlineColor;
    public String hideLeftButton;
    public TitleMenus menus;
    /**
     * Both flags default to "Y", so they stay on unless the input sets another value.
     */
    public String isDarkMode="Y";
    public String isShowUnderline = "Y";
    public SearchInfo search;

    public boolean isShowUnderline() {
        // Only an exact "Y" counts, so null, "y" or "N" all return false.
        return "Y".equals(isShowUnderline);
    }
}
