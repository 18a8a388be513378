/*
 * build first copies the configuration's items, then the ones added through addItem, and turns
 * each into an AppBean in that order. A built-in item lacking an icon or a name gets the
 * placeholder icon or the name from the item-name array. Added items accumulate on the builder, so
 * each build call returns a new list that contains all of them.
 */
package com.cyroza.im.chat.widget.keyboardutils;

import com.cyroza.im.chat.widget.bean.AppBean;
import com.cyroza.im.config.config.IMConfigManager;
import com.cyroza.im.config.keyboardconfig.bean.GomeKeyBoardItem;
import com.cyroza.im.config.keyboardconfig.bean.KeyBoardItem;
import com.cyroza.im.config.keyboardconfig.bean.KeyBoardSettingInfo;
import com.cyroza.im.config.keyboardconfig.manager.KeyBoardManager;

import com.cyroza.mim.R;

import java.util.ArrayList;

/**
 * 由会话类型的键盘配置生成“更多”面板的功能列表，按配置项的顺序
 */
public class AppBeanBuilder {

    private final KeyBoardSettingInfo config;
    private final ArrayList<KeyBoardItem> added = new ArrayList<>();

    public AppBeanBuilder(KeyBoardSettingInfo config) {
        this.config = config;
    }

    /** 在配置项之后再加一项 */
    public AppBeanBuilder addItem(int key) {
        // Items come from KeyBoardManager's createItem. Duplicates are not filtered, so a key
        // added twice shows twice.
        added.add(KeyBoardManager.getInstance().createItem(key));
        return this;
    }

    public ArrayList<AppBean> build() {
        ArrayList<AppBean> apps = new ArrayList<>();
        ArrayList<KeyBoardItem> items = new ArrayList<>();
        // A null configuration or a null item list leaves only the added items.
        if (config != null && config.getBoardItems() != null) {
            items.addAll(config.getBoardItems());
        }
        items.addAll(added);
        // a built-in item (GomeKeyBoardItem, keys 1 to 17) carries only its key: its name comes
        // from im_keyboard_item_names, its icon is the panel's placeholder
        String[] names = IMConfigManager.getInstance().getApplication().getResources().getStringArray(R.array.im_keyboard_item_names);
        for (KeyBoardItem item : items) {
            // Example: a GomeKeyBoardItem with key 3, res 0 and a null name gets the placeholder
            // icon and names[2]. A key outside 1 to names.length keeps its own res and name, even
            // when they are 0 or null.
            boolean builtIn = item instanceof GomeKeyBoardItem && item.key >= 1 && item.key <= names.length;
            // The icon and the name fall back separately. An item with its own icon but no name
            // still takes the name from the array.
            apps.add(new AppBean(item.key, item.res == 0 && builtIn ? R.drawable.im_type_select_btn : item.res,
                    item.name == null && builtIn ? names[item.key - 1] : item.name));
        }
        return apps;
    }
}
