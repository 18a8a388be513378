/*
 * View holder for one user search result. It inflates item_user_list, finds its views in initView
 * and fills them in bindData, which needs initView to have run first because it uses the fields
 * initView sets. It hides the section header, shows the avatar and nickname, and shows the phone
 * line only when the match came from a mobile number.
 */
package com.cyroza.friend.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.friend.R;
import com.cyroza.fxbim.domain.response.UserEntity4Search;

public class IMUserSearchListViewHolder extends GBaseViewHolder<UserEntity4Search> {
    private TextView user_header;
    private TextView user_name;
    private TextView user_phone;
    private SimpleDraweeView user_icon;
    private TextView user_name_shake;

    public IMUserSearchListViewHolder(Context context) {
        super(context);
    }


    @Override
    public int getLayoutId(int position) {
        return R.layout.item_user_list;
    }

    @Override
    public void initView(int position) {
        user_header = (TextView) findViewById(R.id.user_header);
        user_icon = (SimpleDraweeView) findViewById(R.id.user_icon);
        user_name = (TextView) findViewById(R.id.user_name);
        user_phone = (TextView) findViewById(R.id.user_phone);
        user_name_shake = (TextView) findViewById(R.id.user_name_shake);
    }

    @Override
    protected void bindData(UserEntity4Search item, int position) {
        // The header is hidden for every row in this list.
        user_header.setVisibility(View.GONE);
        if (item != null) {
            // A missing user record leaves the avatar and name untouched, while the phone line is
            // still handled below.
            if (item.getUser() != null) {
                ImageLoader2.loadImage(context, user_icon, item.getUser().getFacePicUrl());
                user_name.setText(item.getUser().getNickname());
            }
            // The phone line shows only when the result was found by mobile; the label is grey and
            // the number red, set through HTML font tags.
            if (!TextUtils.isEmpty(item.getSearchByMobile())) {
                user_phone.setVisibility(View.VISIBLE);
                user_phone.setText(Html.fromHtml("<font color=\"#999999\">手机号：</font><font color=\"#ED5B5D\">" + item.getSearchByMobile() + "</font>"));
            } else {
                user_phone.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public int getViewItemType(UserEntity4Search item) {
        // Every item uses the same view type.
        return 0;
    }
}
