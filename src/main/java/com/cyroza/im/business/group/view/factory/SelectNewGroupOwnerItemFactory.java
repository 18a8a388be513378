/*
 * Row factory for the new-group-owner picker list: every value is cast to SelectFriendViewBean and
 * paired with SelectFriendsItemViewModel, as in the group member factory, but rows inflate
 * im_item_select_new_group_owner. The cast in createViewDataBinding assumes the view model type
 * chosen by resolveViewModelClass.
 */
package com.cyroza.im.business.group.view.factory;

import androidx.databinding.ViewDataBinding;

import com.cyroza.friend.bean.SelectFriendViewBean;
import com.cyroza.friend.viewmodel.itemviewmodel.SelectFriendsItemViewModel;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImItemSelectNewGroupOwnerBinding;
import com.mx.brivevel.view.factory.ItemViewFactory;
import com.mx.brivevel.viewmodel.AbsItemViewModel;

public class SelectNewGroupOwnerItemFactory extends ItemViewFactory {

    @Override
    protected Class<? extends AbsItemViewModel> getViewModelType(Object bindValue) {
        return resolveViewModelClass((SelectFriendViewBean)bindValue);
    }

    /**
     * Being the fully qualified class name, this key differs from GroupMemberItemFactory's even
     * though both map to the same item view model.
     */
    public static String getFactoryKey() {
        return SelectNewGroupOwnerItemFactory.class.getName();
    }

    @Override
    protected ViewDataBinding createViewDataBinding(AbsItemViewModel viewModel) {
        ImItemSelectNewGroupOwnerBinding binding = (ImItemSelectNewGroupOwnerBinding) inflate(R.layout.im_item_select_new_group_owner);
        binding.setViewModel((SelectFriendsItemViewModel) viewModel);
        return binding;
    }

    protected Class<? extends AbsItemViewModel> resolveViewModelClass(SelectFriendViewBean selectFriendViewBean) {
        return SelectFriendsItemViewModel.class;
    }
}
