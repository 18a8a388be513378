/*
 * Shows one add-contact search result in a list row using the shared user-list layout. Views are
 * looked up once in initView and filled in bindData, which relies on those fields being set first.
 * The avatar loads only when a picture URL exists, and the name goes to one of two text views
 * chosen by the user's resource type.
 */
package com.cyroza.friend.legacy.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.ecmall.frame.image.imageload.AspectRatio;
import com.cyroza.ecmall.frame.image.imageload.ImageWidth;
import com.cyroza.ecmall.frame.image.imageload.ImageUrlBuilder;
import com.cyroza.friend.R;
import com.cyroza.friend.legacy.model.bean.UserForSearchBean;

/**
 * 添加联系人搜索结果列表项
 *
 */
public class AddContactSearchListViewHolder extends GBaseViewHolder<UserForSearchBean> {

    private TextView user_header, user_name, user_name_shake;
    private SimpleDraweeView user_icon;

    public AddContactSearchListViewHolder(Context context) {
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
        user_name_shake = (TextView) findViewById(R.id.user_name_shake);
    }

    @Override
    protected void bindData(final UserForSearchBean user, int position) {

        // The row layout has a header label that search results never use, so it is hidden on
        // every bind.
        user_header.setVisibility(View.GONE);
        String url;
        if (!TextUtils.isEmpty(user.getUserPic())) {
            url = user.getUserPic();
            ImageUrlBuilder.loadImage(context, user_icon, url, ImageWidth.IMAGE_WIDTH_1_4, AspectRatio.RATIO_1_1);
        } else {
            // A null URI clears the image, so a row bound again for a user without a picture does
            // not keep the earlier avatar.
            user_icon.setImageURI((android.net.Uri) null);
        }

        // Resource type 1 uses the alternate name view. Both visibilities are set on every bind,
        // so a rebound row never shows both name views at once.
        if (user.getResourceType() == 1) {
            user_name.setVisibility(View.GONE);
            user_name_shake.setVisibility(View.VISIBLE);
            user_name_shake.setText(user.getUserName());
        } else {
            user_name.setVisibility(View.VISIBLE);
            user_name_shake.setVisibility(View.GONE);
            user_name.setText(user.getUserName());
        }
    }

    @Override
    public int getViewItemType(UserForSearchBean userForSearchBean) {
        // There is a single view type, so every row uses the same layout.
        return 0;
    }
}
