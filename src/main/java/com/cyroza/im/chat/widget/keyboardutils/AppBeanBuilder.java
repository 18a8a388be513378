package com.cyroza.im.chat.widget.keyboardutils;

import com.cyroza.im.chat.widget.bean.AppBean;
import com.cyroza.im.config.keyboardconfig.bean.KeyBoardItem;
import com.cyroza.im.config.keyboardconfig.bean.KeyBoardSettingInfo;

import java.util.ArrayList;

/**
 * 由会话类型的键盘配置生成“更多”面板的功能列表，按配置项的顺序
 */
public class AppBeanBuilder {

    private final KeyBoardSettingInfo config;

    public AppBeanBuilder(KeyBoardSettingInfo config) {
        this.config = config;
    }

    public ArrayList<AppBean> build() {
        ArrayList<AppBean> apps = new ArrayList<>();
        if (config == null || config.getBoardItems() == null) {
            return apps;
        }
        for (KeyBoardItem item : config.getBoardItems()) {
            apps.add(new AppBean(item.key, item.res, item.name));
        }
        return apps;
    }
}
