/*
 * Lets the user enter a remark for a related user. The user id, nick, icon, extra info and user
 * type come from Intent extras and go to the view model. Title bar action 3 sends the field's text
 * to reMark, and action 2 goes back. The screen also closes when a FinishPersonReMarkActivityEvent
 * is delivered.
 */
package com.cyroza.friend.ui.activity;

import android.os.Bundle;
import android.view.View;

import cn.com.cyroza.dalmevan.utils.TextWatcherUtil;

import com.mx.brivevel.FrameworkModule;
import com.cyroza.friend.R;
import com.cyroza.friend.databinding.ActivityNewFriendReMarkBinding;
import com.cyroza.friend.viewmodel.NewFriendReMarkModel;
import com.mx.brivevel.view.DataBindingFactory;
import com.mx.telrozo.common.view.ui.GBaseActivity;
import com.mx.pelrivio.friends.event.FinishPersonReMarkActivityEvent;

import org.cyroza.widget.GCommonTitleBar;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewFriendRemarksActivity extends GBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final ActivityNewFriendReMarkBinding oBinding = (ActivityNewFriendReMarkBinding) DataBindingFactory.setContentView(this, R.layout.activity_new_friend_re_mark);

		final NewFriendReMarkModel viewModel = FrameworkModule.getInstance().getViewModelFactory().createViewModel("new_friend_re_mark_model", NewFriendReMarkModel.class, this);
		oBinding.setViewModel(viewModel);

		// Missing extras fall back to 0 for the id and the type, and to null for the strings.
		viewModel.setUserInfo(getIntent().getLongExtra("relatedUserId", 0L), getIntent().getStringExtra("nick"),
				getIntent().getStringExtra("icon"), getIntent().getStringExtra("extraInfo"),
				getIntent().getIntExtra("relatedUseType", 0));
		getViewModelManager().addViewModel(viewModel);

		oBinding.titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
			@Override
			public void onClicked(View view, int action, String msg) {
				if (action == 2) {
					onBackPressed();
				} else if (action == 3) {
					// Sends the field's full text as typed; nothing is trimmed here.
					viewModel.reMark(oBinding.remarkEditText.getText().toString());
				}
			}
		});
		oBinding.remarkEditText.addTextChangedListener(new TextWatcherUtil(oBinding.remarkEditText, 10, mContext));

	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public final void receiveEventFinish(FinishPersonReMarkActivityEvent event) {
		event.isResultOk();
		onBackPressed();
	}
}
