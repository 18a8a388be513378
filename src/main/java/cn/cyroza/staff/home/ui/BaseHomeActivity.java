package cn.cyroza.staff.home.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.cyroza.staff.R;
import cn.cyroza.staff.buss.base.callback.ApiCallback;
import cn.cyroza.staff.buss.base.util.EnvironmentConfig;
import cn.cyroza.staff.buss.homepage.ui.fragment.HomePageFragment;
import cn.cyroza.staff.buss.mine.ui.fragment.HomePageMineFragment;
import cn.cyroza.staff.home.api.HomeApi;
import cn.cyroza.staff.home.bean.request.BottomRequest;
import cn.cyroza.staff.home.bean.response.BottomTabInfo;

import com.cyroza.mobile.frame.ghttp.HttpApi;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's frame: loads the bottom tabs of the current job from the server, builds them
 * and shows the tab's page (the IM page for "im", the mine page for "mine", the home page for
 * "homepage", a web page otherwise).
 */
public abstract class BaseHomeActivity extends BaseBottomTabFragmentActivity {

    protected List<BottomTabInfo.BottomListBean> mBottomListBeans = new ArrayList<>();
    private int mPendingTab;

    /**
     * Host of the IM calls (login to IM, unread count).
     */
    public static String getImNumHost() {
        return EnvironmentConfig.laigouBaseUrl;
    }

    /**
     * Reloads the tabs of the current job and then selects the given tab.
     */
    protected void switchJob(int tab) {
        mPendingTab = tab;
        HttpApi.getInstance().create(HomeApi.class).fetchBottomTabs(new BottomRequest("1"))
                .enqueue(new ApiCallback<BottomTabInfo>() {
                    @Override
                    protected void onSuccess(BottomTabInfo info) {
                        if (isDestroyed || info.getBottomList() == null) {
                            return;
                        }
                        mBottomListBeans = info.getBottomList();
                        for (BottomTabInfo.BottomListBean bean : mBottomListBeans) {
                            if (bean.bg == 0) {
                                bean.bg = tabImage(bean.entranceUrl);
                            }
                        }
                        prepareFragment();
                        initTabLayout(mBottomListBeans);
                        selectTab(mPendingTab);
                    }
                });
    }

    /**
     * The tab's image: each known tab its own (its colour apart from the others'), any other (a web page's) the plain one.
     */
    private static int tabImage(String entranceUrl) {
        if ("im".equals(entranceUrl)) {
            return R.drawable.app_tab_im;
        }
        if ("homepage".equals(entranceUrl)) {
            return R.drawable.app_tab_home;
        }
        if ("promotion".equals(entranceUrl)) {
            return R.drawable.app_tab_promotion;
        }
        return "mine".equals(entranceUrl) ? R.drawable.app_tab_mine : R.drawable.app_tab_normal;
    }

    /**
     * Shows the unread message count on the IM tab; empty or "0" hides it.
     */
    public void setMsgNum(String num) {
        for (int i = 0; i < mBottomListBeans.size(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if ("im".equals(mBottomListBeans.get(i).entranceUrl) && tab != null && tab.getCustomView() != null) {
                TextView tvNum = tab.getCustomView().findViewById(R.id.tv_msg_num);
                boolean show = !TextUtils.isEmpty(num) && !"0".equals(num);
                tvNum.setVisibility(show ? View.VISIBLE : View.GONE);
                tvNum.setText(num);
            }
        }
    }

    @Override
    protected Fragment getItem(int position) {
        BottomTabInfo.BottomListBean bean = mBottomListBeans.get(position);
        if ("im".equals(bean.entranceUrl)) {
            return new ImFragment();
        }
        if ("mine".equals(bean.entranceUrl)) {
            return new HomePageMineFragment();
        }
        if ("homepage".equals(bean.entranceUrl)) {
            return new HomePageFragment();
        }
        HomeWapFragment fragment = new HomeWapFragment();
        Bundle args = new Bundle();
        args.putString("KEY_URL", bean.scheme); // the key BaseStaffWapFragment puts its page under and GWapFragment loads
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected String makeFragmentTag(int position) {
        return "home_tab_" + mBottomListBeans.get(position).tabCode;
    }
}
