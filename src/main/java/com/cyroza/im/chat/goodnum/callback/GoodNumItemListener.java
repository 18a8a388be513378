package com.cyroza.im.chat.goodnum.callback;

import com.cyroza.im.chat.goodnum.data.GoodNumItem;

import java.util.List;

/**
 * 本地数据列表 回调
 *
 */
public interface GoodNumItemListener {
    /**
     * 列表添加号码
     */
    void onItemAdded(GoodNumItem goodNumItem);

    /**
     * 列表移除号码
     */
    void onItemRemoved(GoodNumItem goodNumItem);

    /**
     * 加载号码列表
     */
    void onItemsLoaded(List<GoodNumItem> goodNumItems);
}
