/*
 * Shows the shake history saved in Realm by the shake screen, newest-stored record first, and
 * opens a user's homepage when a row is tapped. On creation the records are read once, turned into
 * UserForSearchBean rows and handed to the adapter. If there are none, an empty-state layout is
 * shown and the clear action is hidden. The title bar's right text asks for confirmation and then
 * deletes every history record.
 */
package com.cyroza.friend.legacy.view.actvity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.databinding.DataBindingUtil;

import com.cyroza.common.base.adapter.CommonAdapter;
import com.cyroza.ecmall.business.bridge.friendcircle.FriendCircleNavigator;
import com.cyroza.friend.R;
import com.cyroza.friend.databinding.ActivityImaddShakeHistoryBinding;
import com.cyroza.friend.legacy.model.bean.UserForSearchBean;
import com.cyroza.friend.legacy.view.adapter.AddContactSearchListViewHolder;
import com.cyroza.friend.realm.UserRealmProvider;
import com.cyroza.friend.realm.UserShakeDB;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.core.base.BaseActivity;
import org.cyroza.widget.GCommonTitleBar;

public class IMAddShakeHistoryActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
	private ActivityImaddShakeHistoryBinding oBinding;
	/**
	 * These are the rows shown by the adapter, and onItemClick indexes into this same list, so the
	 * two must stay in the same order.
	 */
	private List<UserForSearchBean> lsUserForSearch = new ArrayList<>();
	private CommonAdapter<UserForSearchBean> adpUserBean;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		oBinding = DataBindingUtil.setContentView(this, R.layout.activity_imadd_shake_history);
		initView();
		initShakeUser();
	}

	/**
	 * 初始化摇一摇记录
	 */
	private void initShakeUser()
	{
		Realm realm = UserRealmProvider.getUserRealm();
		// The query runs inside a transaction, and its result decides whether the list or the
		// empty layout is shown.
		realm.beginTransaction();
		List<UserShakeDB> userShakeLit = realm.where(UserShakeDB.class).findAll();
		realm.commitTransaction();

		// When records exist, the list and the clear action are shown and the empty layout is
		// hidden.
		if (userShakeLit.size() > 0)
		{
			oBinding.listView.setVisibility(View.VISIBLE);
			oBinding.noHistoryLayout.setVisibility(View.GONE);
			oBinding.titleBar.getRightTextView().setVisibility(View.VISIBLE);
			changeUserFromDB(userShakeLit);
		}
		else
		{
			oBinding.listView.setVisibility(View.GONE);
			oBinding.noHistoryLayout.setVisibility(View.VISIBLE);
			oBinding.titleBar.getRightTextView().setVisibility(View.GONE);
		}
	}

	private void clearShakeHistory()
	{
		// The screen switches to its empty state first, and then every UserShakeDB record is
		// deleted in one transaction.
		oBinding.listView.setVisibility(View.GONE);
		oBinding.noHistoryLayout.setVisibility(View.VISIBLE);
		oBinding.titleBar.getRightTextView().setVisibility(View.GONE);

		Realm realm = UserRealmProvider.getUserRealm();
		realm.beginTransaction();
		RealmResults<UserShakeDB> userShakeLit = realm.where(UserShakeDB.class).findAll();
		userShakeLit.deleteAllFromRealm();
		realm.commitTransaction();
	}
	
	private void initView()
	{
		oBinding.titleBar.getCenterTextView().setText(R.string.im_add_shake_history);
		oBinding.titleBar.getRightTextView().setText(R.string.im_add_shake_clear);
		oBinding.titleBar.setListener(titleBarListener);

		// Each row is drawn by AddContactSearchListViewHolder, and since the list is filled once
		// from the database, pull refresh and load more are turned off.
		adpUserBean = new CommonAdapter<>(this, AddContactSearchListViewHolder.class);
		oBinding.listView.setAdapter(adpUserBean);
		oBinding.listView.setPullRefreshEnable(false);
		oBinding.listView.setPullLoadEnable(false);
		oBinding.listView.setOnItemClickListener(this);
	}

	GCommonTitleBar.OnTitleBarListener titleBarListener = new GCommonTitleBar.OnTitleBarListener()
	{
		@Override
		public void onClicked(View v, int action, String extra)
		{
			switch (action)
			{
				case 2: //左侧按钮
					onBackPressed();
					break;
				case 3: //右侧文字
					// History is deleted only from the dialog's positive button, never directly by
					// this click.
					clearConfirmDialog();
					break;
				default:
					break;
			}
		}
	};

	private void changeUserFromDB(List<UserShakeDB> userShakeDBList)
	{
		// The loop walks from the last record to the first, so stored records A, B, C appear as C,
		// B, A.
		for (int i = userShakeDBList.size() - 1; i > -1; i--)
		{
			UserShakeDB userDB = userShakeDBList.get(i);
			UserForSearchBean userBean = new UserForSearchBean();
			// The stored signature becomes the IM id, and every row is given resource type 1.
			userBean.setImId(userDB.getSignature());
			userBean.setUserId(userDB.getUserId());
			userBean.setUserPic(userDB.getAvatarUrl());
			userBean.setUserName(userDB.getNickname());
			userBean.setResourceType(1);
			lsUserForSearch.add(userBean);
		}
		// The adapter receives the full list only after all rows are built.
		adpUserBean.setItems(lsUserForSearch);
	}

	/**
	 * 清空摇一摇记录的确认信息
	 */
	private void clearConfirmDialog()
	{
		GCommonDialog dialog = new GCommonDialog.Builder(mContext)
				.setTitle(getResources().getString(R.string.im_shake_clear_tip))
				.setNegativeName(getResources().getString(R.string.cancel))
				.setPositiveName(getResources().getString(R.string.common_sure))
				.setCancelable(true)
				.setPositiveCallBack(new GCommonDialog.PositiveCallBack()
				{
					@SensorsDataInstrumented
					@Override
					public void onClick(View view)
					{
						clearShakeHistory();
						SensorsDataAutoTrackHelper.trackViewOnClick(view);
					}
				}).build();
		dialog.show();
	}

	@SensorsDataInstrumented
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The position is shifted down by one before indexing, so position 1 opens the first row;
		// the stored string id is parsed back to a long, which throws if it is not numeric.
		UserForSearchBean userSearchBean = lsUserForSearch.get(position - 1);
		FriendCircleNavigator.openUserHomepage(mContext, Long.parseLong(userSearchBean.getUserId()));
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

}
