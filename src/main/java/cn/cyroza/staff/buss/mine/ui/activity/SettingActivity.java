/*
 * Settings screen for the staff account: a vertical list of six fixed entries plus a logout
 * button. Row clicks go to the profile, the password change, two help web pages, a feedback notice
 * dialog or the about page. onCreate builds the title bar and the list once, and onResume asks the
 * adapter to refresh its personal-info row. Logout passes through a confirmation dialog to the
 * presenter made in createPresenter. The ISettingView methods at the bottom give that presenter
 * access to the loading dialog and to finishing the screen.
 */
package cn.cyroza.staff.buss.mine.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.cyroza.staff.buss.account.R;
import cn.cyroza.staff.buss.base.ui.activity.BaseMvpActivity;
import cn.cyroza.staff.buss.mine.ui.adapter.SettingAdapter;
import cn.cyroza.staff.buss.mine.ui.adapter2.BaseListAdapter;
import cn.cyroza.staff.buss.mine.ui.contract.ISettingContract;
import cn.cyroza.staff.buss.mine.ui.presenter.SettingPresenter;
import cn.cyroza.staff.buss.mine.urls.HelpUrls;
import cn.cyroza.staff.buss.scheme.SchemeJumper;

import com.cyroza.mobile.frame.router.Router;
import com.cyroza.mobile.frame.router.annotation.IActivity;
import com.cyroza.mobile.widget.dialog.builder.DialogBuilder;
import com.cyroza.mobile.widget.titlebar.TitleBar;
import com.cyroza.mobile.widget.titlebar.util.StatusBarUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Registers this screen with the router under the path below. showDetail passes the same kind of
 * slash path to Router.open for the password screen.
 */
@IActivity(value = "/SAccount/SettingActivity", html = "/set_up.html")
public class SettingActivity extends BaseMvpActivity<ISettingContract.ISettingView, ISettingContract.ISettingPresenter> implements View.OnClickListener, ISettingContract.ISettingView {
    /**
     * 自己信息
     */
    private static final int POSITION_SELF_INFORMATION = 0;
    /**
     * 修改密码
     */
    private static final int POSITION_MODIFY_PASSWORD = 1;
    /**
     * 商家后台操作指引
     */
    private static final int POSITION_OPERATE_GUIDE = 2;
    /**
     * 常见问题
     */
    private static final int POSITION_COMMON_PROBLEM = 3;
    /**
     * 问题反馈（提问方式）
     */
    private static final int POSITION_PROBLEM_FEEDBACK = 4;
    /**
     * 关于我们
     */
    private static final int POSITION_ABOUT_US = 5;
    /**
     * ITSM运维平台
     */
    private String PROBLEM_FEEDBACK_CONTENT = "1.上报ITSM运维平台（网址：itsm.example）\n2.联系“it服务台”可处理";


    /**
     * 标题行
     */
    private TitleBar mTitle;
    private RecyclerView mList;

    /**
     * showDetail expects the positions this adapter reports to match the POSITION_ constants, 0 to
     * 5.
     */
    private SettingAdapter mAdapter;
    private ImageView mBtnLogout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_activity_setting);
        // Sets a white status bar to match the white background that initTitle gives the title
        // bar.
        StatusBarUtils.setStatusBarColor(this, Color.WHITE, 0, true);
        // Both helpers only look up views in the inflated layout, so they must run after
        // setContentView.
        initTitle();
        initView();
    }

    private void initTitle() {
        mTitle = (TitleBar) findViewById(R.id.tb_ac_setting_title);
        mTitle.setBackgroundColor(ContextCompat.getColor(this, R.color.ac_color_FFFFFF));
        TitleBar.Builder builder = new TitleBar.Builder()
                .isShowUnderline(false)
                .leftViewClick(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // The left title-bar view acts as back; the analytics helper runs after
                        // the handler to record the click.
                        onBackPressed();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
        mTitle.setTitleBarBuilder(builder);
    }

    private void initView() {
        mBtnLogout = (ImageView) findViewById(R.id.btn_ac_logout);
        mBtnLogout.setOnClickListener(this);

        mList = (RecyclerView) findViewById(R.id.rv_ac_setting_list);
        mList.setLayoutManager(new LinearLayoutManager(this));
        // The vertical dividers between rows use the screen's own drawable instead of the platform
        // default.
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.ac_divider_setting_page));
        mList.addItemDecoration(decoration);
        mAdapter = new SettingAdapter(this);
        mAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object o) {
                // The adapter reports the clicked row index boxed as an Object; it must be an
                // Integer, or this unboxing cast throws ClassCastException.
                int pos = (int) o;
                showDetail(pos);
            }
        });
        mList.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, e.g. after PersonalInfoActivity opened from row
        // 0 closes, so refreshMyInfo gets a chance to update that row.
        if (mAdapter != null) {
            mAdapter.refreshMyInfo();
        }
    }

    /**
     * Maps a list index to its target: 0 opens the profile, 1 the password change by router path,
     * 2 and 3 help web pages through SchemeJumper, 4 the fixed feedback text dialog and 5 the
     * about page. Any other index matches no case and does nothing.
     */
    private void showDetail(int position) {
        switch (position) {
            case POSITION_SELF_INFORMATION: {
                PersonalInfoActivity.show(this);
                break;
            }
            case POSITION_MODIFY_PASSWORD: {
                Router.getInstance().open(this, "/SLogin/ChangePasswordActivity");
                break;
            }
            case POSITION_OPERATE_GUIDE: {
                SchemeJumper.jumpToUrl(this, HelpUrls.helpVideoUrl);
                break;
            }
            case POSITION_COMMON_PROBLEM: {
                SchemeJumper.jumpToUrl(this, HelpUrls.faqUrl);
                break;
            }
            case POSITION_PROBLEM_FEEDBACK: {
                showProblemFeedbackDialog(PROBLEM_FEEDBACK_CONTENT);
                break;
            }
            case POSITION_ABOUT_US: {
                AboutActivity.show(this);
                break;
            }
        }
    }

    private void showProblemFeedbackDialog(String message) {
        // The dialog has one button and is not cancelable, so the right button's listener, which
        // dismisses it explicitly, is how it closes.
        DialogBuilder builder = new DialogBuilder(this);
        builder
                .setMessage(message)
                .setRightText("确定")
                .setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setCancelable(false)
                .build()
                .show();
    }

    /**
     * Shared handler for views that register this activity as listener; only the logout button
     * does, and any other id is only tracked.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_ac_logout) {
            showLoginOutDialog();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public ISettingContract.ISettingPresenter createPresenter() {
        // Stores the presenter in the inherited field as well as returning it, because
        // showLoginOutDialog reads that field to call logout.
        presenter = new SettingPresenter();
        return presenter;
    }

    public void showLoginOutDialog() {

        DialogBuilder callDialog = new DialogBuilder(this);
        callDialog.setTitle("是否退出登录?")
                .setMessage("退出登录，系统自动设置为离线")
                .setLeftText("退出")
                .setRightText("取消")
                .setOnClickListener(new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        // Passes this activity to logout as its context; the dialog is not
                        // dismissed here.
                        presenter.logout(SettingActivity.this);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                });
        callDialog.build().show();
    }

    /**
     * ISettingView loading hooks, mapped onto the base activity's loading dialog.
     */
    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void hideLoading() {
        hideLoadingDialog();
    }

    /**
     * Launches this screen with a plain Intent from any caller's Context.
     */
    public static void show(Context context) {
        Intent intent = new Intent(context, SettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * Exposes finish() to the presenter through ISettingView.
     */
    @Override
    public void finishActivity() {
        finish();
    }
}
