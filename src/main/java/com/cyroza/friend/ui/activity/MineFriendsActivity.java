/*
 * Shows the user's friend list with an alphabet side bar. onCreate binds the layout, creates the
 * view model and registers it with the view model manager, adds a header (search, group chat,
 * circle label) and a footer to the list, then wires the title bar and side bar. The view model
 * calls back getDataSuccess with index letters, which fill the side bar, and touching a letter
 * scrolls the list to the first friend under it. The search header opens MineSearchActivity for
 * friends; the title bar either goes back or opens AddFriendsActivity.
 */
package com.cyroza.friend.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.mx.telrozo.common.view.ui.GBaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.SideBarNew;

public class MineFriendsActivity extends GBaseActivity implements View.OnClickListener,
        MineFriendsViewModel.OnMineFriendsViewModelCallback, GCommonTitleBar.OnTitleBarListener, SideBarNew.OnTouchingLetterChangedListener {
	private ActivityMineFriendsBinding binding;
	MineFriendsViewModel friendsViewModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = (ActivityMineFriendsBinding) DataBindingFactory.setContentView(this, R.layout.activity_mine_friends);
		friendsViewModel = FrameworkModule.getInstance().getViewModelFactory().createViewModel("mine_friends_view_model", MineFriendsViewModel.class, this);
		// Registering this activity as listener is how getDataSuccess receives the view model's
		// index letters.
		friendsViewModel.setListener(this);
		binding.setViewModel(friendsViewModel);

		getViewModelManager().addViewModel(friendsViewModel);

		IncludeMineFriendsHeaderBinding newFriendsHeaderBinding = (IncludeMineFriendsHeaderBinding) DataBindingFactory.inflate(this, R.layout.include_mine_friends_header);
		newFriendsHeaderBinding.setViewModel(friendsViewModel);
		newFriendsHeaderBinding.groupChatLayout.setVisibility(View.VISIBLE);
		newFriendsHeaderBinding.circleLabelLayout.setVisibility(View.VISIBLE);
		newFriendsHeaderBinding.searchLayoutBinding.getRoot().setOnClickListener(this);
		// The header is added before any list item, so getHeadersCount later includes it when
		// letter positions are mapped to list rows.
		binding.friendsList.getRefreshableView().addHeaderView(newFriendsHeaderBinding.getRoot());

		IncludeMineFriendsFooterBinding footerBinding = (IncludeMineFriendsFooterBinding) DataBindingFactory.inflate(this, R.layout.include_mine_friends_footer);
		footerBinding.setViewModel(friendsViewModel);
		// The footer gets the full list width and a fixed height of 50 dp, converted to pixels for
		// this screen.
		RelativeLayout.LayoutParams footerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils2.dp2px(this, 50.0F));
		footerBinding.getRoot().setLayoutParams(footerParams);
		binding.friendsList.getRefreshableView().addFooterView(footerBinding.getRoot());

		binding.titleBar.setListener(this);
		binding.sideBar.setOnTouchingLetterChangedListener(this);

	}

	@Override
	public void onClicked(View view, int action, String msg) {
		// Action 2 goes back; every other action, such as the right button, opens
		// AddFriendsActivity.
		if (action == 2) {
			onBackPressed();
		} else {
			Intent intent = new Intent(this, AddFriendsActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public void onTouchingLetterChanged(String letter) {
		List<MineFriendsItemViewBean> source = friendsViewModel.getItems();
		int position = -1;
		// A linear scan stops at the first item whose firstLetter matches, and TextUtils.equals
		// also treats two nulls as equal. With no match, position stays -1 and the list does not
		// move.
		for (int i = 0, size = source.size(); i < size; i++) {
			if (TextUtils.equals(letter, source.get(i).firstLetter)) {
				position = i;
				break;
			}
		}
		if (position != -1) {
			// Item indices do not count header rows, so the header count is added: a first match
			// at index 4 with one header scrolls to row 5.
			binding.friendsList.getRefreshableView().scrollToPosition(position + binding.friendsList.getRefreshableView().getHeadersCount());
		}
	}

	@Override
	public void getDataSuccess(List<String> argument) {
		// Copies the letters into an array of the same size, in list order, for the side bar.
		binding.sideBar.setIndexArray(argument.toArray(new String[argument.size()]));
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		Intent intent = new Intent(this, MineSearchActivity.class);
		intent.putExtra("searchType", "friends");
		startActivity(intent);
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
}
