/*
 * Shows one user of a topic's favour list. initView binds the data binding to the item view, and
 * bindData sets the nickname and the avatar from the entity.
 */
package com.cyroza.social.circle.legacy.view.holder;

import android.content.Context;

import androidx.databinding.DataBindingUtil;

import com.cyroza.common.base.adapter.GBaseViewHolder;
import com.cyroza.fxbim.domain.entity.im_entity.UserListEntity;
import com.cyroza.social.R;
import com.cyroza.social.databinding.ListitemGroupFavourBinding;

/**
 * A row of a topic's favour list: the user's avatar and name.
 */
public class GroupFavourListHolder extends GBaseViewHolder<UserListEntity> {
    private ListitemGroupFavourBinding binding;

    public GroupFavourListHolder(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.listitem_group_favour;
    }

    @Override
    public void initView(int position) {
        // The binding is made from the already inflated item view, so the fields bindData uses
        // exist only after initView.
        binding = DataBindingUtil.bind(getItemView());
    }

    @Override
    protected void bindData(UserListEntity item, int position) {
        binding.userNameText.setText(item.getNickname());
        // The face picture URL goes to the avatar exactly as the entity holds it.
        binding.avatarImage.setImageURI(item.getFacePicUrl());
    }

    @Override
    public int getViewItemType(UserListEntity item) {
        return 0;
    }
}
