/*
 * Assistant chat row: shows the sender's avatar and one line "name: content" in which the whole
 * line is pink and the part after the name is bold, on the manager-style background.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyroza.bus.poster.widgets.NiceImageView;
import com.cyroza.ecmall.zhibobus.R;
import com.cyroza.ecmall.zhibobus.liveroom.bean.CustomMessageData;
import com.cyroza.ecmall.zhibobus.zhubo.utils.ZhuboConfigThemeUtils;
import com.cyroza.mobile.frame.image.ImageManager;

/**
 * 助理
 */
public class CommentAsistantHolder extends ZbBaseHolder<CustomMessageData> {
    private NiceImageView avatarView;
    private TextView contentView;
    // 评论文字颜色
    private int nameColor = Color.parseColor("#FC2059");

    public CommentAsistantHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.zb_comment_item);
    }

    @Override
    protected void initViews(View root) {
        LinearLayout mLayout = (LinearLayout) root.findViewById(R.id.zb_ll_comment);
        // The background is set once when the view is created, which marks this row apart from
        // ordinary comments that share the same layout.
        mLayout.setBackgroundResource(R.drawable.zb_comment_item_manager_bg);
        avatarView = (NiceImageView) root.findViewById(R.id.zb_comment_item_icon);
        contentView = (TextView) root.findViewById(R.id.zb_comment_item_content);
    }

    @Override
    public void bind(CustomMessageData item, int position) {
        // 头像
        ImageManager.getInstance().with(context).load(item.userAvatar).error(ZhuboConfigThemeUtils.getUserDefaultImgRes()).into(avatarView);

        // 名称：内容
        int length = TextUtils.isEmpty(item.userName) ? 1 : item.userName.length() + 1;
        // Example: userName "Amy" and content "hi" give "Amy: hi" and length 4, so bold starts at
        // the space after the colon. With an empty name the text is ": hi" and length 1, so bold
        // again starts after the colon.
        String content = TextUtils.isEmpty(item.userName) ? (": " + item.content) : (item.userName + ": " + item.content);
        SpannableStringBuilder spBuilder = new SpannableStringBuilder(content);

        // Unlike the common comment row, the colour span covers the entire text, not only the
        // name, so the content is pink too.
        spBuilder.setSpan(new ForegroundColorSpan(nameColor), 0, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // The bold span runs from just after the colon to the end of the text, so the name and
        // colon stay normal weight.
        spBuilder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), length, content.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        contentView.setText(spBuilder);
    }
}
