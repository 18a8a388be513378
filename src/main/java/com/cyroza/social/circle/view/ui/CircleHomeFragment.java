/*
 * Builds the circle home screen from a data-bound layout and attaches two view models from the
 * circle component's factory: one for the content and one for the action bar. Both are registered
 * with the fragment's view model manager. The search bar and its background are moved down by hand
 * to clear the status bar. The content view model reloads its latest data whenever the fragment
 * becomes visible while resumed, either by resuming or by being unhidden.
 */
package com.cyroza.social.circle.view.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.cyroza.ecmall.core.widget.utils.DensityUtils2;
import com.cyroza.social.R;
import com.cyroza.social.circle.CircleComponent;
import com.cyroza.social.circle.viewmodel.CircleHomeActionBarViewModel;
import com.cyroza.social.circle.viewmodel.CircleHomeViewModel;
import com.cyroza.social.databinding.FragmentCircletabHomeF2Binding;
import com.mx.brivevel.view.DataBindingFactory;
import com.mx.brivevel.view.ui.RunState;
import com.mx.telrozo.common.view.ui.GBaseFragment;

public class CircleHomeFragment extends GBaseFragment {
    /**
     * Set in onCreateView, and updateViewModel dereferences it, so a refresh can only run after
     * the view has been created.
     */
    private CircleHomeViewModel circleHomeViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FragmentCircletabHomeF2Binding binding = (FragmentCircletabHomeF2Binding) DataBindingFactory.inflate(
                getContext(),
                R.layout.fragment_circletab_home_f2);
        circleHomeViewModel = CircleComponent.getInstance()
                .getViewModelFactory()
                .createViewModel("circle_home_vm", CircleHomeViewModel.class, this);
        binding.setViewModel(circleHomeViewModel);
        CircleHomeActionBarViewModel actionBarViewModel = CircleComponent.getInstance()
                .getViewModelFactory()
                .createViewModel("circle_home_front_vm", CircleHomeActionBarViewModel.class, this);
        binding.setActionBarViewModel(actionBarViewModel);
        getViewModelManager().addViewModel(actionBarViewModel);
        getViewModelManager().addViewModel(circleHomeViewModel);

        //适配状态栏
        int statusBarHeight = DensityUtils2.getStatusBarHeight(this.getContext());

        //调整搜索框距离
        ((FrameLayout.LayoutParams) binding.searchBar.getLayoutParams()).topMargin = statusBarHeight;
        //调整搜索框背景的高度
        int height = statusBarHeight + DensityUtils2.dpToPx(this.getContext(), 44.0F);

        ((FrameLayout.LayoutParams) binding.searchBgContainer.getLayoutParams()).height = height;

        return binding.getRoot();
    }

    @Override
    public boolean isGMClickPv() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment skips the refresh here, and onHiddenChanged handles the later unhide.
        if (!isHidden()) {
            updateViewModel();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!isHidden()) {
            // If the fragment is unhidden while not resumed, the refresh waits for onResume, so
            // data is only requested for a running screen.
            if (getRunState() == RunState.Resumed) {
                updateViewModel();
            }
        }
    }

    private void updateViewModel() {
        circleHomeViewModel.updateLatestData();
    }

}
