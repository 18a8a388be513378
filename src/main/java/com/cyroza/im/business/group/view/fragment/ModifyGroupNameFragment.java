/*
 * Lets the user rename a group chat from a text box prefilled with the current name taken from the
 * fragment arguments. A text watcher caps the length at 30 characters, with spaces not counted
 * toward the cut point, and enables the host's submit button only for a changed, non-empty name.
 * Tapping save on the shared title bar checks the network, strips spaces and checks for sensitive
 * words, then sends an update request. On success it broadcasts an update and finishes the host.
 * The host must be a GroupInfoModifyActivity and must call setTitleBar before the view is created.
 */
package com.cyroza.im.business.group.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.com.cyroza.dalmevan.api.CallbackV2;

import com.cyroza.ecmall.core.text.TextConverter;
import com.cyroza.ecmall.core.common.view.ToastUtil2;
import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.NoDataResponse;
import com.cyroza.im.business.group.bean.UpdateGroupInfo;
import com.cyroza.im.business.group.view.activity.GroupInfoModifyActivity;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.mx.ixtero.MApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.cyroza.widget.GCommonTitleBar;

import retrofit2.Response;
import retrofit2.Retrofit;

public class ModifyGroupNameFragment extends Fragment {

    /**
     * Host activity, cast in onAttach; it owns the submit button state, keyboard hiding and back
     * navigation used by the handlers below.
     */
    private GroupInfoModifyActivity mActivity;

    private GCommonTitleBar mUpdateInfoTitleBar;
    private TextView mTvDone;
    private TextView mTvTitle;

    private EditText etGroupName;
    private ImageView ivSearchClear;
    private TextView tvGroupNameNum;
    /**
     * Limits the over-length toast to once per run of over-limit edits; set back to true when an
     * edit leaves the text within the limit.
     */
    private boolean showToast = true;
    /**
     * Trimmed text from the last edit; starts equal to oldGroupName and is what the save handler
     * validates and sends.
     */
    public String mNewGroupName;
    private String oldGroupName;
    /**
     * Read from the arguments; here it only selects which of two length-limit messages is shown.
     */
    private int mType;
    /**
     * True while an update request is in flight; blocks a second request until one of the
     * callbacks clears it.
     */
    private boolean mIsRefreshing;
    private String mGroupId;

