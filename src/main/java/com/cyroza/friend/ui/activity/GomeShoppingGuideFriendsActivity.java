/*
 * MVP screen that lists friends returned by the presenter. onCreate asks the presenter for data,
 * then sets up the RecyclerView and the search row. The presenter delivers its list through
 * updateAdapterData, which stores the list and installs a new adapter. Tapping the search row
 * opens MineSearchGuideFriendsActivity with the stored list and searchType "friends".
 */
package com.cyroza.friend.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.ecmall.business.base.ui.AbsMvpActivity;
import com.cyroza.friend.R;
import com.cyroza.friend.bean.FriendListResponse;
import com.cyroza.friend.presenter.GomeFriendsShippingGuideInterface;
import com.cyroza.friend.presenter.GomeFriendsShippingGuidePresenter;
import com.cyroza.friend.ui.adapter.GomeFriendsShoppingGuideAdapter;
import com.cyroza.mobile.widget.titlebar.TitleBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.List;

public class GomeShoppingGuideFriendsActivity extends AbsMvpActivity<GomeFriendsShippingGuideInterface.View, GomeFriendsShippingGuidePresenter> implements View.OnClickListener, GomeFriendsShippingGuideInterface.View {
    private RecyclerView mRecyclerView;
    private GomeFriendsShoppingGuideAdapter mFriendShoppingGuideAdapter;
    /**
     * Null until updateAdapterData runs; also the list sent to the search screen.
     */
    private List<FriendListResponse.Friend> friends;
    private RelativeLayout mRySearchFriends;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gome_friends_shopping_guide);

        TitleBar mTitleBar = findViewById(R.id.title_bar_vw);

        mTitleBar.setTitleBarBuilder(new TitleBar.Builder()
                .leftViewClick(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        GomeShoppingGuideFriendsActivity.this.finish();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }));
        getPresenter().getSearchShoppingGuide();
        mRecyclerView = findViewById(R.id.pl_page_load_base_list);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        mRySearchFriends = findViewById(R.id.im_search_rl);
        // Search row clicks go to onClick.
        mRySearchFriends.setOnClickListener(this);

    }

    @NonNull
    @Override
    public GomeFriendsShippingGuidePresenter createPresenter() {
        return new GomeFriendsShippingGuidePresenter(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {


        if (v.getId() == R.id.im_search_rl) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            intent.setClass(GomeShoppingGuideFriendsActivity.this, MineSearchGuideFriendsActivity.class);
            // Passes null when tapped before data has arrived. The cast requires the presenter's
            // list to implement Serializable, otherwise it throws ClassCastException.
            bundle.putSerializable("friends", (Serializable) friends);
            bundle.putString("searchType", "friends");
            intent.putExtras(bundle);
            startActivity(intent);

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void updateAdapterData(List<FriendListResponse.Friend> friendsList) {
        friends = friendsList;
        // Each delivery replaces the whole adapter instead of updating the old one.
        mFriendShoppingGuideAdapter = new GomeFriendsShoppingGuideAdapter(this, friends);
        mRecyclerView.setAdapter(mFriendShoppingGuideAdapter);
    }

    @Override
    protected boolean showLightStatusBar() {
        return false;
    }

    @Override
    protected boolean showTransparencyStatusBar() {
        return false;
    }
}
