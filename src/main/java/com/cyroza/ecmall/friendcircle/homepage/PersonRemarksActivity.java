/*
 * Builds the remark page from its layout binding and a remark model. The model is given the edit
 * field and the user, then bound, and the tag fetch starts last. Saving goes through the model's
 * reMark. The page closes only when a FinishPersonReMarkActivityEvent arrives on the main thread,
 * returning that event's name as "reMark" with RESULT_OK.
 */
package com.cyroza.ecmall.friendcircle.homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.databinding.ActivityFriendCirclePersonalRemarkBinding;
import com.cyroza.ecmall.friendcircle.homepage.util.ClearButtonWatcher;
import com.cyroza.ecmall.friendcircle.homepage.viewmodel.PersonInfoReMarkModel;
import com.cyroza.im.user.bean.UserEntity;
import com.mx.brivevel.FrameworkModule;
import com.mx.brivevel.view.DataBindingFactory;
import com.mx.pelrivio.friends.event.FinishPersonReMarkActivityEvent;
import com.mx.telrozo.common.view.ui.GBaseActivity;

import org.cyroza.widget.GCommonTitleBar;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The remark page of the user settings page, for the user handed in as "user_info": the remark,
 * the number matched from the phone's contacts and the friend's tags; done saves the remark and
 * hands it back as "reMark".
 */
public class PersonRemarksActivity extends GBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivityFriendCirclePersonalRemarkBinding binding = DataBindingFactory.setContentView(this, R.layout.activity_friend_circle_personal_remark);
        final PersonInfoReMarkModel viewModel = FrameworkModule.getInstance().getViewModelFactory().createViewModel("person_info_remark_model", PersonInfoReMarkModel.class, this);
        viewModel.setEditText(binding.nickNameEdit);
        viewModel.setUserInfo((UserEntity) getIntent().getSerializableExtra("user_info"));
        getViewModelManager().addViewModel(viewModel);
        binding.setModel(viewModel);
        // The watcher gets the field, 10, the context and the clear button, and runs on every edit
        // of the field.
        binding.nickNameEdit.addTextChangedListener(new ClearButtonWatcher(binding.nickNameEdit, 10, mContext, binding.clearButton));
        binding.titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Action 2 is back; action 3 saves.
                if (action == 2) {
                    onBackPressed();
                } else if (action == 3) {
                    // Sends the field's current text to the model; the page stays open until the
                    // model's finish event arrives.
                    viewModel.reMark(binding.nickNameEdit.getText().toString());
                }
            }
        });
        // Called last, after the model is set on the binding.
        viewModel.getFriendTags4Net();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveRemark(FinishPersonReMarkActivityEvent event) {
        // The name handed back comes from the event, not from the field.
        setResult(RESULT_OK, new Intent().putExtra("reMark", event.getReMarkName()));
        finish();
    }
}
