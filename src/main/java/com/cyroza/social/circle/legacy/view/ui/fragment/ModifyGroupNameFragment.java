/*
 * Lets the user edit a group or circle name, capped at 15 characters once spaces are removed.
 * Arguments supply the starting name and a type code. The text watcher keeps the clear button, the
 * "n/15" counter and the static newGroupName in step with each edit. When the limit is passed it
 * trims the text back and shows one toast per overflow. The remaining overrides only forward
 * lifecycle events to the analytics helper.
 */
package com.cyroza.social.circle.legacy.view.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.social.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @Title: ModifyGroupNameFragment
 * @Package com.cyroza.social.circle.legacy.view.ui.fragment
 * @Description: 修改群名称
 */
public class ModifyGroupNameFragment extends Fragment {
	private EditText et_group_name;
	private TextView tv_group_name_num;
	private ImageView ib_search_clear;
	private String oldGroupName;
	/**
	 * Static, so it is shared by every instance: it is seeded with the starting name and then set
	 * to the trimmed text after each edit.
	 */
	public static String newGroupName;
	private Activity act;
	/**
	 * Set to false once the limit toast has been shown, and back to true when an edit leaves the
	 * length within the limit, so the toast appears once per overflow.
	 */
	private boolean showToast = true;
	private int type;

	@Override
	public void onAttach(Activity activity) {
		// Stored here because onCreateView inflates the layout with this activity.
		act = activity;
		super.onAttach(activity);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = View.inflate(act, R.layout.fragment_modify_group_name, null);
		// Must run before initView, which writes oldGroupName into the field; with no arguments
		// the name stays null and TextUtils.isEmpty treats it as empty.
		initParams();
		initView(view);
		setListeners();
		return view;
	}

	private void initParams() {
		Bundle extras = getArguments();
		if (extras != null) {
			oldGroupName = extras.getString("oldGroupName", "");
			type = extras.getInt("type", 0);
			newGroupName = oldGroupName;
		}
	}

	private void initView(View view) {
		et_group_name = (EditText) view.findViewById(R.id.et_group_name);
		ib_search_clear = (ImageView) view.findViewById(R.id.ib_search_clear);
		tv_group_name_num = (TextView) view.findViewById(R.id.tv_group_name_num);
		et_group_name.setText(oldGroupName);
		if (!TextUtils.isEmpty(oldGroupName)) {
			ib_search_clear.setVisibility(View.VISIBLE);
			// The counter counts the name with leading and trailing whitespace trimmed and all
			// spaces removed, matching the limit check below.
			tv_group_name_num.setText(oldGroupName.trim().replaceAll(" ", "").length() + "/15");
		}
	}

	private void setListeners() {
		/**名称输入监听*/
		et_group_name.addTextChangedListener(new TextWatcher() {
			private CharSequence temp;
			private int selectionStart;
			private int selectionEnd;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				temp = s;
				if (s.length() > 0) {
					ib_search_clear.setVisibility(View.VISIBLE);
				} else {
					ib_search_clear.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				/** 得到光标开始和结束位置 ,超过最大数后会只能删除不能添加！*/
				tv_group_name_num.setText(s.toString().trim().replaceAll(" ", "").length() + "/15");
				selectionStart = et_group_name.getSelectionStart();
				selectionEnd = et_group_name.getSelectionEnd();
				LogUtils.logDebug("ModifyGroupNameFragment", "selectionStart:" + selectionStart + "  selectionEnd:" + selectionEnd);
				if (temp.toString().trim().replaceAll(" ", "").length() > 15) {
					if (showToast) {
						// Type 8 selects the group-chat wording of the message; any other value
						// selects the circle wording.
						if (type == 8) {
							ToastUtils.showText("群聊名称不能超过15个字！");
						} else {
							ToastUtils.showText("圈子名称不能超过15个字！");
						}
						showToast = false;
					}
					int delta = s.toString().trim().replaceAll(" ", "").length();//去掉空格后的长度
					int delta1 = s.toString().length();//实际字符串的长度
					// Adds back the characters that do not count toward the limit. For example,
					// with 17 characters including one space, delta is 16 and delta1 is 17, so
					// delta2 is 16. With the cursor at 17, the range 16 to 17 is deleted, leaving
					// 15 counted characters.
					int delta2 = 15 + (delta1 - delta);//超出最大限制15后还应该保留的字符串长度
					if (selectionEnd > delta2) {
						s.delete(delta2, selectionEnd);
					} else {
						// When the cursor is at or before delta2, the character before the cursor
						// is removed, or the selection from 0 if the cursor is at the start.
						s.delete(selectionStart > 0 ? selectionStart - 1 : 0, selectionEnd);
					}
					et_group_name.setText(s);
					// Moves the cursor to the end after the text has been replaced.
					et_group_name.setSelection(s.length());
				} else {
					showToast = true;
				}
				newGroupName = s.toString().trim();
			}
		});

		/**清空输入*/
		ib_search_clear.setOnClickListener(new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View v) {
				// Clearing goes through the watcher, which hides this button, shows 0/15 and sets
				// newGroupName to an empty string.
				et_group_name.getText().clear();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * This override and the three after it call super and then report the event to the analytics
	 * helper.
	 */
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
