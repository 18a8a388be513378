/*
 * Maps every source, which must be a FriendInfoBean, to the selected-tag-group row view model,
 * then inflates that row and connects its swipe layout to the listener the view model supplies.
 */
package com.cyroza.ecmall.friendcircle.view.adapter.itemfactory;

import androidx.databinding.ViewDataBinding;

import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.databinding.ItemFriendsSelectedTagGroupBinding;
import com.cyroza.ecmall.friendcircle.viewmodel.FriendSelectedTagGroupItemViewModel;
import com.mx.brivevel.view.factory.ItemViewFactory;
import com.mx.brivevel.viewmodel.AbsItemViewModel;
import com.mx.pelrivio.friends.FriendInfoBean;

public class FriendTagGroupItemViewFactory extends ItemViewFactory {
  @Override
  protected Class getViewModelType(Object source) {
    // Any source that is not a FriendInfoBean throws ClassCastException here;
    // resolveViewModelClass ignores its argument.
    return  resolveViewModelClass((FriendInfoBean) source);
  }

  protected Class<? extends AbsItemViewModel> resolveViewModelClass(FriendInfoBean object) {
    return FriendSelectedTagGroupItemViewModel.class;
  }

  @Override protected ViewDataBinding createViewDataBinding(AbsItemViewModel viewModel) {
    ItemFriendsSelectedTagGroupBinding binding =
        (ItemFriendsSelectedTagGroupBinding) inflate(R.layout.item_friends_selected_tag_group);
    FriendSelectedTagGroupItemViewModel selectedTagGroupItemViewModel =
        (FriendSelectedTagGroupItemViewModel) viewModel;
    // A listener is added to each newly inflated swipe layout, taken from the view model passed in
    // at creation.
    binding.swipeLayout.addSwipeListener(selectedTagGroupItemViewModel.getmSwipeListener());
    binding.setViewModel(selectedTagGroupItemViewModel);
    return binding;
  }

  public static String getClassName() {
    return FriendTagGroupItemViewFactory.class.getName();
  }
}
