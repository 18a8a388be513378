/*
 * List row for a user a dynamic is shown to or hidden from. The base view holder calls
 * getLayoutId, then initView to bind the layout, then bindData for each item, and a tap opens the
 * user's home page through FriendCircleNavigator.
 */
package com.cyroza.ecmall.friendcircle.view.adapter.viewholder;

import android.content.Context;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import cn.com.cyroza.dalmevan.bean.mine.UserEntity;

import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.ecmall.business.bridge.friendcircle.FriendCircleNavigator;
import com.cyroza.ecmall.frame.image.imageload.ImageLoader2;
import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.databinding.ListitemFriendCircleUserListBinding;

/**
 * A user a dynamic is shown to or hidden from: face and name; a tap opens his home page.
 */
public class FriendCircleListHolder extends GBaseViewHolder<UserEntity> {
    private ListitemFriendCircleUserListBinding binding;

    public FriendCircleListHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.listitem_friend_circle_user_list;
    }

    @Override
    public void initView(int position) {
        // Binds the already inflated item view and sets this holder as its click listener, so
        // onClick below handles taps on the whole row.
        binding = DataBindingUtil.bind(getItemView());
        getItemView().setOnClickListener(this);
    }

    @Override
    protected void bindData(UserEntity item, int position) {
        // Avatar and nickname come straight from the UserEntity, with no fallback here for missing
        // values.
        ImageLoader2.loadImage(context, binding.ivUserAvatar, item.facePicUrl);
        binding.tvUserName.setText(item.nickname);
    }

    @Override
    public int getViewItemType(UserEntity item) {
        // One row type only.
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Uses the item last bound by the base class, so a tap opens the home page of the user
        // shown in the row.
        FriendCircleNavigator.openUserHomepage(context, currentT.getId());
    }
}
