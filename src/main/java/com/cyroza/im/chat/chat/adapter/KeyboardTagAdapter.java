package com.cyroza.im.chat.chat.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyroza.im.chat.chat.bean.ChatKeyBoardTagsResponse;
import com.cyroza.im.chat.chat.holder.KeyboardTagItemHolder;
import com.cyroza.im.customerservice.chat.view.cardadapter.listener.OnItemActionListener;
import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.adapter.BaseArrayAdapter;
import com.cyroza.mim.R;

public class KeyboardTagAdapter extends BaseArrayAdapter<KeyboardTagItemHolder> {

    private OnItemActionListener tagListener;

    public KeyboardTagAdapter(OnItemActionListener tagListener) {
        this.tagListener = tagListener;
    }

    @Override
    public KeyboardTagItemHolder createHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_chat_msg_keyboard_tag_item,
                parent, false);
        return new KeyboardTagItemHolder(view, tagListener);
    }

    @Override
    public void bindHolder(KeyboardTagItemHolder holderItem, int position) {
        holderItem.bindTag((ChatKeyBoardTagsResponse.ChartKeyBoardTagBean) getItems().get(position));
    }

    @Override
    public int getItemSize() {
        return 300;
    }

    @Override
    public void refresh() {
        requestLayout((int[]) null);
    }

    @Override
    public void requestLayout(int... columns) {
        super.requestLayout(columns);
    }
}
