/*
 * Item factory for guide-friend rows. It takes MineNewFriendsItemViewBean data, the same bean type
 * MineNewFriendsItemViewFactory takes. It maps every row to MineGuideFriendsItemViewModel, a
 * different view model, and inflates the item_mine_guide_friends layout.
 */
package com.cyroza.friend.ui.item;

import androidx.databinding.ViewDataBinding;

import com.cyroza.friend.R;
import com.cyroza.friend.databinding.ItemMineGuideFriendsBinding;
import com.cyroza.friend.viewmodel.MineGuideFriendsItemViewModel;
import com.cyroza.friend.viewmodel.viewbean.MineNewFriendsItemViewBean;
import com.mx.velrivex.view.factory.ItemBindingInflate;
import com.mx.brivevel.view.factory.ItemViewFactory;
import com.mx.brivevel.viewmodel.AbsItemViewModel;

public class MineGuideFriendsItemViewFactory extends ItemViewFactory {
    @Override
    protected Class getViewModelType(Object data) {
        // Throws ClassCastException when the row data is not a MineNewFriendsItemViewBean.
        return getViewModelClass((MineNewFriendsItemViewBean) data);
    }

    public static String getClassName() {
        return MineGuideFriendsItemViewFactory.class.getName();
    }

    protected Class<? extends AbsItemViewModel> getViewModelClass(MineNewFriendsItemViewBean data) {
        // The data argument is ignored, so every row gets this view model class.
        return MineGuideFriendsItemViewModel.class;
    }

    @Override
    protected ViewDataBinding createViewDataBinding(AbsItemViewModel viewModel) {
        ItemMineGuideFriendsBinding binding = ItemBindingInflate.inflate(getInflater(), R.layout.item_mine_guide_friends);
        // The cast matches the class returned by getViewModelClass.
        binding.setViewModel((MineGuideFriendsItemViewModel)viewModel);
        return binding;
    }
}
