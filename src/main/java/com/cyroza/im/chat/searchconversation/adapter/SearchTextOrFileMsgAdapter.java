/*
 * List adapter for search results whose items extend SearchTextOrFileBaseItemBean; the constructor
 * passes the data to the multi-type base adapter and registers a SearchTextDelegate and then a
 * SearchFileDelegate.
 */
package com.cyroza.im.chat.searchconversation.adapter;

import android.content.Context;

import com.cyroza.im.base.view.rvadapter.MultiTypeRvBaseAdapter;
import com.cyroza.im.chat.searchconversation.adapter.delegate.SearchFileDelegate;
import com.cyroza.im.chat.searchconversation.adapter.delegate.SearchTextDelegate;
import com.cyroza.im.chat.searchconversation.model.SearchTextOrFileBaseItemBean;

import java.util.List;

public class SearchTextOrFileMsgAdapter<T extends SearchTextOrFileBaseItemBean> extends MultiTypeRvBaseAdapter<T> {

    public SearchTextOrFileMsgAdapter(final Context context, List<T> data) {
        super(context, data);
        addItemDelegate(new SearchTextDelegate());
        addItemDelegate(new SearchFileDelegate());
    }

}
