/*
 * Shows a user's red envelope history, with two toggle buttons that switch between the sent list
 * and the received list. Each switch restyles the buttons and builds a fresh
 * IMRedEnveHistoryFragment, whose argument bundle names the list type. That fragment then replaces
 * whatever is in the container. onCreate looks up the views, wires the listeners and opens the
 * sent list by default. Each fragment is handed this activity through setActivity, and the
 * activity's public methods switch an EmptyViewBox between network-error, load-failed and content
 * states. A click in the empty view re-runs initData on the fragment shown last.
 */
package cn.com.cyroza.dalmevan.imredenvelope.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.com.cyroza.dalmevan.imredenvelope.R;
import cn.com.cyroza.dalmevan.imredenvelope.ui.fragment.IMRedEnveHistoryFragment;

import com.cyroza.ecmall.core.ui.activity.AbsSubActivity;
import com.cyroza.ecmall.core.widget.EmptyViewBox;
import com.cyroza.ecmall.cutout.immersionbar.ImmersionBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * IM红包记录：发红包和领红包
 */
public class RedEnveHistoryActivity extends AbsSubActivity implements View.OnClickListener, EmptyViewBox.OnEmptyClickListener {
    private final int SEND_REDENVE = 1;
    private final int GET_REDENVE = 2;
    private TextView mTvClosePage;
    private Button mbtSendRedEnveHistroy, mbtGetRedEnveHistroy;
    private FragmentTransaction mFragmentTransaction;
    private LinearLayout mFullView;
    private EmptyViewBox mEmptyView;
    private IMRedEnveHistoryFragment imRedEnveSendHistoryFragment, imRedEnveGetHistoryFragment;
    /**
     * The fragment most recently passed to setHistoryFragment; it is null until initData runs, and
     * reload relies on it.
     */
    private IMRedEnveHistoryFragment mCurrentFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_enve_history);
        // initView must run first, because initListener and initData dereference the views it
        // looks up; initData then shows the sent list.
        initView();
        initListener();
        initData();
    }

    private void initListener() {
        mTvClosePage.setOnClickListener(this);
        mbtSendRedEnveHistroy.setOnClickListener(this);
        mbtGetRedEnveHistroy.setOnClickListener(this);
    }

    private void initData() {
        eventSendEnveHistory();
    }

    private void initView() {
        //使用沉浸式状态栏修改状态栏的主题颜色
        ImmersionBar.with(this).statusBarColor(R.color.gtColorF20C59).statusBarDarkFont(false).init();
        mTvClosePage = (TextView) findViewByIdHelper(R.id.tv_close_page);
        mbtSendRedEnveHistroy = (Button) findViewByIdHelper(R.id.bt_sendRedEnve_histroy);
        mbtGetRedEnveHistroy = (Button) findViewByIdHelper(R.id.bt_getRedEnve_histroy);
        mFullView = (LinearLayout) findViewByIdHelper(R.id.rl_emptyparentview);
        // The EmptyViewBox is built around mFullView, so its error and content calls swap that
        // area's display.
        mEmptyView = new EmptyViewBox(this, mFullView);
        mEmptyView.setOnEmptyClickListener(this);
    }

    /**
     * Each non-null fragment is hidden in its own transaction, committed with state loss allowed
     * so the call does not throw after state has been saved.
     */
    private void hideFragments() {
        if (imRedEnveSendHistoryFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(imRedEnveSendHistoryFragment);
            transaction.commitAllowingStateLoss();
        }
        if (imRedEnveGetHistoryFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(imRedEnveGetHistoryFragment);
            transaction.commitAllowingStateLoss();
        }

    }

    // 不保存状态
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    // 不恢复状态
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

    }


    public void showNoNetConnLayout() {
        mEmptyView.showNetError();
    }

    public void showLoadFailedLayout() {
        mEmptyView.showError();
    }

    /**
     * With true, the content area becomes INVISIBLE (it keeps its layout space) and the empty view
     * is left alone; with false, the empty view first switches back to content and then the area
     * is shown.
     */
    public void isShowNullView(boolean isNull) {
        if (isNull) {
            mFullView.setVisibility(View.INVISIBLE);
        } else {
            mEmptyView.showContent();
            mFullView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called from the empty view's click; it asks the current fragment to load again and does
     * nothing if no fragment has been set.
     */
    @Override
    public void reload(View v) {
        if (mCurrentFragment != null) {
            mCurrentFragment.initData();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.tv_close_page) {//关闭
            finish();
        } else if (v.getId() == R.id.bt_sendRedEnve_histroy) {//发红包
            eventSendEnveHistory();
        } else if (v.getId() == R.id.bt_getRedEnve_histroy) {//领红包
            eventGetEnveHistory();
        }
        // Tracking runs after every branch, including the close click that finishes the activity.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 设置历史记录布局
     *
     * @param fragment 上面布局为发还是领
     */
    private void setHistoryFragment(Fragment fragment) {
        // replace removes the fragment already in the container, so every tab switch discards the
        // old list and loads from scratch; state loss is allowed because this activity saves no
        // state.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_history_containere, fragment);
        transaction.commitAllowingStateLoss();
        // The cast needs an IMRedEnveHistoryFragment, otherwise it throws ClassCastException; both
        // callers pass one.
        mCurrentFragment = (IMRedEnveHistoryFragment) fragment;
    }

    /**
     * 发红包
     */
    private void eventSendEnveHistory() {
        // The buttons are restyled before the fragment is built; the bundle's type value is how
        // the fragment tells which list to load.
        setTitleBgColor(true);
        IMRedEnveHistoryFragment imRedEnveHistoryFragment = new IMRedEnveHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(IMRedEnveHistoryFragment.PARAMS_REDENVETYPE, IMRedEnveHistoryFragment.REDENVE_HISTORY_SEND);
        imRedEnveHistoryFragment.setArguments(bundle);
        // This back-reference is how the fragment can reach this activity's public empty, error
        // and content methods.
        imRedEnveHistoryFragment.setActivity(this);
        setHistoryFragment(imRedEnveHistoryFragment);
    }

    /**
     * 领红包
     */
    private void eventGetEnveHistory() {
        setTitleBgColor(false);
        IMRedEnveHistoryFragment imRedEnveHistoryFragment = new IMRedEnveHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(IMRedEnveHistoryFragment.PARAMS_REDENVETYPE, IMRedEnveHistoryFragment.REDENVE_HISTORY_GET);
        imRedEnveHistoryFragment.setArguments(bundle);
        imRedEnveHistoryFragment.setActivity(this);
        setHistoryFragment(imRedEnveHistoryFragment);
    }

    /**
     * 设置title背景颜色 进入页面默认为发红包
     *
     * @param isSend 是否是发红包
     */
    private void setTitleBgColor(boolean isSend) {
        // The selected tab gets the gold half background with red text, and the other gets the red
        // background with gold text; passing false swaps the two.
        if (isSend) {
            mbtSendRedEnveHistroy.setBackgroundResource(R.drawable.imenve_halfleftgold_bg);
            mbtSendRedEnveHistroy.setTextColor(getResources().getColor(R.color.gtColorF20C59));
            mbtGetRedEnveHistroy.setBackgroundResource(R.drawable.imenve_halfrightred_bg);
            mbtGetRedEnveHistroy.setTextColor(getResources().getColor(R.color.im_redenv_gold_color));
        } else {
            mbtSendRedEnveHistroy.setBackgroundResource(R.drawable.imenve_halfleftred_bg);
            mbtSendRedEnveHistroy.setTextColor(getResources().getColor(R.color.im_redenv_gold_color));
            mbtGetRedEnveHistroy.setBackgroundResource(R.drawable.imenve_halfrightgold_bg);
            mbtGetRedEnveHistroy.setTextColor(getResources().getColor(R.color.gtColorF20C59));
        }
    }
}
