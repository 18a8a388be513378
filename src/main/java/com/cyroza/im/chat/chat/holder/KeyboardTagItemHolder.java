/*
 * Binds one keyboard tag bean to a list item. setData shows the tag's name, or hides the text when
 * the bean is null. A click anywhere on the item posts a ChatKeyBoardTagEvent holding the bound
 * bean on the default EventProxy.
 */
package com.cyroza.im.chat.chat.holder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cyroza.im.chat.chat.bean.ChatKeyBoardTagsResponse;
import com.cyroza.im.chat.chat.event.ChatKeyBoardTagEvent;
import com.cyroza.im.customerservice.chat.view.cardadapter.listener.OnItemActionListener;
import com.cyroza.im.customerservice.chat.widget.imsearch.array.base.holder.ItemViewHolder;
import com.cyroza.mim.R;
import com.mx.obverel.event.EventProxy;

public class KeyboardTagItemHolder extends ItemViewHolder<ChatKeyBoardTagsResponse.ChartKeyBoardTagBean> implements View.OnClickListener {

    private TextView tagDescView;
    private OnItemActionListener listener;

    public KeyboardTagItemHolder(View view, OnItemActionListener listener) {
        super(view);

        tagDescView = view.findViewById(R.id.im_activity_chat_tag_desc);
        this.listener = listener;

        view.setOnClickListener(this);

    }

    @Override
    public void setData(@Nullable ChatKeyBoardTagsResponse.ChartKeyBoardTagBean data) {
        super.setData(data);

        if (data == null) {
            // INVISIBLE rather than GONE keeps the item's size, so an empty slot still occupies
            // its place.
            tagDescView.setVisibility(View.INVISIBLE);
        }else{
            tagDescView.setVisibility(View.VISIBLE);
            tagDescView.setText(data.getName());
        }

    }

    @Override
    public void onClick(View v) {
        // A click before data is bound, or on a null bean, posts nothing.
        if (null == getData()) return;
        ChatKeyBoardTagEvent event = new ChatKeyBoardTagEvent(getData());
        EventProxy.getDefault().post(event);
    }
}
