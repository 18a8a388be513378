/*
 * Item view factory for group member rows: every bound value is cast to SelectFriendViewBean and
 * mapped to SelectFriendsItemViewModel, and each row inflates im_group_member_item and binds that
 * view model. resolveViewModelClass is protected, so a subclass can choose another item view model
 * per bean. getFactoryKey returns the fully qualified class name as the factory's key.
 */
package com.cyroza.im.business.group.view.factory;

import androidx.databinding.ViewDataBinding;

import com.cyroza.friend.bean.SelectFriendViewBean;
import com.cyroza.friend.viewmodel.itemviewmodel.SelectFriendsItemViewModel;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImGroupMemberItemBinding;
import com.mx.brivevel.view.factory.ItemViewFactory;
import com.mx.brivevel.viewmodel.AbsItemViewModel;

/**
 * 群成员
 */

public class GroupMemberItemFactory extends ItemViewFactory {

    @Override
    protected Class<? extends AbsItemViewModel> getViewModelType(Object bindValue) {
        // A bindValue of any other type throws ClassCastException here.
        return resolveViewModelClass((SelectFriendViewBean)bindValue);
    }

    public static String getFactoryKey() {
        return GroupMemberItemFactory.class.getName();
    }

    @Override
    protected ViewDataBinding createViewDataBinding(AbsItemViewModel viewModel) {
        ImGroupMemberItemBinding binding = (ImGroupMemberItemBinding) inflate(R.layout.im_group_member_item);
        SelectFriendsItemViewModel viewModel1 = (SelectFriendsItemViewModel) viewModel;
        binding.setViewModel(viewModel1);
        return binding;
    }

    protected Class<? extends AbsItemViewModel> resolveViewModelClass(SelectFriendViewBean selectFriendViewBean) {
        return SelectFriendsItemViewModel.class;
    }
}
