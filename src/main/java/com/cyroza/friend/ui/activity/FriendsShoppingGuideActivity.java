/*
 * MVP screen that lists shopping-guide entries in a RecyclerView. onCreate builds a list of two
 * hard-coded entries with the same nickname, status and position, plus a shared set of category
 * labels, and gives it to the adapter. createPresenter supplies the presenter. updateAdapterData
 * has an empty body, so data sent through it doesn't change the list. The title bar's left view
 * closes the screen.
 */
package com.cyroza.friend.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.business.base.ui.AbsMvpActivity;
import com.cyroza.friend.R;
import com.cyroza.friend.model.bean.FriendGroupVideoSearchBean;
import com.cyroza.friend.presenter.FriendsShippingGuideInterface;
import com.cyroza.friend.presenter.FriendsShippingGuidePresenter;
import com.cyroza.friend.ui.adapter.FriendsShoppingGuideAdapter;
import com.cyroza.mobile.widget.titlebar.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class FriendsShoppingGuideActivity extends AbsMvpActivity<FriendsShippingGuideInterface.View, FriendsShippingGuidePresenter> implements FriendsShippingGuideInterface.View {
    private RecyclerView mRecyclerView;
    private List<FriendGroupVideoSearchBean.GroupVideoSearchBean> dataList;
    private FriendGroupVideoSearchBean mFriendGroupVideoSearchBean;
    private FriendsShoppingGuideAdapter mFriendShoppingGuideAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_shopping_guide);

        // A single list object is assigned to both entries, so changing one entry's labels changes
        // the other's too.
        List<String> categoryLabelList = new ArrayList<>();
        categoryLabelList.add("全部状态");
        categoryLabelList.add("视频空闲");
        categoryLabelList.add("视频繁忙");
        categoryLabelList.add("在线");
        categoryLabelList.add("离线");
        mFriendGroupVideoSearchBean = new FriendGroupVideoSearchBean();
        dataList = new ArrayList<>();
        FriendGroupVideoSearchBean.GroupVideoSearchBean groupVideoSearchBean = new FriendGroupVideoSearchBean.GroupVideoSearchBean();
        groupVideoSearchBean.nick = "李明1";
        groupVideoSearchBean.agentStatus = "1";
        groupVideoSearchBean.positionName = "售后专家";
        groupVideoSearchBean.categoryLabelList = categoryLabelList;
        dataList.add(groupVideoSearchBean);

        // Second entry with the same field values as the first, so the list shows two identical
        // rows.
        FriendGroupVideoSearchBean.GroupVideoSearchBean groupVideoSearchBean1 = new FriendGroupVideoSearchBean.GroupVideoSearchBean();
        groupVideoSearchBean1.nick = "李明1";
        groupVideoSearchBean1.agentStatus = "1";
        groupVideoSearchBean1.positionName = "售后专家";
        groupVideoSearchBean1.categoryLabelList = categoryLabelList;
        dataList.add(groupVideoSearchBean1);
        TitleBar mTitleBar = findViewById(R.id.title_bar_vw);

        mTitleBar.setTitleBarBuilder(new TitleBar.Builder()
                .leftViewClick(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        FriendsShoppingGuideActivity.this.finish();
                        // Reports the click to Sensors Data after finish has been called.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }));

        mRecyclerView = findViewById(R.id.pl_page_load_base_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        // Row changes don't resize the RecyclerView itself.
        mRecyclerView.setHasFixedSize(true);
        // The adapter receives the dataList reference built above.
        mFriendShoppingGuideAdapter = new FriendsShoppingGuideAdapter(this, dataList);
        mRecyclerView.setAdapter(mFriendShoppingGuideAdapter);
    }

    @NonNull
    @Override
    public FriendsShippingGuidePresenter createPresenter() {
        // Called by the MVP base class to get this screen's presenter; the view is passed in so
        // the presenter can call updateAdapterData.
        return new FriendsShippingGuidePresenter(this);
    }

    @Override
    public void updateAdapterData(List<FriendGroupVideoSearchBean.GroupVideoSearchBean> friendGroupVideoSearchBeanList) {

    }

    /**
     * Only delegates to the base class; no request codes are handled here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Both status-bar hooks return false for this screen.
     */
    @Override
    protected boolean showLightStatusBar() {
        return false;
    }

    @Override
    protected boolean showTransparencyStatusBar() {
        return false;
    }
}
