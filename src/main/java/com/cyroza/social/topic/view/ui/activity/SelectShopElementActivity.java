/*
 * Lets the user pick up to nine shops or products for a topic, keeping the picks in a
 * TopicElementOperator that arrives as bytes in the "select_topic_element" extra and goes back the
 * same way with RESULT_OK. Three fragments share a ViewPager, and the chosen items show in a
 * horizontal strip at the bottom with a count and a confirm button. The activity's
 * onChangeListener toggles an element and passes the change on to any listener set on the base
 * class. The search screen opens with the current operator, and CircleTopicProductEvent posts
 * either replace the selection or end the screen with the posted operator as the result.
 */
package com.cyroza.social.topic.view.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.business.circletopic.topicproduct.TopicElementBean;
import com.cyroza.ecmall.business.circletopic.topicproduct.TopicElementOperator;
import com.cyroza.ecmall.business.event.CircleTopicProductEvent;
import com.cyroza.ecmall.business.search.launcher.SearchLauncher;
import com.cyroza.ecmall.core.util.LogUtils;
import com.cyroza.ecmall.frame.common.event.EventUtils;
import com.cyroza.mobile.frame.util.DensityUtils2;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.social.R;
import com.cyroza.social.databinding.ActivitySelectedShopOrProductBinding;
import com.cyroza.social.topic.view.ui.adapter.TopicSelectElementRecyclerAdapter;
import com.cyroza.social.topic.view.ui.fragment.TopicElementFragment;
import com.cyroza.social.topic.view.ui.fragment.TopicSearchHistoryFragment;
import com.cyroza.social.topic.view.ui.fragment.TopicSearchShopFragment;
import com.cyroza.social.topic.view.ui.fragment.TopicShopFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class SelectShopElementActivity extends SelectTopicElementActivity implements View.OnClickListener {

    /**
     * Binding for the layout, set in onCreate before any view field below is read.
     */
    ActivitySelectedShopOrProductBinding activitySelectedShopOrProductBinding;

    /**
     * The single source of the current selection; add, remove, confirm and the bottom strip all
     * read it, and an event can replace the whole object.
     */
    TopicElementOperator topicElementOperator;

    /**
     * Page order matters: the base class treats index 0 as the collected shops page and index 2 as
     * the search results page in goBack, gotoCollect and onBackPressed.
     */
    List<TopicElementFragment> topicElementFragments = new ArrayList<>();

    TopicSelectElementRecyclerAdapter topicSelectElementRecyclerAdapter;

    /**
     * Request code handed to SearchLauncher when the search screen is opened.
     */
    private static final int REQUEST_CODE_SEARCH_PRODUCT = 100;

    TextView btnConfirm;

    LinearLayout llSelectedBottomBar;

    RecyclerView rlSelectedElements;

    TextView tvConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Must be read before initRecyclerView, which fills the strip from this operator.
        byte[] data = intent.getByteArrayExtra("select_topic_element");
        topicElementOperator = TopicElementOperator.fromBytes(data);

        activitySelectedShopOrProductBinding = DataBindingUtil.setContentView(this, R.layout.activity_selected_shop_or_product);
        // initView must run first because it assigns tvConfirm, btnConfirm, llSelectedBottomBar
        // and rlSelectedElements, which initRecyclerView then uses.
        initView();
        initRecyclerView();
        initViewPager();
    }

    protected void initViewPager() {
        // Fills the base class field; goBack and onBackPressed fail on a null pager, so this must
        // be set before any navigation.
        vpContent = activitySelectedShopOrProductBinding.vpContent;
        //我收藏的店铺
        topicElementFragments.add(TopicShopFragment.newInstance(true));

        //历史搜索
        topicElementFragments.add(TopicSearchHistoryFragment.newInstance(2));

        //搜索结果
        topicElementFragments.add(TopicSearchShopFragment.newInstance(true));

        // getItem hands back the instances built above, so each page keeps the same fragment
        // object.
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
    }

    private void initView() {
        // Registration is needed for onEventMainThread to get events; onDestroy undoes it.
        EventUtils.register(this);
        tvConfirm = activitySelectedShopOrProductBinding.tvConfirm;
        btnConfirm = activitySelectedShopOrProductBinding.btnConfirm;
        llSelectedBottomBar = activitySelectedShopOrProductBinding.llSelectedBottomBar;
        rlSelectedElements = activitySelectedShopOrProductBinding.rvResult;

        // With focus off the field takes no typing, so a tap reaches the click listener below and
        // opens the search screen instead.
        activitySelectedShopOrProductBinding.titleBar.getCenterSearchEditText().setFocusable(false);
        activitySelectedShopOrProductBinding.titleBar.getCenterSearchRightImageView().setVisibility(View.GONE);
        activitySelectedShopOrProductBinding.titleBar.setEditTextMiddleShow();
        activitySelectedShopOrProductBinding.titleBar.getCenterSearchLeftImageView().setVisibility(View.INVISIBLE);
        activitySelectedShopOrProductBinding.titleBar.getCenterSearchEditText().setGravity(Gravity.CENTER);
        activitySelectedShopOrProductBinding.titleBar.getCenterSearchEditText().setHint("搜索全站商品");
        Drawable drawable = getResources().getDrawable(R.drawable.prirora_searchar_magnifyingglass);
        // setCompoundDrawables draws with the drawable's own bounds, so without setting them here
        // the icon would have zero size.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        activitySelectedShopOrProductBinding.titleBar.getCenterSearchEditText().setCompoundDrawables(drawable, null, null, null);
        activitySelectedShopOrProductBinding.titleBar.getCenterSearchEditText().setCompoundDrawablePadding(DensityUtils2.dip2px(mContext, 5f));

        activitySelectedShopOrProductBinding.titleBar.setListener(new GCommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, final String extra) {
                // Action 2 is treated as back: goBack moves one page left, or ends the activity on
                // page 0.
                if (action == 2) {
                    goBack();
                }
            }
        });
        activitySelectedShopOrProductBinding.titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                jumpToSearch();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        activitySelectedShopOrProductBinding.titleBar.getCenterSearchEditText().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                //跳转到搜索
                jumpToSearch();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        activitySelectedShopOrProductBinding.llConfirm.setOnClickListener(this);
    }

    private void jumpToSearch() {
        // The current operator is passed along so the search screen starts from the same
        // selection.
        SearchLauncher.startSearch(mContext, 2, false, topicElementOperator, REQUEST_CODE_SEARCH_PRODUCT);
    }

    private void initRecyclerView() {
        topicSelectElementRecyclerAdapter = new TopicSelectElementRecyclerAdapter(this);

        // A tap on an item in the bottom strip always removes it, whatever the selected flag says,
        // and the change is then passed to the outside listener.
        topicSelectElementRecyclerAdapter.setChangeListener(new TopicElementOperator.TopicElementChangeListener() {
            @Override
            public void onChangeListener(TopicElementBean info, boolean selected) {
                //下部图标操作
                removeTopicElement(info);
                if (topicElementChangeListener != null) {
                    topicElementChangeListener.onChangeListener(info, selected);
                }
            }

            @Override
            public boolean isContainTopicElement(TopicElementBean bean) {
                return false;
            }
        });
        rlSelectedElements.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rlSelectedElements.setAdapter(topicSelectElementRecyclerAdapter);

        // Seeds the strip with what the caller passed in.
        topicSelectElementRecyclerAdapter.setElements(topicElementOperator.getElements());

        // Grey text and a hidden bar and badge when nothing is picked; with 3 picks the bar shows
        // and the badge reads "3". addTopicElement and notifyBottomProduct repeat the same four
        // updates.
        tvConfirm.setTextColor(Color.parseColor(hasNoSelectedItem() ? "#666666" : "#B20FD3"));
        btnConfirm.setVisibility(hasNoSelectedItem() ? View.GONE : View.VISIBLE);
        llSelectedBottomBar.setVisibility(hasNoSelectedItem() ? View.GONE : View.VISIBLE);
        btnConfirm.setText("" + topicSelectElementRecyclerAdapter.getItemCount());
    }

    private boolean hasNoSelectedItem() {
        return topicSelectElementRecyclerAdapter.getItemCount() == 0;
    }

    private void addTopicElement(TopicElementBean product) {
        // Adds only while the current size is 8 or less: size 8 gives 9 < 10 and the add goes
        // ahead, size 9 gives 10 < 10 and a toast shows instead, so nine is the most.
        if (topicElementOperator.getElements().size() + 1 < 10) {
            topicElementOperator.addElement(product);

            topicSelectElementRecyclerAdapter.setElements(topicElementOperator.getElements());
            topicSelectElementRecyclerAdapter.notifyDataSetChanged();
            // Scrolls to the end so the newly added item is in view.
            rlSelectedElements.scrollToPosition(topicSelectElementRecyclerAdapter.getItemCount() - 1);

            tvConfirm.setTextColor(Color.parseColor(hasNoSelectedItem() ? "#666666" : "#B20FD3"));
            btnConfirm.setVisibility(hasNoSelectedItem() ? View.GONE : View.VISIBLE);
            llSelectedBottomBar.setVisibility(hasNoSelectedItem() ? View.GONE : View.VISIBLE);
            btnConfirm.setText("" + topicSelectElementRecyclerAdapter.getItemCount());
        } else {
            ToastUtils.showResource(R.string.select_topic_element);
        }
    }

    private void removeTopicElement(TopicElementBean product) {
        // Size is taken before removal; when it was already 0, the confirm text color, badge and
        // count are left as they were, and only the bar visibility and the list are refreshed.
        int size = topicElementOperator.getElements().size();
        topicElementOperator.removeElement(product);
        topicSelectElementRecyclerAdapter.setElements(topicElementOperator.getElements());

        if (size > 0) {
            tvConfirm.setTextColor(Color.parseColor(hasNoSelectedItem() ? "#666666" : "#B20FD3"));
            btnConfirm.setVisibility(hasNoSelectedItem() ? View.GONE : View.VISIBLE);
            btnConfirm.setText("" + topicSelectElementRecyclerAdapter.getItemCount());
        }
        llSelectedBottomBar.setVisibility(hasNoSelectedItem() ? View.GONE : View.VISIBLE);
        topicSelectElementRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Confirming with nothing picked does nothing except the click tracking.
        if (v == activitySelectedShopOrProductBinding.llConfirm && topicSelectElementRecyclerAdapter.getItemCount() > 0) {
            byte[] bytes = topicElementOperator.toBytes();
            // These debug logs print the operator before and after a byte round trip.
            LogUtils.logDebug("topicElementOperator", "raw=" + topicElementOperator.toString());
            LogUtils.logDebug("topicElementOperator", "trasful=" + TopicElementOperator.fromBytes(bytes).toString());
            Intent intent = new Intent();
            // Same key as the incoming extra, so the caller decodes the result the same way it
            // encoded its input.
            intent.putExtra("select_topic_element", bytes);
            setResult(RESULT_OK, intent);
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onChangeListener(TopicElementBean info, boolean selected) {
        // The selected flag is the element's state before the tap: true removes it, false tries to
        // add it. The listener is told in both cases, even when the nine-item limit refused the
        // add.
        if (selected) {
            removeTopicElement(info);
        } else {
            addTopicElement(info);
        }
        if (topicElementChangeListener != null) {
            topicElementChangeListener.onChangeListener(info, selected);
        }
    }

    @Override
    public boolean isContainTopicElement(TopicElementBean info) {
        // Lets fragments show which items are already picked by asking the shared operator.
        return topicElementOperator.contains(info);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtils.unregister(this);
    }

    /**
     * Runs on the main thread because it updates views; events without an operator are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CircleTopicProductEvent event) {
        if (event != null && event.getTopicElementOperator() != null) {
            TopicElementOperator productOperator = event.getTopicElementOperator();
            // A finishing event returns the event's operator as the result, not the local one.
            if (event.isFinish()) {
                byte[] bytes = productOperator.toBytes();
                Intent intent = new Intent();
                intent.putExtra("select_topic_element", bytes);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // Otherwise the event's operator replaces the local selection, and the strip is
                // rebuilt from it.
                this.topicElementOperator = productOperator;
                notifyBottomProduct();
            }

        }
    }

    /**
     * Rebuilds the strip and bottom bar from whatever topicElementOperator holds now.
     */
    private void notifyBottomProduct() {
        topicSelectElementRecyclerAdapter.setElements(topicElementOperator.getElements());
        topicSelectElementRecyclerAdapter.notifyDataSetChanged();
        rlSelectedElements.scrollToPosition(topicSelectElementRecyclerAdapter.getItemCount() - 1);

        tvConfirm.setTextColor(Color.parseColor(hasNoSelectedItem() ? "#666666" : "#B20FD3"));
        btnConfirm.setVisibility(hasNoSelectedItem() ? View.GONE : View.VISIBLE);
        llSelectedBottomBar.setVisibility(hasNoSelectedItem() ? View.GONE : View.VISIBLE);
        btnConfirm.setText("" + topicSelectElementRecyclerAdapter.getItemCount());
    }
}
