/*
 * Hosts the screen for composing a friend-circle post. It seeds the view model with photos from
 * the "selectlist" extra or with share data from "shareExtra", and connects the title bar and
 * input keyboard to that view model. onCreate builds the binding, creates and registers the view
 * model, and runs initIntentData. It then posts a task that opens the target screen chosen by
 * mTarget. Back navigation asks the view model whether to confirm with a dialog that saves the
 * draft text, and results from started screens either close this one or go to the view model.
 */
package com.cyroza.ecmall.friendcircle.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.business.bridge.share.ShareExtra;
import com.cyroza.ecmall.core.util.LoginUtils;
import com.cyroza.ecmall.friendcircle.FriendCircleModule;
import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.databinding.ActivityFriendCircleSendDynamicLayoutBinding;
import com.cyroza.ecmall.friendcircle.viewmodel.SendDynamicViewModel;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.brivevel.view.DataBindingFactory;
import com.mx.telrozo.common.view.ui.GBaseActivity;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import org.cyroza.widget.GCommonTitleBar;

public class MineSendDynamicActivity extends GBaseActivity implements GCommonTitleBar.OnTitleBarListener {

    private ActivityFriendCircleSendDynamicLayoutBinding binding;
    private SendDynamicViewModel viewModel;
    /**
     * Screen id read from "key_to_activity". It stays -1 when a share payload is present or the
     * extra is absent, and it is handed to toTargetActivity after onCreate.
     */
    private int mTarget = -1;

    /**
     * Paths of the photos chosen before this screen opened. They are filled from "selectlist" and
     * passed to the view model only when non-empty.
     */
    private ArrayList<String> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingFactory.setContentView(this, R.layout.activity_friend_circle_send_dynamic_layout);
        ArrayList<String> lists = (ArrayList<String>) getIntent().getSerializableExtra("selectlist");
        if (null != lists) {
            images.addAll(lists);
        }
        // Sending is allowed straight away only when photos came in. For example, one selected
        // photo makes the send button clickable, enabled and order_red_color; with none, the
        // button keeps its layout state.
        if (images.size() != 0) {
            binding.keyboard.getSendBtn().setClickable(true);
            binding.keyboard.getSendBtn().setEnabled(true);
            binding.keyboard.getSendBtn().setTextColor(getContext().getResources().getColor(R.color.order_red_color));
        }


        binding.keyboard.setTitlebar(binding.titleBar);

        // A guest is sent to login with request code 100. That code is not matched in
        // onActivityResult, so its result reaches the view model. The screen keeps building
        // meanwhile.
        if (!CommonConfig.isLoggedIn() && LoginUtils.getLoginManagerInterface() != null) {
            LoginUtils.getLoginManagerInterface().startLogin(this, null, 100);
        }
        viewModel = FriendCircleModule.getInstance().getViewModelFactory().createViewModel("mine_friend_dynamic_view_model", SendDynamicViewModel.class, this);
        binding.setViewModel(viewModel);
        getViewModelManager().addViewModel(viewModel);
        binding.keyboard.setProxy(viewModel.getProxy());
        binding.keyboard.setVM(viewModel);

        if (images != null && images.size() != 0) {
            viewModel.setSelectPhotos(images);
        }
        // Runs after the view model exists, because it calls initShareCardData, initShareImageData
        // or loadDynamicText on it.
        initIntentData();
        // Posted to this thread's looper, so it runs after onCreate returns and after
        // initIntentData has set mTarget. It cancels the keyboard's pending show task before
        // moving to the target screen.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                binding.keyboard.removeShowKeyboardTask();
                viewModel.toTargetActivity(mTarget);
            }
        });
    }

    private void initIntentData() {
        Intent intent = getIntent();
        // getExtras() is dereferenced directly here, so the intent is expected to carry extras.
        ShareExtra shareExtra = (ShareExtra) intent.getExtras().get("shareExtra");
        // shareType defaults to 1, so a shareExtra without a type becomes a link card. Type 2
        // passes only the image URL, and any other type initialises nothing.
        int shareType = intent.getExtras().getInt("shareType", 1);
        if (shareExtra != null && shareType == 1) {
            String title = shareExtra.title;
            String iconUrl = shareExtra.imageUrl;
            String linkUrl = shareExtra.targetUrl;
            String linkDesc = shareExtra.content;
            // A missing icon URL becomes an empty string. The first argument is always 1 and the
            // second is an empty string.
            viewModel.initShareCardData(1, "", title, TextUtils.isEmpty(iconUrl) ? "" : iconUrl, linkUrl, linkDesc);
        } else if (shareExtra != null && shareType == 2) {
            String path = shareExtra.imageUrl;
            viewModel.initShareImageData(path);
        }

        // A share payload skips both the draft text and the target screen, so mTarget stays -1.
        if (shareExtra != null) {
            return;
        }
        mTarget = intent.getIntExtra("key_to_activity", -1);
        viewModel.loadDynamicText();

    }

    @Override
    public void onClicked(View view, int which, String action) {
        // Title bar action 2 behaves as back, action 3 only shows a fixed toast, and other actions
        // are ignored.
        if (which == 2) {
            onBackPressed();
        } else if (which == 3) {
            ToastUtils.showText("发布成功");
        }
    }

    @Override
    public void onBackPressed() {
        // The view model decides whether leaving needs confirmation. Otherwise the screen finishes
        // without saving the draft text.
        if (viewModel.showExitDialog())
            exit();
        else
            finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two request/result pairs close this screen, but only when the view model has a target.
        // Every other result, including login request 100, is forwarded to the view model.
        if (requestCode == 1004 && resultCode == 4003) {
            if (viewModel.hasTarget()) {
                ((Activity) getContext()).finish();
            }
        } else if (requestCode == 1 && resultCode == 2002) {
            if (viewModel.hasTarget()) {
                ((Activity) getContext()).finish();
            }
        } else {
            viewModel.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void exit() {
        // Non-cancelable confirmation. The positive button saves the draft text and closes the
        // screen; the negative button only records the click.
        new GCommonDialog.Builder(getContext())
                .setTitle(getContext().getResources().getString(R.string.finish_stopedit))
                .setPositiveName(getContext().getResources().getString(R.string.send_dynamic_exit_edit_btn_text))
                .setNegativeName(getContext().getResources().getString(R.string.pickerview_cancel))
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (viewModel != null) {
                            viewModel.saveDynamicText();
                        }
                        mContext.finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .setNegativeCallBack(new GCommonDialog.NegativeCallBack() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                })
                .setCancelable(false)
                .build().show();

    }
}
