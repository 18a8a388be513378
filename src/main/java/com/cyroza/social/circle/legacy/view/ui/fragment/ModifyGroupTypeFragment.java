/*
 * Shows a fixed list of nine category labels. When the user taps one, the label is returned to the
 * hosting activity as the "type" extra with RESULT_OK, and the activity is finished. onCreateView
 * builds the list and then attaches the click handler. The remaining overrides only pass lifecycle
 * events on to the analytics helper.
 */
package com.cyroza.social.circle.legacy.view.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyroza.social.R;
import com.cyroza.social.circle.legacy.view.adapter.GroupCategoryAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * @Title: ModifyGroupTypeFragment
 * @Package com.cyroza.social.circle.legacy.view.ui.fragment
 * @Description: 修改群分类
 */
public class ModifyGroupTypeFragment extends Fragment {
	private Activity act;
	private ListView ll_group_type;
	private GroupCategoryAdapter adapter;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Kept so that the click handler can set the result on the activity and finish it.
		act = getActivity();
		View view = View.inflate(act, R.layout.frg_modify_group_type, null);
		initView(view);
		setListeners();
		return view;
	}

	private void setListeners() {
		ll_group_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				GroupCategoryAdapter adapter = (GroupCategoryAdapter) parent.getAdapter();
				// The position indexes the list built in initView, so the order of those labels
				// decides which label each row returns.
				String groupCategory = adapter.getItemAt(position);
				// The extra holds the label text itself, not an index.
				act.setResult(Activity.RESULT_OK, new Intent().putExtra("type", groupCategory));
				act.finish();
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
	}

	private void initView(View view) {
		ll_group_type = (ListView) view.findViewById(R.id.ll_group_type);
		// The order of these labels is the row order shown to the user.
		ArrayList<String> list = new ArrayList<String>(Arrays.asList("影视", "音乐", "星座", "动漫", "运动", "读书", "摄影", "旅游", "美食"));
		adapter = new GroupCategoryAdapter(act, list);
		ll_group_type.setAdapter(adapter);
	}

	@Override
	@SensorsDataInstrumented
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
	}

	@Override
	@SensorsDataInstrumented
	public void onResume() {
		super.onResume();
		SensorsDataAutoTrackHelper.trackFragmentResume(this);
	}

	@Override
	@SensorsDataInstrumented
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
	}

	@Override
	@SensorsDataInstrumented
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
	}
}
