/*
 * Lets the user change their own nickname in a group, starting from the current nickname passed in
 * the arguments. A field-held text watcher limits the input to 30 weighted characters, with each
 * ideograph counted twice, and enables the host's submit button only for a changed, non-empty
 * value. Tapping save on the shared title bar sends the new mark to the server. On success it
 * updates the cached member record for the current user, broadcasts a group update and navigates
 * back. The host must be a GroupInfoModifyActivity and must call setTitleBar before the view is
 * created.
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

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.core.common.view.ToastUtil2;
import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.GroupMember;
import com.cyroza.im.business.group.bean.NoDataResponse;
import com.cyroza.im.business.group.bean.UpdateGroupMemberMark;
import com.cyroza.im.business.group.view.activity.GroupInfoModifyActivity;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.mim.R;
import com.mx.ixtero.MApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.cyroza.widget.GCommonTitleBar;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ModifyGroupNickNameFragment extends Fragment {

    private GroupInfoModifyActivity mActivity;
    private GCommonTitleBar mUpdateInfoTitleBar;
    private TextView mTvSave;
    private TextView mTvTitle;

    private EditText etGroupName;
    private ImageView ivSearchClear;
    /**
     * Starts as empty strings, so the equality check in the watcher works even when no arguments
     * are supplied.
     */
    private String mOldNickName = "";
    private String mNewNickName = "";
    /**
     * Limits the over-length toast to once per run of over-limit edits; reset when an edit is back
     * within the limit.
     */
    private boolean showToast = true;
    private String mGroupId;

    @Override
    public void onAttach(Activity activity) {
        mActivity = (GroupInfoModifyActivity) activity;
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.im_fragment_modify_group_nickname, null);
        // Arguments are read before initView fills the box; initTitleBar and setListeners need the
        // bar from setTitleBar.
        initParams();
        initView(view);
        initTitleBar();
        setListeners();
        return view;
    }

    /**
     * Must be called before onCreateView; otherwise initTitleBar dereferences a null bar.
     */
    public void setTitleBar(GCommonTitleBar mTitleBar) {
        mUpdateInfoTitleBar = mTitleBar;
    }

    /**
     * Added in setListeners after initView sets the initial text, so the prefilled nickname does
     * not fire it.
     */
    private TextWatcher nickNameWatcher = new TextWatcher() {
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

            selectionStart = etGroupName.getSelectionStart();
            selectionEnd = etGroupName.getSelectionEnd();
            Log.d("ModifyGroupNickName", "selectionStart:" + selectionStart + "  selectionEnd:" + selectionEnd);
            // Ideographs count once here and again in the trimmed length. So 16 ideographs give 16
            // + 16 = 32 and exceed 30, while 30 Latin letters do not.
            int chineseNumber = isChineseNumber(temp.toString());
            int englishNumber = temp.toString().trim().length();
            if (chineseNumber + englishNumber > 30) {
                if (showToast) {
                    ToastUtil2.showToast(getContext(), "群昵称不能超过30个字符！");
                    showToast = false;
                }
                int startSelect = s.toString().length();
                int replaceCount = s.toString().trim().length();
                // This comes to 30 plus the whitespace trimmed off the ends, a plain character
                // index that ignores the ideograph weighting.
                int result = startSelect + 30 - replaceCount;
                // Example: 16 ideographs with the caret at 16 give result 30, so the character
                // before the caret is deleted, leaving 15 + 15 = 30. 31 Latin letters with the
                // caret at 31 give delete(30, 31).
                if(selectionEnd>result){
                    s.delete(result, selectionEnd);
                } else if (selectionStart > 0) {
                    s.delete(selectionStart - 1, selectionEnd);
                } else {
                    s.delete(0, selectionEnd);
                }
                // setText runs this watcher again on the shortened text before the caret is moved
                // to the end.
                etGroupName.setText(s);
                etGroupName.setSelection(s.length());
            } else {
                showToast = true;
            }
            // Save is enabled only when the trimmed nickname is non-empty and differs from the
            // starting one.
            mNewNickName = s.toString().trim();
            if (TextUtils.isEmpty(mNewNickName) || mNewNickName.equals(mOldNickName)) {
                mActivity.setSubmitButtonEnable(false);
            } else {
                mActivity.setSubmitButtonEnable(true);
            }
        }
    };

    private void setListeners() {
        etGroupName.addTextChangedListener(nickNameWatcher);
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
                        // Save is disabled first. For an empty nickname only a toast is shown, and
                        // the button stays disabled until a later edit re-enables it.
                        mActivity.setSubmitButtonEnable(false);
                        if (!TextUtils.isEmpty(mNewNickName)) {
                            modifyGroupMark();
                        } else {
                            ToastUtil2.showToast(mActivity, "群名片不能为空");
                        }
                        break;
                    case GCommonTitleBar.ACTION_LEFT_BUTTON: // 返回
                        mActivity.hideSoftInputKeyboard();
                        mActivity.onBackPressed();
                        break;
                }
            }
        });
    }

    private void initParams() {
        Bundle args = getArguments();
        if (args != null) {
            mOldNickName = args.getString("im_business_group_nickName", "");
            mNewNickName = mOldNickName;
            mGroupId = args.getString("groupId");
        }
    }

    private void initTitleBar() {
        mTvSave = mUpdateInfoTitleBar.getRightTextView();
        mTvSave.setVisibility(View.GONE);
        mTvTitle = mUpdateInfoTitleBar.getCenterTextView();
        mTvTitle.setText("我在本群的昵称");
        mTvSave.setText("保存");
        mTvSave.setVisibility(View.VISIBLE);
        mActivity.setSubmitButtonEnable(false);
    }

    private void initView(View view) {
        etGroupName = (EditText) view.findViewById(R.id.et_group_nickname);
        ivSearchClear = (ImageView) view.findViewById(R.id.ib_search_clear);
        etGroupName.setText(mOldNickName);
        if (!TextUtils.isEmpty(mOldNickName)) {
            ivSearchClear.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends groupId and the trimmed nickname as the member mark. On code 0 it updates the cached
     * member before navigating back.
     */
    private void modifyGroupMark() {
        UpdateGroupMemberMark updateGroupMemberMark = new UpdateGroupMemberMark();
        updateGroupMemberMark.groupId = mGroupId;
        updateGroupMemberMark.mark = TextUtils.isEmpty(mNewNickName) ? "" : mNewNickName;
        MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue()).updateGroupMemberMark(updateGroupMemberMark)
                .enqueue(new CallbackV2<NoDataResponse>() {
                    @Override
                    protected void onSuccess(Response<NoDataResponse> response, Retrofit retrofit) {
                        if (mActivity == null) return;
                        // Code 0 in the body counts as success; otherwise the server message or
                        // the network-unavailable string is shown.
                        if (response != null && response.body() != null && response.body().getCode() == 0) {
                            ToastUtil2.showToast(getActivity(), "修改成功");
                            mActivity.setSubmitButtonEnable(true);
                            mActivity.hideSoftInputKeyboard();
                            // updateDB runs before onBackPressed, so the cached record is updated
                            // and the broadcast is sent before the screen closes.
                            updateDB();
                            mActivity.onBackPressed();
                        } else {
                            if (response != null && response.body() != null) {
                                ToastUtil2.showToast(getActivity(), response.body().getMessage());
                            } else {
                                ToastUtil2.showToast(getActivity(), getString(R.string.comm_request_network_unavaliable));
                            }
                        }
                        // Also reached on the non-success paths, re-enabling save for another try.
                        mActivity.setSubmitButtonEnable(true);
                    }

                    @Override
                    protected void onError(int code, String msg, Retrofit retrofit) {
                        ToastUtil2.showToast(getActivity(), msg);
                        mActivity.setSubmitButtonEnable(true);
                    }

                    @Override
                    public void onFailure(Call<NoDataResponse> call, Throwable t) {
                        super.onFailure(call, t);
                        ToastUtil2.showToast(mActivity, mActivity.getString(R.string.comm_request_network_unavaliable));
                        mActivity.setSubmitButtonEnable(true);
                    }
                });
    }

    /**
     * Looks up the current user's member row for this group in the local Realm store. If none is
     * cached, nothing is saved and no broadcast is sent.
     */
    private void updateDB() {
        GroupMember groupMember = IMRealmHelper.getInstance().queryGroupMember(mGroupId, CommonConfig.getUserId());
        if (groupMember != null) {
            groupMember.setGroupNickname(mNewNickName);
            IMRealmHelper.getInstance().saveGroupMember(groupMember);
            mActivity.sendBroadcast(new Intent("im.group.UPDATE_GROUP_INFO"));
        }
    }

    /**
     * Returns the number of characters in the range U+4E00 to U+9FFF: pieces after splitting on
     * them, minus one. The padding keeps the pieces around an ideograph at either end from being
     * dropped.
     */
    private int isChineseNumber(String str) {
        // 统计中文字符个数
        return (" " + str + " ").split("[\u4e00-\u9fff]").length - 1;
    }

    /**
     * These overrides call super and then report the lifecycle event to the SensorsData tracker.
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
