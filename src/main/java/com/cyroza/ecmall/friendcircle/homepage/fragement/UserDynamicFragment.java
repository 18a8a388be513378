/*
 * Builds the dynamics page from a data-binding layout and a PersonalFriendCircleViewModel keyed
 * "personal_friend_circle_view_model". The view model gets the empty view and the user id from the
 * arguments, and is registered with the fragment's view model manager. The scroll queries fall
 * back to safe defaults before the view exists.
 */
package com.cyroza.ecmall.friendcircle.homepage.fragement;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.databinding.FragmentPersionalFriendCircleBinding;
import com.cyroza.ecmall.friendcircle.viewmodel.PersonalFriendCircleViewModel;
import com.mx.brivevel.FrameworkModule;
import com.mx.brivevel.view.DataBindingFactory;
import com.mx.telrozo.common.view.ui.ScrollAbleFragment;

/**
 * The user's friend circle (his dynamics, argument "uId"), a page of his home page shown to his
 * friends and to himself, over PersonalFriendCircleViewModel.
 */
public class UserDynamicFragment extends ScrollAbleFragment {
    private FragmentPersionalFriendCircleBinding binding;
    private PersonalFriendCircleViewModel viewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingFactory.inflate(getContext(), R.layout.fragment_persional_friend_circle);
        // The view model is wired up, bound to the layout and registered in the view model manager
        // in that order, all before the root view is returned.
        viewModel = FrameworkModule.getInstance().getViewModelFactory().createViewModel("personal_friend_circle_view_model", PersonalFriendCircleViewModel.class, this);
        viewModel.setView(binding.emptyView);
        // A missing "uId" argument loads user 0.
        viewModel.setUserId(getArguments().getLong("uId", 0));
        binding.setViewModel(viewModel);
        getViewModelManager().addViewModel(viewModel);
        return binding.getRoot();
    }

    /** Whether its list is scrolled to its top (the home page's header then follows a pull). */
    public boolean isScroll2Top() {
        // canScrollVertically(-1) is false only when the list cannot move further up, meaning it
        // is at its top. Before onCreateView, the null binding also counts as at the top.
        return binding == null || !binding.recyclerView.getRefreshableView().canScrollVertically(-1);
    }

    @Override
    public void onRefresh() {
        // onRefresh may arrive before onCreateView has created the view model, and is then
        // ignored.
        if (viewModel != null) {
            viewModel.reLoadData();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void onLoadMore() {
    }

    @Override
    public void isScrool(boolean isScroll) {
    }

    @Override
    public View getScrollableView() {
        // The inner list of the pull-to-refresh wrapper is returned, because that list is the view
        // that actually scrolls.
        return binding == null ? getView() : binding.recyclerView.getRefreshableView();
    }
}
