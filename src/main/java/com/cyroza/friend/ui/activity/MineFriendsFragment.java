/*
 * Fragment form of the friend list. It builds the same layout, view model, header and footer as
 * MineFriendsActivity, but returns the root from onCreateView instead of setting an activity
 * content view. The header gets a bordered search background and hides the circle label row. There
 * is no title bar, and the list takes the view model's refresh proxy. Letters from getDataSuccess
 * fill the side bar, touching one scrolls to its first friend, and the search header opens
 * MineSearchActivity for friends.
 */
package com.cyroza.friend.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mx.brivevel.FrameworkModule;
import com.cyroza.friend.R;
import com.cyroza.friend.databinding.ActivityMineFriendsBinding;
import com.cyroza.friend.databinding.IncludeMineFriendsFooterBinding;
import com.cyroza.friend.databinding.IncludeMineFriendsHeaderBinding;
import com.cyroza.friend.viewmodel.MineFriendsViewModel;
import com.cyroza.friend.viewmodel.viewbean.MineFriendsItemViewBean;
import com.cyroza.mobile.frame.util.DensityUtils2;
import com.mx.brivevel.view.DataBindingFactory;
import com.mx.brivevel.view.ui.BaseFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.cyroza.widget.SideBarNew;

public class MineFriendsFragment extends BaseFragment
		implements View.OnClickListener, MineFriendsViewModel.OnMineFriendsViewModelCallback, SideBarNew.OnTouchingLetterChangedListener {
	private ActivityMineFriendsBinding binding;
	MineFriendsViewModel friendsViewModel;

	/**
	 * Creates the fragment with an empty arguments Bundle; no values are put in it.
	 */
	public static MineFriendsFragment newInstance() {
		Bundle args = new Bundle();
		MineFriendsFragment fragment = new MineFriendsFragment();
		fragment.setArguments(args);                            //传递参数
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated rather than set as content view, because this method hands binding.getRoot()
		// back to the hosting activity.
		binding = (ActivityMineFriendsBinding) DataBindingFactory.inflate(getContext(), R.layout.activity_mine_friends);
		friendsViewModel = FrameworkModule.getInstance().getViewModelFactory().createViewModel("mine_friends_view_model", MineFriendsViewModel.class, this);
		// With this fragment as listener, the view model's letter list arrives in getDataSuccess.
		friendsViewModel.setListener(this);
		binding.setViewModel(friendsViewModel);

		getViewModelManager().addViewModel(friendsViewModel);

		IncludeMineFriendsHeaderBinding newFriendsHeaderBinding = (IncludeMineFriendsHeaderBinding) DataBindingFactory.inflate(getContext(), R.layout.include_mine_friends_header);
		newFriendsHeaderBinding.setViewModel(friendsViewModel);
		newFriendsHeaderBinding.searchLayoutBinding.imSearchRl.setBackgroundResource(R.drawable.shape_light_white_border_corner);
		newFriendsHeaderBinding.groupChatLayout.setVisibility(View.VISIBLE);
		newFriendsHeaderBinding.circleLabelLayout.setVisibility(View.GONE);

		newFriendsHeaderBinding.searchLayoutBinding.getRoot().setOnClickListener(this);
		// Added before any items, so getHeadersCount counts this header when letters are turned
		// into list rows.
		binding.friendsList.getRefreshableView().addHeaderView(newFriendsHeaderBinding.getRoot());

		IncludeMineFriendsFooterBinding footerBinding = (IncludeMineFriendsFooterBinding) DataBindingFactory.inflate(getContext(), R.layout.include_mine_friends_footer);
		footerBinding.setViewModel(friendsViewModel);
		RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils2.dp2px(getContext(), 50.0F));
		footerBinding.getRoot().setLayoutParams(footerParams);
		binding.friendsList.getRefreshableView().addFooterView(footerBinding.getRoot());
		binding.sideBar.setOnTouchingLetterChangedListener(this);

		// The list takes its refresh behaviour from the view model's proxy, a call the activity
		// version does not make.
		binding.friendsList.setProxy(friendsViewModel.getPtrRecyclerViewProxy());
		return binding.getRoot();
	}

	@Override
	public void onTouchingLetterChanged(String letter) {
		List<MineFriendsItemViewBean> source = friendsViewModel.getItems();
		int position = -1;
		// Keeps the first matching index; -1 means no friend has this first letter, and no scroll
		// happens.
		for (int i = 0, size = source.size(); i < size; i++) {
			if (TextUtils.equals(letter, source.get(i).firstLetter)) {
				position = i;
				break;
			}
		}
		if (position != -1) {
			// Header rows come before items, so for example index 0 with one header scrolls to row
			// 1.
			binding.friendsList.getRefreshableView().scrollToPosition(position + binding.friendsList.getRefreshableView().getHeadersCount());
		}
	}

	@Override
	public void getDataSuccess(List<String> argument) {
		// Copies the letters into an array of the same size, keeping list order, for the side bar.
		binding.sideBar.setIndexArray(argument.toArray(new String[argument.size()]));
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		Intent intent = new Intent(getContext(), MineSearchActivity.class);
		intent.putExtra("searchType", "friends");
		startActivity(intent);
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

}