    @Override
    public void onAttach(Activity activity) {
        // The cast throws ClassCastException if the fragment is attached to any other activity.
        mActivity = (GroupInfoModifyActivity) activity;
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.im_fragment_modify_group_name, null);
        // Arguments are read first because initView fills the box from oldGroupName; initTitleBar
        // and setListeners both use the bar passed to setTitleBar.
        initParams();
        initTitleBar();
        initView(view);
        setListeners();
        return view;
    }

    /**
     * Must be called by the host before onCreateView runs; otherwise initTitleBar dereferences a
     * null bar.
     */
    public void setTitleBar(GCommonTitleBar mTitleBar) {
        mUpdateInfoTitleBar = mTitleBar;
    }

    private void initParams() {
        Bundle args = getArguments();
        // Without arguments, oldGroupName and mNewGroupName stay null and the box starts empty.
        if (args != null) {
            oldGroupName = args.getString("im_business_group_name", "");
            mType = args.getInt("im_business_group_modify_type", 0);
            mNewGroupName = oldGroupName;
            mGroupId = args.getString("groupId");
        }
    }

    private void initTitleBar() {
        mTvDone = mUpdateInfoTitleBar.getRightTextView();
        mTvDone.setVisibility(View.GONE);
        mTvTitle = mUpdateInfoTitleBar.getCenterTextView();
        mTvTitle.setText("修改群聊名称");
        mTvDone.setText("保存");
        mTvDone.setVisibility(View.VISIBLE);
        // Save starts disabled; the text watcher enables it once the trimmed text is non-empty and
        // differs from the old name.
        mActivity.setSubmitButtonEnable(false);
    }

    private void initView(View view) {
        etGroupName = (EditText) view.findViewById(R.id.et_group_name);
        ivSearchClear = (ImageView) view.findViewById(R.id.ib_search_clear);
        tvGroupNameNum = (TextView) view.findViewById(R.id.tv_group_name_num);

        // The initial text is set before setListeners adds the watcher, so it does not fire the
        // watcher and save stays disabled.
        etGroupName.setText(oldGroupName);
        if (!TextUtils.isEmpty(oldGroupName)) {
            ivSearchClear.setVisibility(View.VISIBLE);
        }
    }

    private void setListeners() {
        etGroupName.addTextChangedListener(new TextWatcher() {
            // Latest full text captured in onTextChanged, read again in afterTextChanged.
            private CharSequence temp;
            private int selectionStart;
            private int selectionEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
                if (s.length() > 0) {
                    ivSearchClear.setVisibility(View.VISIBLE);
                } else {
                    ivSearchClear.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Caret range after the edit; for plain typing both values equal the caret
                // position.
                selectionStart = etGroupName.getSelectionStart();
                selectionEnd = etGroupName.getSelectionEnd();
                isChineseNumber(temp.toString());
                // Despite its name, this holds the full character count, so spaces count toward
                // the over-30 check.
                int chineseNumber = etGroupName.getText().length();
                Log.d("ModifyGroupNameFragment", "selectionStart:" + selectionStart + "  selectionEnd:" + selectionEnd);
                if (chineseNumber > 30) {
                    if (showToast) {
                        if (mType == 10003) {
                            ToastUtil2.showToast(mActivity, "群聊名称不能超过30个字符！");
                        } else {
                            ToastUtil2.showToast(mActivity, "圈子名称不能超过30个字符！");
                        }
                        showToast = false;
                    }
                    int startSelect = s.toString().length();
                    // This is the length after trimming and removing spaces, so result counts
                    // those spaces and the cut index allows 30 non-space characters.
                    int replaceCount = s.toString().trim().replaceAll(" ", "").length();

                    int result = startSelect - replaceCount;
                    int index = 30 + result;
                    // Example: 33 characters with 2 spaces and the caret at 33 give index 32, so
                    // delete(32, 33) leaves 32 characters. With the caret at 10 instead, only the
                    // character before the caret is removed.
                    if(selectionEnd>index){
                        s.delete(index, selectionEnd);
                    } else if (selectionStart > 0) {
                        s.delete(selectionStart - 1, selectionEnd);
                    } else {
                        s.delete(0, selectionEnd);
                    }

                    // setText runs this watcher again on the shortened text; setSelection then
                    // moves the caret to the end.
                    etGroupName.setText(s);
                    etGroupName.setSelection(s.length());

                } else {
                    showToast = true;
                }
                // Save is enabled only for a non-empty trimmed name that differs from the old one.
                mNewGroupName = s.toString().trim();
                if (TextUtils.isEmpty(mNewGroupName) || mNewGroupName.equals(oldGroupName)) {
                    mActivity.setSubmitButtonEnable(false);
                } else {
                    mActivity.setSubmitButtonEnable(true);
                }
            }
        });
        ivSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                etGroupName.getText().clear();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mUpdateInfoTitleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                switch (action) {
                    case GCommonTitleBar.ACTION_RIGHT_TEXT: // 保存
                        // The network check comes first, so an offline tap only shows a toast and
                        // leaves the button as it was.
                        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                            String message = getString(R.string.connect_failuer_toast);
                            ToastUtil2.showToast(getActivity(), message);
                            return;
                        }
                        if (TextUtils.isEmpty(mNewGroupName)) {
                            return;
                        }
                        mActivity.setSubmitButtonEnable(false);
                        // All spaces are stripped before saving, so a name typed as "a b" is sent
                        // as "ab".
                        mNewGroupName = mNewGroupName.replaceAll(" ", "");
                        if (TextUtils.isEmpty(mNewGroupName)) {
                            ToastUtil2.showToast(getActivity(), "内容不能为空！");
                            mActivity.setSubmitButtonEnable(true);
                            break;
                        }
                        // The comparison uses the stripped name: with old name "ab", typing "a b"
                        // enables save, but saving just closes the screen without a request.
                        if (!TextUtils.isEmpty(oldGroupName) && oldGroupName.equals(mNewGroupName)) {
                            mActivity.hideSoftInputKeyboard();
                            mActivity.onBackPressed();
                            return;
                        }
                        // A non-empty result is the matched word, which is shown in the toast; the
                        // button is re-enabled so the user can edit and retry.
                        String sensitiveNeme = TextConverter.getInstance().findSensitiveWord(mNewGroupName);
                        if (!TextUtils.isEmpty(sensitiveNeme)) {
                            ToastUtil2.showToast(getActivity(), "您编辑的内容带有敏感词“" + sensitiveNeme + "”等，请修改后重新发布！！");
                            mActivity.setSubmitButtonEnable(true);
                            break;
                        }
                        updateGroupName(mNewGroupName);
                        break;
                    case GCommonTitleBar.ACTION_LEFT_BUTTON: // 返回
                        mActivity.hideSoftInputKeyboard();
                        getActivity().onBackPressed();
                        break;
                }
            }
        });
    }


    /**
     * Sends groupId and the new name through the IM service. On success it broadcasts
     * im.group.UPDATE_GROUP_INFO so receivers can refresh, then finishes the host activity.
     */
    private void updateGroupName(String groupName) {
        if (mIsRefreshing) return;
        mIsRefreshing = true;
        UpdateGroupInfo updateGroupInfo = new UpdateGroupInfo();
        updateGroupInfo.groupId = mGroupId;
        updateGroupInfo.groupName = groupName;
        MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue()).updateGroupInfo(updateGroupInfo)
                .enqueue(new CallbackV2<NoDataResponse>() {
                    @Override
                    protected void onSuccess(Response<NoDataResponse> response, Retrofit retrofit) {
                        mIsRefreshing = false;
                        if (mActivity == null) return;
                        // Code 0 in the body counts as success. Any other code shows the server
                        // message, and a missing body shows the network-unavailable string.
                        if (response != null && response.body() != null && response.body().getCode() == 0) {
                            ToastUtil2.showToast(getActivity(), "修改成功");
                            mActivity.sendBroadcast(new Intent("im.group.UPDATE_GROUP_INFO"));
                            mActivity.finish();
                        } else {
                            if (response != null && response.body() != null) {
                                ToastUtil2.showToast(getActivity(), response.body().getMessage());
                            } else {
                                ToastUtil2.showToast(getContext(), getString(R.string.comm_request_network_unavaliable));
                            }
                        }
                        // Also runs on the non-success paths, re-enabling save after a failed
                        // attempt.
                        mActivity.setSubmitButtonEnable(true);
                    }

                    @Override
                    protected void onError(int code, String msg, Retrofit retrofit) {
                        // Each callback clears mIsRefreshing so a later save can send again.
                        mIsRefreshing = false;
                        mActivity.setSubmitButtonEnable(true);
                        ToastUtil2.showToast(getActivity(), msg);
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        super.onFailure(e);
                        mIsRefreshing = false;
                        mActivity.setSubmitButtonEnable(true);
                        ToastUtil2.showToast(getContext(), getString(R.string.comm_request_network_unavaliable));
                    }
                });


    }

    /**
     * Counts matches of the ideograph range U+4E00 to U+9FFF as the number of split pieces minus
     * one. The padding keeps split from dropping empty pieces around an ideograph at either end:
     * "a中b" gives two pieces and returns 1, and "中中" gives three pieces and returns 2.
     */
    private int isChineseNumber(String str) {
        // 统计中文字符个数
        return (" " + str + " ").split("[\u4e00-\u9fff]").length - 1;
    }

    /**
     * The lifecycle overrides below only call super and report the event to the SensorsData
     * tracker.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this,isVisibleToUser);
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
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this,view, savedInstanceState);
    }
}
