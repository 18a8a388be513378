/*
 * Screen where the user writes a verification message and an optional remark name, then sends a
 * friend request. onCreate binds the layout and wires the title bar: action 2 goes back and action
 * 3 submits. It also limits the remark field and loads the target user's id, type, nickname,
 * avatar and phone-book name from the launching Intent into the view model. addFriendVerify sends
 * the remark through the view model and the request through FriendsManager, with a loading dialog
 * shown until a callback closes it. After success, onBackPressed returns the target id and the
 * server's addFrdCheck flag as RESULT_OK.
 */
package com.cyroza.friend.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import cn.com.cyroza.dalmevan.utils.TextWatcherUtil;

import com.cyroza.common.config.CommonConfig;
import com.mx.brivevel.FrameworkModule;
import com.cyroza.friend.R;
import com.cyroza.friend.databinding.ActivityAddFriendVerifyBinding;
import com.cyroza.friend.viewmodel.AddFriendVerifyViewModel;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.brivevel.view.DataBindingFactory;
import com.mx.telrozo.common.view.ui.GBaseActivity;
import com.mx.pelrivio.friends.AddTelephoneFriendResultBean;
import com.mx.pelrivio.friends.FriendsManager;

import org.cyroza.widget.GCommonTitleBar;

public class AddFriendVerifyActivity extends GBaseActivity {
    private ActivityAddFriendVerifyBinding oBinding;
    private AddFriendVerifyViewModel addFriendVerifyViewModel;
    /**
     * Set only in onSuccess; onBackPressed attaches a result only when this is true.
     */
    private boolean isSuccess;
    /**
     * Stays true unless a non-null success response supplies addFrdCheck.
     */
    private boolean mAddFrdCheck = true;
    /**
     * Target user id; stays 0 when the "uId" extra is missing or empty.
     */
    private long userId;
    final String ProfileId = CommonConfig.getUserId();
    /**
     * Parsed when the activity is constructed, so the stored user id must be a decimal number or
     * Long.parseLong throws before onCreate runs.
     */
    final long userSefId = Long.parseLong(ProfileId);
    final int userType = CommonConfig.getIntConfig();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        oBinding = DataBindingFactory.setContentView(this, R.layout.activity_add_friend_verify);
        oBinding.titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // 2 返回，3 提交验证
                switch (action) {
                    case 2:
                        onBackPressed();
                        break;
                    case 3:
                        addFriendVerify();
                        break;
                }
            }
        });
        // addFriendVerify falls back to this same greeting when the user clears the field.
        oBinding.etAddFriendVerify.setText(String.format("您好，我是%1$s", CommonConfig.getToken()));
        oBinding.etAddFriendVerify.addTextChangedListener(new TextWatcherUtil(oBinding.etAddFriendVerify, 15, getContext()));
        // This watcher is added before the phone-book name is set, so a prefilled remark is
        // trimmed by the same rules.
        oBinding.etFriendRemarkName.addTextChangedListener(new TextWatcher() {

            private CharSequence temp;
            private int editStart;
            private int editEnd;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                temp = s;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                boolean isShow = true;
                editStart = oBinding.etFriendRemarkName.getSelectionStart();
                editEnd = oBinding.etFriendRemarkName.getSelectionEnd();
                // Removed while editing so that its own deletions don't call it again; it is added
                // back at the end.
                oBinding.etFriendRemarkName.removeTextChangedListener(this);
                // First cut: keep at most 20 chars, whatever their weighted length.
                if (s.length() > 20) {
                    s.delete(20, s.length());
                    editStart = oBinding.etFriendRemarkName.getSelectionStart();
                    editEnd = oBinding.etFriendRemarkName.getSelectionEnd();
                    ToastUtils.showText("内容已经超过20个字符了");
                    isShow = false;
                }

                // Second cut by weighted length: for example, 12 Chinese chars give 12, so the
                // char before the cursor is deleted twice, leaving 10. Twenty ASCII chars give
                // 10.0, so nothing more is deleted.
                while (calculateLength(s.toString()) > 10) {
                    // With the cursor at 0 there is nothing before it, so deletion moves to the
                    // end of the text.
                    if (editStart == 0) {
                        editStart = oBinding.etFriendRemarkName.length();
                        editEnd = oBinding.etFriendRemarkName.length();
                    }
                    if (isShow) {
                        ToastUtils.showText("内容已经超过20个字符了");
                        isShow = false;
                    }
                    s.delete(editStart - 1 > 0 ? editStart - 1 : 0, editEnd > 0 ? editEnd : 0);
                    editStart--;
                    editEnd--;
                }

                // The cursor stays where the last deletion left it.
                oBinding.etFriendRemarkName.setSelection(editStart);
                oBinding.etFriendRemarkName.addTextChangedListener(this);
            }
        });
        oBinding.etAddFriendVerify.setFocusable(true);
        oBinding.etAddFriendVerify.setFocusableInTouchMode(true);
        oBinding.etAddFriendVerify.requestFocus();
        addFriendVerifyViewModel = FrameworkModule.getInstance().getViewModelFactory().createViewModel("add_friend_verify_view_model", AddFriendVerifyViewModel.class, this);
        getViewModelManager().addViewModel(addFriendVerifyViewModel);
        oBinding.setViewModel(addFriendVerifyViewModel);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("uId"))) {
            userId = Long.parseLong(getIntent().getStringExtra("uId"));
        }
        relatedUseType = getIntent().getIntExtra("userType", 0);
        final String nickn = getIntent().getStringExtra("nickName");
        final String avator = getIntent().getStringExtra("userAvator");
        final String nameInPhone = getIntent().getStringExtra("nameInPhone");
        if (!TextUtils.isEmpty(nameInPhone)) {
            oBinding.etFriendRemarkName.setText(nameInPhone);
        }
        addFriendVerifyViewModel.setData(userId, nickn, avator);
    }

    //计算内容的长度，一个汉字长度为1，两个英文字符为1,向上取整
    private long calculateLength(CharSequence c) {
        // Counts chars 1–126 as 0.5 and all others, including char 0, as 1. Math.round rounds
        // halves up, so "abc" gives 2 and "中文ab" gives 3.
        double len = 0;//这里声明为double 防止计算的时候损失精度
        for (int i = 0; i < c.length(); i++) {
            int tmp = (int) c.charAt(i);
            if (tmp > 0 && tmp < 127) {
                len += 0.5;
            } else {
                len++;
            }
        }
        return Math.round(len);
    }

    /**
     * Target user's type from the "userType" extra, default 0. It is passed to reMark and
     * addFriend next to the user's own type.
     */
    int relatedUseType = 0;

    private void addFriendVerify() {
        String message = oBinding.etAddFriendVerify.getText().toString();
        if (TextUtils.isEmpty(message)) {
            message = String.format("您好，我是%1$s", CommonConfig.getToken());
        }
        String remark = oBinding.etFriendRemarkName.getText().toString();
        if (remark == null) {
            return;
        }
        // The remark is also sent through reMark, but only when non-empty; addFriend receives it
        // either way.
        if (!TextUtils.isEmpty(remark)) {
            addFriendVerifyViewModel.reMark(userSefId, userType, relatedUseType, remark);
        }
        FriendsManager.getInstance().addFriend(userSefId, userId, userType, relatedUseType, message, remark,
                new ResultSubscriber<AddTelephoneFriendResultBean>() {
                    @Override
                    public void onSuccess(AddTelephoneFriendResultBean response) {
                        showToast("申请已发送");
                        isSuccess = true;
                        if (response != null) {
                            mAddFrdCheck = response.data.addFrdCheck;
                        }
                        dismissLoadingDialog();
                        // isSuccess is already true here, so this back press returns the result to
                        // the caller.
                        onBackPressed();
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        showToast(errorMessage);
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(Throwable e) {
                        e.printStackTrace();
                        showToast(getResources().getString(R.string.comm_request_network_unavaliable));
                        dismissLoadingDialog();
                    }
                });
        showLoadingDialog();
    }

    @Override
    public void onBackPressed() {
        // A back press without a successful request leaves the result unset.
        if (isSuccess) {
            Intent intent = new Intent();
            intent.putExtra("uId", userId);
            intent.putExtra("user_addfrd_check", mAddFrdCheck);
            intent.putExtra("is_add_friend", true);
            setResult(RESULT_OK, intent);
        }
        try {
            super.onBackPressed();
        } catch (Exception e) {
            // 忽略返回时的异常
        }
    }
}
