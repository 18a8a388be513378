/*
 * Shows the user's friend labels. Labels cached in the local DAO are shown first, then the server
 * list is fetched. Each fetched friend is filled in with first letter, remark, nickname and icon
 * from local Realm friend and user records. The fetched list is sorted by id and replaces both the
 * adapter contents and the cache. The list header and the empty-view button open
 * FriendSelectedLabelActivity to add a label, and tapping a row sends that label through
 * FriendCircleNavigator for editing. A result for either request code reloads the cache and
 * fetches again.
 */
package com.cyroza.ecmall.friendcircle.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import cn.com.cyroza.dalmevan.api.Callback;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.common.db.CommonRealmProvider;
import com.cyroza.ecmall.business.bridge.friendcircle.FriendCircleNavigator;
import com.cyroza.ecmall.business.bridge.friendcircle.bean.FriendCircleInfoBean;
import com.cyroza.ecmall.business.bridge.friendcircle.bean.FriendCircleLabelBean;
import com.cyroza.ecmall.business.bridge.friendcircle.bean.FriendCircleSelectLabelParam;
import com.cyroza.ecmall.friendcircle.R;
import com.cyroza.ecmall.friendcircle.model.api.FriendCircleService;
import com.cyroza.ecmall.friendcircle.model.bean.CircleFriendLabel;
import com.cyroza.ecmall.friendcircle.model.bean.response.FriendsLabelListResponse;
import com.cyroza.ecmall.friendcircle.utils.CircleFriendLabelDao;
import com.cyroza.ecmall.friendcircle.view.adapter.FriendsLabelListAdapter;
import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.cyroza.im.dao.realm.UserRealm;
import com.mx.telrozo.common.view.ui.GBaseActivity;
import com.mx.pelrivio.friends.FriendInfoBean;
import com.mx.pelrivio.request.FriendsApi;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.PullRefreshListView;
import org.cyroza.widget.ScrollDeleteListview;

import retrofit2.Response;
import retrofit2.Retrofit;

