/*
 * Callbacks that IMSearchBar fires; only onSearch's return value is used, as the editor action's
 * handled flag.
 */
package com.cyroza.im.chat.searchconversation.view;

/**
 * 搜索条的点击动作的监听器
 */

public interface SearchBarListener {

    /**
     * 点击了搜索时的回调
     */
    boolean onSearch(String searchKey);


    /**
     * 点击了取消时的回调
     */
    boolean onCancelClick();

    boolean onTextChange(String text);
}
