/*
 * Ordinary chat row: shows the avatar and "name: content" with the name and colon in light blue
 * and the text after the colon in bold.
 */
package com.cyroza.ecmall.zhibobus.liveroom.ui.holder;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyroza.bus.poster.widgets.NiceImageView;
import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.bean.CustomMessageData;
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhuboConfigThemeUtils;
import com.cyroza.mobile.frame.image.ImageManager;

/**
 * 常规聊天
 */
public class CommentCommonHolder extends ZbBaseHolder<CustomMessageData> {
    private NiceImageView avatarView;
    private TextView contentView;
    // 昵称颜色
    private int nameColor = Color.parseColor("#B0D9FF");

    public CommentCommonHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.zb_comment_item);
    }

    @Override
    protected void initViews(View root) {
        avatarView = (NiceImageView) root.findViewById(R.id.zb_comment_item_icon);
        contentView = (TextView) root.findViewById(R.id.zb_comment_item_content);
    }

    @Override
    public void bind(CustomMessageData item, int position) {
        // 头像
        ImageManager.getInstance().with(context).load(item.userAvatar).error(ZhuboConfigThemeUtils.getUserDefaultImgRes()).into(avatarView);

        // 名称：内容
        int length = TextUtils.isEmpty(item.userName) ? 1 : item.userName.length() + 1;
        // Example: userName "Amy" and content "hi" give "Amy: hi" and length 4, so "Amy:" is
        // coloured and " hi" is bold. With an empty name the text is ": hi" and only the colon at
        // index 0 is coloured.
        String content = TextUtils.isEmpty(item.userName) ? (": " + item.content) : (item.userName + ": " + item.content);
        SpannableStringBuilder spBuilder = new SpannableStringBuilder(content);

        // The colour span is exclusive at both ends, so it ends exactly at the colon and does not
        // spread onto text inserted next to it.
        spBuilder.setSpan(new ForegroundColorSpan(nameColor), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spBuilder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), length, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        contentView.setText(spBuilder);
    }
}