public class FriendsLabelListActivity extends GBaseActivity implements GCommonTitleBar.OnTitleBarListener {
    /**
     * Request code for adding a label; onActivityResult reloads on it.
     */
    public static final int REQUEST_CODE_ADD_FRIEND_CIRCLE_LABEL = 10;
    /**
     * Request code for editing a label; onActivityResult reloads on it.
     */
    public static final int REQUEST_CODE_UPDATE_FRIEND_CIRCLE_LABEL = 20;
    private FriendsLabelListAdapter mFriendsLabelListAdapter;
    private ScrollDeleteListview mXListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_im_friendlabel_list);
        initView();
        // Cached labels are shown first so the list is filled while the network request is in
        // flight.
        loadLocalData();
        getFriendsLabelList();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * 加载本地标签
     */
    private void loadLocalData() {
        List<CircleFriendLabel> list = CircleFriendLabelDao.getInstance().queryAll();
        // A null or empty cache leaves the adapter as it is.
        if (list == null || list.size() == 0) {
            return;
        }
        Collections.sort(list, mComparator);
        mFriendsLabelListAdapter.setLabels(list);
    }

    /**
     * Orders labels by ascending id. Comparing rather than subtracting keeps the result correct
     * for any id values, and equal ids return 0, so Collections.sort, being stable, keeps their
     * order.
     */
    private Comparator<CircleFriendLabel> mComparator = new Comparator<CircleFriendLabel>() {
        @Override
        public int compare(CircleFriendLabel lhs, CircleFriendLabel rhs) {
            if (lhs.getId() > rhs.getId()) {
                return 1;
            } else if (lhs.getId() < rhs.getId()) {
                return -1;
            } else {
                return 0;
            }
        }
    };

    private void initView() {
        GCommonTitleBar titleBar = (GCommonTitleBar) findViewById(R.id.tbar_common_tbarxlv);
        mXListView = (ScrollDeleteListview) findViewById(R.id.xlv_common_lv);
        View headerView = getLayoutInflater().inflate(R.layout.include_friend_label_header_view, null);
        // The header is added before setAdapter, as ListView required on older platform versions.
        mXListView.addHeaderView(headerView);
        mFriendsLabelListAdapter = new FriendsLabelListAdapter(this);
        mXListView.setAdapter(mFriendsLabelListAdapter);
        headerView.setOnClickListener(addNewFriendLabel);
        View emptyView = getLayoutInflater().inflate(R.layout.activity_friend_circle_label_empty, null);
        TextView buttonAddFriendLabel = (TextView) emptyView.findViewById(R.id.btn_add_friend_label);
        emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ((ViewGroup) mXListView.getParent()).addView(emptyView);
        buttonAddFriendLabel.setOnClickListener(addNewFriendLabel);
        mXListView.setEmptyView(emptyView);
        titleBar.getCenterTextView().setText("标签");
        titleBar.setListener(this);
        // Pull-to-load and pull-to-refresh are both off, so data changes only through
        // loadLocalData and getFriendsLabelList.
        mXListView.setPullLoadEnable(false);
        mXListView.setPullRefreshEnable(false);
        mXListView.setOnScrollListener(new PullRefreshListView.OnXScrollListener() {
            @Override
            public void onXScrolling(View view) {

            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
                    closeSwipeMenuExcept(-1);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        mFriendsLabelListAdapter.setOnItemClickListener(new FriendsLabelListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opens the label at the clicked index in the adapter's current label list for
                // editing.
                saveSelectedFriendsIntoTag(mFriendsLabelListAdapter.getLabels().get(position));
            }
        });
    }

    View.OnClickListener addNewFriendLabel = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            Intent intent = new Intent(FriendsLabelListActivity.this, FriendSelectedLabelActivity.class);
            // Page type 0 with the add request code.
            intent.putExtra("key_friend_label_page_type", 0);
            startActivityForResult(intent, REQUEST_CODE_ADD_FRIEND_CIRCLE_LABEL);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private void saveSelectedFriendsIntoTag(CircleFriendLabel label) {
        // Builds the navigator's label bean from the clicked label. Only the friends kept by
        // translateFriendCircleDynamic are attached.
        FriendCircleLabelBean circleLabean = new FriendCircleLabelBean();
        if (label != null && label.getFriends() != null) {
            ArrayList<FriendCircleInfoBean> infoBeans = translateFriendCircleDynamic(label);
            circleLabean.setFriends(infoBeans);
        }
        circleLabean.setQuantity(label.getQuantity());
        circleLabean.setId(label.getId());
        circleLabean.setName(label.getName());
        circleLabean.setSelected(label.isSelected());
        FriendCircleSelectLabelParam param = new FriendCircleSelectLabelParam();
        // Page type 1 with the update request code, so the returning result triggers a reload.
        param.selectPageType = 1;
        param.friendCircleLabelBena = circleLabean;
        FriendCircleNavigator.selectLabel(this.getContext(), param, REQUEST_CODE_UPDATE_FRIEND_CIRCLE_LABEL);
    }

    /**
     * 标签中的朋友数据实体类转换
     */
    private ArrayList<FriendCircleInfoBean> translateFriendCircleDynamic(CircleFriendLabel label) {
        ArrayList<FriendCircleInfoBean> infoBeans = new ArrayList<FriendCircleInfoBean>();
        for (FriendInfoBean friendInfoBean : label.getFriends()) {
            // Drops only friends that can be selected but are not checked. Checked friends and
            // friends that cannot be selected are kept; for example, an unchecked friend with
            // canSelect false is kept.
            if (!friendInfoBean.isChecked() && friendInfoBean.isCanSelect()) {
                continue;
            }
            // Only the user id, nickname, remark and icon are carried over.
            FriendCircleInfoBean bean = new FriendCircleInfoBean();
            bean.setUserId(friendInfoBean.getUserId());
            bean.setNick(friendInfoBean.getNick());
            bean.setRemark(friendInfoBean.getRemark());
            bean.setIcon(friendInfoBean.getIcon());
            infoBeans.add(bean);
        }
        return infoBeans;
    }

    private void closeSwipeMenuExcept(int position) {
        int childCount = mXListView.getChildCount();
        mXListView.getFirstVisiblePosition();
        for (int i = 0; i < childCount; i++) {
        }
    }

    /**
     * 获取好友分组列表
     */
    private void getFriendsLabelList() {
        FriendCircleService service = FriendsApi.getService(FriendCircleService.class);
        // Fetches labels for the current user id; the callback runs asynchronously after onCreate
        // or onActivityResult returns.
        service.getFriendsLabelList(CommonConfig.getUserId()).enqueue(new Callback<FriendsLabelListResponse>() {
            @Override
            public void onResponse(Response<FriendsLabelListResponse> response, Retrofit retrofit) {
                // A failed or empty response leaves the shown list and the cache unchanged, and
                // onFailure does the same.
                if (response == null || !response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                    return;
                }
                List<CircleFriendLabel> data = response.body().getData().getTags();
                // A missing tag list returns early; an empty one clears both the list and the cache.
                if (data == null) {
                    return;
                }
                if (data.size() == 0) {
                    mFriendsLabelListAdapter.setLabels(data);
                    CircleFriendLabelDao.getInstance().deleteAll();
                    return;
                }
                // One Realm instance serves every friend and user lookup in this loop.
                Realm realm = CommonRealmProvider.getRealm();
                for (CircleFriendLabel label : data) {
                    List<FriendInfoBean> infoBeans = label.getFriends();
                    if (infoBeans == null || infoBeans.size() == 0) {
                        continue;
                    }
                    for (FriendInfoBean info : infoBeans) {
                        // The friend lookup matches the user id as a string. Friends without a
                        // local record keep the values the server sent.
                        FriendInfoRealm friendRealm = realm.where(FriendInfoRealm.class).equalTo("userId", info.getUserId() + "").findFirst();
                        if (friendRealm == null) {
                            continue;
                        }

                        info.setFirstLetter(friendRealm.getFirstLetter());
                        info.setRemark(friendRealm.getRemark());
                        // The user record is looked up by the friend record's own user id.
                        // Nickname and icon are replaced only when that record exists.
                        UserRealm userRealm = realm.where(UserRealm.class).equalTo("userId", friendRealm.getUserId()).findFirst();
                        if (userRealm != null) {
                            info.setNick(userRealm.getNickname());
                            info.setIcon(userRealm.getUserPic());
                        }
                    }
                }
                // The sorted server list replaces the cache with deleteAll then insertAll, so the
                // cache holds exactly the latest fetched list.
                Collections.sort(data, mComparator);
                mFriendsLabelListAdapter.setLabels(data);
                CircleFriendLabelDao.getInstance().deleteAll();
                CircleFriendLabelDao.getInstance().insertAll(data);
            }

            @Override
            public void onFailure(Throwable t) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked, so a cancelled add or edit also reloads.
        switch (requestCode) {
            case REQUEST_CODE_ADD_FRIEND_CIRCLE_LABEL:
            case REQUEST_CODE_UPDATE_FRIEND_CIRCLE_LABEL:
                loadLocalData();
                getFriendsLabelList();
                break;
        }
    }

    @Override
    public void onClicked(View v, int what, String message) {
        // 2: left action of the title bar
        if (what == 2) {
            onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
