/*
 * Shows and edits one user's settings page. onCreate builds the settings model from the two extras
 * and hands every click on the listed views to the model's command, keyed by view id. It repaints
 * from the model on each property change, and each such change also sets RESULT_OK. Deleting a
 * friend and closing the page arrive as main-thread events: the first asks for confirmation before
 * the model deletes, and the second finishes with RESULT_OK.
 */
package com.cyroza.ecmall.friendcircle.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.Observable;

import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.homepage.event.DeleteFriendEvent;
import com.cyroza.ecmall.friendcircle.homepage.event.FinishPersonInfoActivityEvent;
import com.cyroza.ecmall.friendcircle.homepage.viewmodel.PersonInfoSettingModel;
import com.cyroza.fxbim.domain.entity.im_entity.FriendCirclePermissonDetailBean;
import com.cyroza.im.user.bean.UserEntity;
import com.mx.brivevel.FrameworkModule;
import com.mx.telrozo.common.view.ui.GBaseActivity;
import com.mx.zalrefen.GCommonDialog;

import org.cyroza.widget.GCommonTitleBar;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The settings page of one user, opened from the user's home page: remark, recommending the user,
 * the two friend-circle switches and deleting the friend; for oneself the dynamic messages and the
 * QR code. A change is handed back as RESULT_OK, on which the home page reloads the user.
 */
public class PersonInfoSetActivity extends GBaseActivity implements View.OnClickListener {
    /**
     * Each view here gets this activity as its click listener, and its id goes to the model's
     * command. An id absent from the layout makes findViewById return null, and onCreate then
     * fails.
     */
    private static final int[] CLICKABLE = {R.id.rl_person_re_mark, R.id.rl_person_recommend, R.id.btn_delete_friend,
            R.id.rl_person_messagelist, R.id.rl_person_me_barcode, R.id.iv_noiswatchhim, R.id.iv_noiswatchme};
    private PersonInfoSettingModel viewModel;

    /**
     * context must be an Activity, since the result comes back to it through
     * startActivityForResult with requestCode; the two extra keys are read back in onCreate and
     * must stay in step.
     */
    public static void intoPersonInfoSetActivity(Context context, UserEntity user, FriendCirclePermissonDetailBean detailBean, int requestCode) {
        Intent intent = new Intent(context, PersonInfoSetActivity.class);
        intent.putExtra("user_info", user);
        intent.putExtra("permission", detailBean);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_info_set);
        // The model is created before any view is wired, because the click handlers, the callback
        // and showModel all use it.
        viewModel = FrameworkModule.getInstance().getViewModelFactory().createViewModel("person_info_setting_model", PersonInfoSettingModel.class, this);
        viewModel.setUserInfo((UserEntity) getIntent().getSerializableExtra("user_info"),
                (FriendCirclePermissonDetailBean) getIntent().getSerializableExtra("permission"));
        getViewModelManager().addViewModel(viewModel);
        for (int id : CLICKABLE) {
            findViewById(id).setOnClickListener(this);
        }
        ((GCommonTitleBar) findViewById(R.id.titlebar)).setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Title bar action 2 is treated as back; any other action is ignored.
                if (action == 2) {
                    onBackPressed();
                }
            }
        });
        viewModel.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Any property change counts as a change for the caller and redraws the whole
                // page.
                setResult(RESULT_OK);
                showModel();
            }
        });
        // First draw from the intent's data, before any change has fired.
        showModel();
    }

    private void showModel() {
        ((TextView) findViewById(R.id.tv_person_nick)).setText(viewModel.getNickName());
        ((TextView) findViewById(R.id.tv_person_recommend)).setText(viewModel.getRecommendContent());
        // On one's own page the message list and the QR code show and the friend block hides; for
        // another user it is the reverse.
        int mine = viewModel.isMeSetting() ? View.VISIBLE : View.GONE;
        int friend = viewModel.isMeSetting() ? View.GONE : View.VISIBLE;
        findViewById(R.id.rl_person_messagelist).setVisibility(mine);
        findViewById(R.id.rl_person_me_barcode).setVisibility(mine);
        findViewById(R.id.layout_person_friend).setVisibility(friend);
        // The two switches show their state as the selected flag of their icons.
        findViewById(R.id.iv_noiswatchme).setSelected(viewModel.isNoWatchMe());
        findViewById(R.id.iv_noiswatchhim).setSelected(viewModel.isNoWatchHim());
    }

    @Override
    public void onClick(View v) {
        // The clicked view's id is the command's only argument.
        viewModel.getCommand().execute(v.getId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteFriend(DeleteFriendEvent event) {
        // Deletion waits for the positive button; cancelling does nothing.
        new GCommonDialog.Builder(this)
                .setTitle(R.string.person_info_delete_confirm)
                .setPositiveName(R.string.common_sure)
                .setNegativeName(R.string.pickerview_cancel)
                .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                    @Override
                    public void onClick(View view) {
                        viewModel.deleteFriend();
                    }
                })
                .build().show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinish(FinishPersonInfoActivityEvent event) {
        // Set before finish so the home page reloads the user.
        setResult(RESULT_OK);
        finish();
    }
}
