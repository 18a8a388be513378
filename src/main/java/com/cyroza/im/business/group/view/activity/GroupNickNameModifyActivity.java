/*
 * Lets the current user edit their nickname in one group. The group id and current nickname arrive
 * as intent extras. A text watcher caps the input and enables the save text in the title bar only
 * for a changed, non-empty value, and tapping it sends the new name to the server. On a zero
 * response code the local member record is updated, a broadcast is sent and the screen closes. The
 * watcher writes newNickName and the save path reads it, so the value sent is the trimmed text as
 * of the last edit.
 */
package com.cyroza.im.business.group.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import cn.com.cyroza.dalmevan.api.CallbackV2;

import com.cyroza.common.base.GBaseActivity;
import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.core.common.view.ToastUtil2;
import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.GroupMember;
import com.cyroza.im.business.group.bean.NoDataResponse;
import com.cyroza.im.business.group.bean.UpdateGroupMemberMark;
import com.cyroza.im.dao.IMRealmHelper;
import com.cyroza.mim.R;
import com.cyroza.mim.databinding.ImActivityModifyGroupNicknameBinding;
import com.mx.ixtero.MApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.cyroza.widget.GCommonTitleBar;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GroupNickNameModifyActivity extends GBaseActivity {
    /**
     * Right-hand text view of the title bar, used as the save button; it must be assigned before
     * the first setSubmitButtonEnable call.
     */
    private TextView mTvSave;

    private ImActivityModifyGroupNicknameBinding dataBinding;

    /**
     * Group whose member nickname is changed; comes from the "groupId" extra and is used both for
     * the request and for the local lookup.
     */
    private String groupId;
    /**
     * Filled from the "oldNickName" extra, and null if that extra is absent; it prefills the
     * field, and an unchanged value keeps saving disabled.
     */
    private String oldNickName = "";
    /**
     * Trimmed field text written by the watcher after each edit and sent by modifyGroupMark.
     */
    private String newNickName = "";
    /**
     * Lets the over-length toast appear once per run of overlong edits; it is cleared after
     * showing and set again once the text fits.
     */
    private boolean showToast = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataBinding = DataBindingUtil.setContentView(this, R.layout.im_activity_modify_group_nickname);
        mTvSave = dataBinding.titleBar.getRightTextView();

        // Saving starts disabled; the watcher enables it only after a real change.
        setSubmitButtonEnable(false);
        groupId = getIntent().getStringExtra("groupId");
        oldNickName = getIntent().getStringExtra("oldNickName");
        dataBinding.groupNicknameEdit.setText(oldNickName);
        // The clear button is shown up front only for prefilled text; onTextChanged keeps it in
        // step afterwards.
        if(!TextUtils.isEmpty(oldNickName)&&oldNickName.length()>0) {
            dataBinding.clearSearchButton.setVisibility(View.VISIBLE);
        }
        dataBinding.groupNicknameEdit.setFocusable(true);
        dataBinding.groupNicknameEdit.setFocusableInTouchMode(true);
        dataBinding.groupNicknameEdit.requestFocus();
        // The keyboard request is deferred by 500 ms so it runs after the field has taken focus.
        dataBinding.groupNicknameEdit.postDelayed(() -> {
            InputMethodManager inputManager = (InputMethodManager) dataBinding.groupNicknameEdit.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.showSoftInput(dataBinding.groupNicknameEdit, 0);
        }, 500);

        // Added after setText, so prefilling the field neither runs the length check nor touches
        // newNickName.
        dataBinding.groupNicknameEdit.addTextChangedListener(nickNameWatcher);
        dataBinding.titleBar.setListener(nickNameTitleListener);
        dataBinding.clearSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Clearing the Editable goes through the watcher, which hides this button and
                // disables saving.
                dataBinding.groupNicknameEdit.getText().clear();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Left button hides the keyboard and goes back; right text submits the new nickname.
     */
    private GCommonTitleBar.OnTitleBarListener nickNameTitleListener = new GCommonTitleBar.OnTitleBarListener() {
        @Override
        public void onClicked(View view, int action, String extra) {
            switch (action) {
                case GCommonTitleBar.ACTION_LEFT_BUTTON: {
                    hintKeyBoard();
                    onBackPressed();
                    break;
                }
                case GCommonTitleBar.ACTION_RIGHT_TEXT: {
                    // Disabled before the request so repeated taps cannot send it twice; each
                    // callback in modifyGroupMark turns it back on.
                    setSubmitButtonEnable(false);
                    if (!TextUtils.isEmpty(newNickName)) {
                        modifyGroupMark();
                    } else {
                        // An empty name only shows a toast and nothing is sent.
                        ToastUtil2.showToast(GroupNickNameModifyActivity.this, "\u7fa4\u540d\u7247\u4e0d\u80fd\u4e3a\u7a7a");
                    }
                    break;
                }
            }
        }
    };

    private TextWatcher nickNameWatcher = new TextWatcher() {
        // Text from the latest onTextChanged, read in afterTextChanged for the length check.
        private CharSequence temp;
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            temp = charSequence;
            if (charSequence.length() > 0) {
                dataBinding.clearSearchButton.setVisibility(View.VISIBLE);
            } else {
                dataBinding.clearSearchButton.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable e) {
            /** 得到光标开始和结束位置 ,超过最大数后记录刚超出的数字索引进行控制 */
            selectionStart = dataBinding.groupNicknameEdit.getSelectionStart();
            selectionEnd = dataBinding.groupNicknameEdit.getSelectionEnd();
            Log.d("ModifyGroupNickName", "selectionStart:" + selectionStart + "  selectionEnd:" + selectionEnd);

            // The length check counts each character in the range U+4E00 to U+9FFF twice: the
            // trimmed length plus that count. For example, two letters followed by ten such
            // characters give 12 + 10 = 22, which is over 20.
            int index = isChineseNumber(temp.toString());//统计汉字个数
            if (temp.toString().trim().length() + index > 20) {
                if (showToast){
                    ToastUtil2.showToast(mContext, "\u7fa4\u6635\u79f0\u4e0d\u80fd\u8d85\u8fc720\u4e2a\u5b57\u7b26\uff01");
                    showToast = false;
                }
                int tempSelection = selectionEnd;

                // compareNum is 20 plus the whitespace lost by trimming, and it is the cut point
                // when the cursor lies past it; otherwise the character before the cursor is
                // removed. Example: 21 letters with the cursor at 21 give 21 + 20 - 21 = 20, so
                // delete(20, 21) leaves 20. Eleven double-counted characters with the cursor at 11
                // also give 20, so delete(10, 11) leaves ten, which count as 20.
                int compareNum = e.toString().length() + 20 - e.toString().trim().length();
                if (tempSelection > compareNum) {
                    e.delete(compareNum, tempSelection);
                } else {
                    e.delete(selectionStart > 0 ? selectionStart - 1 : 0, selectionEnd);
                }
                // setText fires this watcher again on the shortened text, and the cursor goes to
                // the end so a later cut starts there.
                dataBinding.groupNicknameEdit.setText(e);
                dataBinding.groupNicknameEdit.setSelection(e.length());
            }else {
                showToast = true;
            }

            newNickName = e.toString().trim();
            // Saving stays off for an empty result or one equal to the nickname passed in.
            if (TextUtils.isEmpty(newNickName) || newNickName.equals(oldNickName)) {
                setSubmitButtonEnable(false);
            } else {
                setSubmitButtonEnable(true);
            }
        }
    };

    /**
     * Hides the keyboard only if the input method is active and some view holds focus with a
     * window token.
     */
    private void hintKeyBoard() {
//隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    //true：可以点击
    //False:不可点击
    private void setSubmitButtonEnable(boolean b) {
        // Besides the enabled state, the text colour switches between two colour resources so the
        // look follows the state.
        if (b) {
            mTvSave.setEnabled(true);
            mTvSave.setTextColor(getResources().getColor(R.color.gtColorF20C59));
        } else {
            mTvSave.setEnabled(false);
            mTvSave.setTextColor(getResources().getColor(R.color.gtColorFFb3CC));
        }
    }

    /**
     * Sends newNickName for groupId through the IM service built on the BaseUrl parameter. The
     * call is asynchronous, and the outcome is handled in its callbacks.
     */
    private void modifyGroupMark() {
        UpdateGroupMemberMark mark = new UpdateGroupMemberMark();
        mark.groupId = groupId;
        mark.mark = TextUtils.isEmpty(newNickName) ? "" : newNickName;
        IMApi imApi = MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue());
        imApi.updateGroupMemberMark(mark).enqueue(new CallbackV2<NoDataResponse>() {

            @Override
            protected void onSuccess(Response<NoDataResponse> response, Retrofit retrofit) {
                // A body with code 0 counts as success: toast, hide the keyboard, write the local
                // record, close. A body with another code shows the server's message, and no body
                // shows the network-unavailable text.
                if (response != null && response.body() != null && response.body().getCode() == 0) {
                    ToastUtil2.showToast(GroupNickNameModifyActivity.this, "\u4fee\u6539\u6210\u529f");
                    setSubmitButtonEnable(true);
                    hintKeyBoard();
                    upDateDB();
                    finish();
                } else if (response != null && response.body() != null) {
                    ToastUtil2.showToast(GroupNickNameModifyActivity.this, response.body().getMessage());
                } else {
                    ToastUtil2.showToast(mContext, getString(R.string.comm_request_network_unavaliable));
                }
                setSubmitButtonEnable(true);
            }

            @Override
            protected void onError(int statusCode, String message, Retrofit retrofit) {
                ToastUtil2.showToast(GroupNickNameModifyActivity.this, message);
                setSubmitButtonEnable(true);
            }

            @Override
            public void onFailure(Call<NoDataResponse> call, Throwable t) {
                // The base class handles the transport failure first, then the network-unavailable
                // text is shown.
                super.onFailure(call, t);
                ToastUtil2.showToast(GroupNickNameModifyActivity.this, getString(R.string.comm_request_network_unavaliable));
                setSubmitButtonEnable(true);
            }
        });
    }

    /**
     * Updates the cached member row for the current user in this group and broadcasts the
     * group-info update action; if no such row is stored locally, nothing is saved or broadcast.
     */
    private void upDateDB() {
        GroupMember member = IMRealmHelper.getInstance().queryGroupMember(groupId, CommonConfig.getUserId());
        if (member != null) {
            member.setGroupNickname(newNickName);
            IMRealmHelper.getInstance().saveGroupMember(member);
            sendBroadcast(new Intent("im.group.UPDATE_GROUP_INFO"));
        }
    }

    /**
     * Returns how many characters in U+4E00 to U+9FFF the string holds, taken as the number of
     * split pieces minus one.
     */
    private int isChineseNumber(String str) {
        // The trailing pad keeps split from dropping a final empty piece, so each match adds
        // exactly one piece. Taking X as such a character, " XaX " splits into three pieces for a
        // count of 2, and " XX " splits into three with an empty middle, also 2.
        str = " " + str + " ";//起止补一个空格
        String[] strarray = str.split("[\u4e00-\u9fff]");
        int count = strarray.length - 1;
        return count;
    }

}
