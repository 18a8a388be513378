package com.cyroza.mcp.wap.plugin.bean.title;

import java.util.List;

/**
 * The menus of the title bar that a page asks for in initTitleBar.
 */
public class TitleMenus {
    public List<RightMenu> rightMenus;
}
