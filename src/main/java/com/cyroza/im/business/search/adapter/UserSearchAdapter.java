/*
 * Renders user search results. Each row hides the header text and loads the user's picture in a
 * square at one-eighth width. It then shows the user name and a check mark that mirrors the user's
 * checked flag. The check mark is visible on every row that has an item, unlike the group adapter,
 * where it is switchable.
 */
package com.cyroza.im.business.search.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageUrlBuilder;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.fxbim.ui.adapter.UIBaseAdapter;
import com.cyroza.im.user.bean.UserBean;
import com.cyroza.mim.R;

import java.util.List;

import org.cyroza.widget.CheckableImageView;

/**
 * 全局搜索
 * 用户搜索
 */
public class UserSearchAdapter extends UIBaseAdapter<UserBean> {

    public UserSearchAdapter(Context context, List<UserBean> list) {
        super(context, list);
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.im_user_search_item;
    }

    @Override
    public View getItemView(int position, View convertView, UserBean item) {
        // ViewHolder.get infers the view type from the assignment, so a wrong id or layout type
        // fails with a ClassCastException here.
        TextView user_header = ViewHolder.get(convertView, R.id.user_header);
        SimpleDraweeView user_icon = ViewHolder.get(convertView, R.id.user_icon);
        TextView user_name = ViewHolder.get(convertView, R.id.user_name);
        CheckableImageView civ_user_check = ViewHolder.get(convertView, R.id.civ_user_check);// 选中状态

        // A null item leaves the recycled view exactly as it was, including the previous user's
        // name and picture.
        if (null != item) {
            user_header.setVisibility(View.GONE);
            //头像
            ImageUrlBuilder.loadImage(context,
                    user_icon,
                    item.getUserPic(),
                    ImageWidth.IMAGE_WIDTH_1_8,
                    AspectRatio.RATIO_1_1);
            user_name.setText(item.getUserName());
            // 选中状态
            civ_user_check.setVisibility(View.VISIBLE);
            civ_user_check.setChecked(item.isChecked());
        }
        return convertView;
    }

}
