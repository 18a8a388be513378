/*
 * The same search screen as MineSearchActivity, but it searches within a friend list handed in by
 * the caller. The serializable friends extra is read once in onCreate and passed to the view
 * model, along with the key, on each search from title bar actions 3 or 6. An emptied field clears
 * the results, action 2 goes back, and the soft keyboard is hidden after each search.
 */
package com.cyroza.friend.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mx.brivevel.FrameworkModule;
import com.cyroza.friend.R;
import com.cyroza.friend.bean.FriendListResponse;
import com.cyroza.friend.databinding.ActivityMineSearchGuideFriendsBinding;
import com.cyroza.friend.viewmodel.MineSearchViewGuideFriendsModel;
import com.mx.brivevel.view.DataBindingFactory;
import com.mx.telrozo.common.view.ui.GBaseActivity;

import java.util.List;

import org.cyroza.widget.GCommonTitleBar;

public class MineSearchGuideFriendsActivity extends GBaseActivity implements GCommonTitleBar.OnTitleBarListener {
	private ActivityMineSearchGuideFriendsBinding binding;
	private MineSearchViewGuideFriendsModel searchViewModel;
	/**
	 * Friend list taken from the friends extra; it is null when the Intent carries no such extra.
	 */
	private List<FriendListResponse.Friend> friends;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = (ActivityMineSearchGuideFriendsBinding) DataBindingFactory.setContentView(this, R.layout.activity_mine_search_guide_friends);
		searchViewModel = FrameworkModule.getInstance().getViewModelFactory().createViewModel("mine_search_view_guide_friends_model", MineSearchViewGuideFriendsModel.class, this);
		binding.setViewModel(searchViewModel);
		binding.titleBar.getRightTextView().setText("搜索");
		getViewModelManager().addViewModel(searchViewModel);
		String searchType = getIntent().getStringExtra("searchType");
		// The extra is read as a Serializable and cast to the friend list type.
		friends = (List<FriendListResponse.Friend>) getIntent().getSerializableExtra("friends");
		searchViewModel.setSearchType(searchType);
		binding.titleBar.setListener(this);
		binding.titleBar.getCenterSearchEditText().addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only an emptied field clears results; typing alone does not search.
				if (TextUtils.isEmpty(s)){
					searchViewModel.clear();
				}
			}
		});
	}

	@Override
	public void onClicked(View view, int action, String msg) {
		if (action == 2) {
			onBackPressed();
		} else if (action == 3 || action == 6) {
			// Falls back to the title bar's search key when msg is empty, for example when the
			// action carries no text.
			String key = TextUtils.isEmpty(msg) ? binding.titleBar.getSearchKey() : msg;
			searchViewModel.search(key, friends);
			//隐藏软键盘
			hideSoftInputKeyboard();
		}
	}

	@Override
	public void hideSoftInputKeyboard() {
		// Acts only when a focused view with a window token exists and the input method is active;
		// in any other case the keyboard is left as it is.
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View view = this.getCurrentFocus();
		if (view != null) {
			IBinder token = view.getWindowToken();
			if (token == null)
				return;
			if (imm.isActive()) {
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
	}
}
