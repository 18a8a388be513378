/*
 * Item factory for new-friend rows. getViewModelType expects MineNewFriendsItemViewBean data and
 * maps every row to MineNewFriendsItemViewModel. createViewDataBinding inflates
 * item_mine_new_friends and sets that view model on it.
 */
package com.cyroza.friend.ui.item;

import androidx.databinding.ViewDataBinding;

import com.cyroza.friend.R;
import com.cyroza.friend.databinding.ItemMineNewFriendsBinding;
import com.cyroza.friend.viewmodel.MineNewFriendsItemViewModel;
import com.cyroza.friend.viewmodel.viewbean.MineNewFriendsItemViewBean;
import com.mx.velrivex.view.factory.ItemBindingInflate;
import com.mx.brivevel.view.factory.ItemViewFactory;
import com.mx.brivevel.viewmodel.AbsItemViewModel;

public class MineNewFriendsItemViewFactory extends ItemViewFactory {
    @Override
    protected Class getViewModelType(Object data) {
        // Throws ClassCastException when the row data is not a MineNewFriendsItemViewBean.
        return getViewModelClass((MineNewFriendsItemViewBean) data);
    }

    public static String getClassName() {
        return MineNewFriendsItemViewFactory.class.getName();
    }

    protected Class<? extends AbsItemViewModel> getViewModelClass(MineNewFriendsItemViewBean data) {
        // The data argument is ignored, so every row gets the same view model class.
        return MineNewFriendsItemViewModel.class;
    }

    @Override
    protected ViewDataBinding createViewDataBinding(AbsItemViewModel viewModel) {
        ItemMineNewFriendsBinding binding = ItemBindingInflate.inflate(getInflater(), R.layout.item_mine_new_friends);
        // The cast matches the class returned by getViewModelClass.
        binding.setViewModel((MineNewFriendsItemViewModel)viewModel);
        return binding;
    }
}
