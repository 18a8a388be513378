/*
 * Shows a pager of shop-related fragments and returns the chosen topic element to the caller. The
 * current selection arrives as a byte-array extra and is decoded into topicElementOperator, which
 * isContainTopicElement consults. Tapping the title bar opens the search screen with request code
 * 100. A pick through onChangeListener, or a finished CircleTopicProductEvent carrying a product,
 * is put into the result intent under "select_topic_element", and then the activity closes.
 * EventBus registration in initView is paired with unregister in onDestroy.
 */
package com.cyroza.social.topic.view.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.cyroza.ecmall.business.circletopic.topicproduct.TopicElementBean;
import com.cyroza.ecmall.business.circletopic.topicproduct.TopicElementOperator;
import com.cyroza.ecmall.business.circletopic.topicproduct.TopicProductBean;
import com.cyroza.ecmall.business.circletopic.topicproduct.TopicShopBean;
import com.cyroza.ecmall.business.event.CircleTopicProductEvent;
import com.cyroza.ecmall.business.search.launcher.SearchLauncher;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.frame.common.event.EventUtils;
import com.cyroza.mobile.frame.util.DensityUtils2;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.social.R;
import com.cyroza.social.databinding.ActivityTopicSearchShopOrProductBinding;
import com.cyroza.social.topic.view.ui.fragment.TopicSearchHistoryFragment;
import com.cyroza.social.topic.view.ui.fragment.TopicSearchShopFragment;
import com.cyroza.social.topic.view.ui.fragment.TopicShopFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 话题关联店铺和商品-选择店铺页面
 */

public class TopicShopElementActivity extends SelectTopicElementActivity {
    /**
     * Passed to SearchLauncher as the request code for the search screen.
     */
    private static final int REQUEST_CODE_SEARCH_PRODUCT = 100;

    TopicElementOperator topicElementOperator;
    ActivityTopicSearchShopOrProductBinding activitySelectedShopOrProductBinding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Decoded before the layout is built, so the search launch and the contains checks see the
        // selection passed in.
        topicElementOperator = TopicElementOperator.fromBytes(getIntent().getByteArrayExtra("select_topic_element"));

        activitySelectedShopOrProductBinding = (ActivityTopicSearchShopOrProductBinding) DataBindingUtil.setContentView(this, R.layout.activity_topic_search_shop_or_product);
        initView();

        initViewPager();
    }

    private void initView() {
        //初始化eventbus接受商品mEvent的注册
        EventUtils.register(this);

        // The box is made unfocusable, and the click listeners below open the search screen
        // instead of letting the user type here.
        activitySelectedShopOrProductBinding.commTitleBar.getCenterSearchEditText().setFocusable(false);
        activitySelectedShopOrProductBinding.commTitleBar.getCenterSearchRightImageView().setVisibility(View.GONE);
        activitySelectedShopOrProductBinding.commTitleBar.setEditTextMiddleShow();
        activitySelectedShopOrProductBinding.commTitleBar.getCenterSearchLeftImageView().setVisibility(View.INVISIBLE);
        activitySelectedShopOrProductBinding.commTitleBar.getCenterSearchEditText().setGravity(Gravity.CENTER);

        //设置提示占位文字的时候左边多一个放大镜的icon
        activitySelectedShopOrProductBinding.commTitleBar.getCenterSearchEditText().setHint("搜索全站商品");
        // Bounds must be set for setCompoundDrawables to draw the icon; the drawable's own minimum
        // size is used.
        Drawable d_search = getResources().getDrawable(R.drawable.prirora_searchar_magnifyingglass);
        d_search.setBounds(0, 0, d_search.getMinimumWidth(), d_search.getMinimumHeight());
        activitySelectedShopOrProductBinding.commTitleBar.getCenterSearchEditText().setCompoundDrawables(d_search, null, null, null);
        activitySelectedShopOrProductBinding.commTitleBar.getCenterSearchEditText().setCompoundDrawablePadding(DensityUtils2.dip2px(mContext, 5.0F));

        activitySelectedShopOrProductBinding.commTitleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Only action 2 is handled, and it calls goBack; other title bar actions do
                // nothing here.
                if (action == 2) {
                    goBack();
                }
            }
        });

        // Taps on the bar and on its edit text both open the search, so the whole area acts as one
        // button.
        activitySelectedShopOrProductBinding.commTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                jumpToSearch();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        activitySelectedShopOrProductBinding.commTitleBar.getCenterSearchEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                jumpToSearch();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    private void jumpToSearch() {
            // Passes topicElementOperator and REQUEST_CODE_SEARCH_PRODUCT along with the other
            // launch arguments.
            SearchLauncher.startSearch(mContext, 2, true,topicElementOperator,REQUEST_CODE_SEARCH_PRODUCT);
    }


    protected void initViewPager() {
        // vpContent is not declared in this class; it is set from the binding here before the
        // adapter is attached.
        vpContent = activitySelectedShopOrProductBinding.vpContent;
        final List<Fragment> topicElementFragments = new ArrayList<>();

        topicElementFragments.add(TopicShopFragment.newInstance(false));
        topicElementFragments.add(TopicSearchHistoryFragment.newInstance(2));
        topicElementFragments.add(TopicSearchShopFragment.newInstance(false));

        // The three fragments are built once and kept in a list; the adapter returns them by
        // index, 0 to 2.
        vpContent.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return topicElementFragments.get(position);
            }

            @Override
            public int getCount() {
                return topicElementFragments.size();
            }

        });
        // A limit of 3 keeps every page of the three-page pager alive while swiping.
        vpContent.setOffscreenPageLimit(3);

    }

    @Override
    public void onChangeListener(TopicElementBean topicElementBean, boolean bool) {
        // Any element other than a shop is cast to a product for logging.
        if (topicElementBean instanceof TopicShopBean) {
            LogUtils.logError("Topic", ((TopicShopBean) topicElementBean).toString());
        } else {
            LogUtils.logError("Topic", ((TopicProductBean) topicElementBean).toString());
        }


        Intent intent = new Intent();
        // The chosen element goes back under the same key that carried the incoming selection, and
        // RESULT_OK is set before closing.
        intent.putExtra("select_topic_element", topicElementBean);

        setResult(RESULT_OK, intent);

        finish();
    }

    @Override
    public boolean isContainTopicElement(TopicElementBean topicProductBean) {
        // Answers from the selection decoded in onCreate.
        return topicElementOperator.contains(topicProductBean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView.
        EventUtils.unregister(this);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CircleTopicProductEvent circleTopicProductEvent) {
        // Acts only on a non-null event that has an operator and is marked finished.
        if (circleTopicProductEvent != null && circleTopicProductEvent.getTopicElementOperator() != null && circleTopicProductEvent.isFinish()) {
            List<TopicElementBean> list = circleTopicProductEvent.getTopicElementOperator().getElements();
            if(!ListUtils.isEmpty(list)) {
                // Only the first element is used, and only when it is a product; otherwise the
                // event is ignored and the page stays open.
                TopicElementBean bean = list.get(0);
                if (bean instanceof TopicProductBean) {
                    TopicProductBean mBean = (TopicProductBean) bean;
                    Intent intent = new Intent();
                    intent.putExtra("select_topic_element", mBean);
                    setResult(RESULT_OK, intent);

                    finish();
                }
            }
        }
    }
}
