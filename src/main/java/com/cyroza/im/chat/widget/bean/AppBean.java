/*
 * Fixes id, icon resource and name in the constructor, so changing an entry means building a new
 * AppBean.
 */
package com.cyroza.im.chat.widget.bean;

/**
 * 聊天键盘“更多”面板里的一个功能：id（键盘配置项的 key）、图标与名称
 */
public class AppBean {

    private final int id;
    private final int icon;
    private final String funcName;

    public AppBean(int id, int icon, String funcName) {
        this.id = id;
        this.icon = icon;
        this.funcName = funcName;
    }

    public int getId() {
        return id;
    }

    public int getIcon() {
        return icon;
    }

    public String getFuncName() {
        return funcName;
    }
}
