/*
 * Binds a UserBean into a user search row: the header text is hidden, the avatar is loaded from
 * the user's picture, and the user name is shown.
 */
package com.cyroza.im.business.search.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.im.user.bean.UserBean;
import com.cyroza.mim.R;

/**
 * Description: 用户搜索展示 ViewHolder
 *
 */
public class CommonUserSearchListViewHolder extends GBaseViewHolder<UserBean> {

    private TextView user_header;
    private SimpleDraweeView user_icon;
    private TextView user_name;

    public CommonUserSearchListViewHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.im_user_search_item;
    }

    @Override
    public void initView(int position) {
        user_header = (TextView) findViewById(R.id.user_header);
        user_icon = (SimpleDraweeView) findViewById(R.id.user_icon);
        user_name = (TextView) findViewById(R.id.user_name);
    }

    @Override
    protected void bindData(UserBean data, int position) {
        // The header is hidden for every row, so no row starts a section in this list.
        user_header.setVisibility(View.GONE);
        ImageLoader2.loadImage(context, user_icon, data.getUserPic());
        user_name.setText(data.getUserName());
    }

    @Override
    public int getViewItemType(UserBean data) {
        // All rows use the single view type 0.
        return 0;
    }

}
