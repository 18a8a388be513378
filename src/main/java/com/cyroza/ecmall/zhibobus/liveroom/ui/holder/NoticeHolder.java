/*
 * System notice row in the comment list: shows a fixed notice icon and the content prefixed with a
 * notice label, in bold light-blue text.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyroza.bus.poster.widgets.NiceImageView;
import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.bean.CustomMessageData;

public class NoticeHolder extends ZbBaseHolder<CustomMessageData> {
    private NiceImageView imageView;
    private TextView contentView;

    public NoticeHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.zb_comment_item);
    }

    @Override
    protected void initViews(View root) {
        imageView = (NiceImageView) root.findViewById(R.id.zb_comment_item_icon);
        contentView = (TextView) root.findViewById(R.id.zb_comment_item_content);
        // Bold is applied once when the view is created, so every bind reuses it.
        contentView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void bind(CustomMessageData item, int position) {
        // The icon is a fixed drawable, not the sender's avatar, and the prefix and text colour
        // are applied again on every bind.
        imageView.setImageResource(R.drawable.zb_notice);
        contentView.setText("郑重提示：" + item.content);
        contentView.setTextColor(Color.parseColor("#BBDFFF"));
    }
}
