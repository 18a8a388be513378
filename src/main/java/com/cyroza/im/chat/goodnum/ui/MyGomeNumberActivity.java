/*
 * Shows the user's subscribed GomeNumber entries in an indexed list, and lets them open an entry's
 * page, cancel a subscription or open a search screen. Entries cached in Realm are shown at once.
 * A network query sends the last stored pull time, and the rows it returns are merged into the
 * cached list by meihaoId. Both the Realm cache and the in-memory list mLocalGomeNumbers are kept
 * in step, and after each change the adapter and the side bar index are rebuilt from that list. A
 * flag set when another screen is opened makes onResume run the query again.
 */
package com.cyroza.im.chat.goodnum.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.com.cyroza.dalmevan.api.CallbackV2;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.business.bridge.im.ImGomeNumberSearchNavigator;
import com.cyroza.ecmall.business.bridge.wapsales.WapSalesBridge;
import com.cyroza.ecmall.core.common.view.ToastUtil2;
import com.cyroza.im.business.group.IMApi;
import com.cyroza.im.business.group.bean.IMBaseRep;
import com.cyroza.im.business.group.bean.QuerySubscribeGomeNumberRequest;
import com.cyroza.im.business.group.bean.SearchSubscribeGomeNumberResponse;
import com.cyroza.im.business.group.bean.SubscribeGomeNumberRequest;
import com.cyroza.im.business.group.bean.SubscribeGomeNumberResponse;
import com.cyroza.im.chat.goodnum.adapter.SubscribedGomeNumbersAdapter;
import com.cyroza.im.chat.goodnum.data.GomeNumber;
import com.cyroza.im.chat.goodnum.data.GomeNumberWithIndex;
import com.cyroza.im.conversationlist.util.NoDoubleClickListener;
import com.cyroza.im.dao.IMDBHelper;
import com.cyroza.im.dao.IMGomeNumberRealmHelper;
import com.cyroza.im.dao.realm.GomeNumberListPullTimeRealm;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ListUtils;
import com.mx.ixtero.MApi;
import com.mx.telrozo.common.view.ui.GBaseActivity;
import com.mx.zalrefen.GCommonDefaultView;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.cyroza.widget.GCommonTitleBar;
import org.cyroza.widget.SideBarNew;
import org.cyroza.widget.xlistview.XListView;

import retrofit2.Response;
import retrofit2.Retrofit;

public class MyGomeNumberActivity extends GBaseActivity implements GCommonTitleBar.OnTitleBarListener
        , SideBarNew.OnTouchingLetterChangedListener {

    /**
     * Rows from the latest successful query; assembleData merges them into mLocalGomeNumbers.
     */
    private List<GomeNumber> mPulledGomeNumbers;
    /**
     * The working list behind the adapter. It holds only entries whose subStatus is not 1, and
     * every rebuild of the adapter and side bar reads it through convertData.
     */
    private List<GomeNumber> mLocalGomeNumbers;
    /**
     * meihaoId of the entry being cancelled, read from the row the user long-pressed.
     */
    private long mUnSubscribedId;
    //美号列表
    private XListView mXListView;
    private View mSearchLayout;
    private GCommonDialog mDialog;
    private SubscribedGomeNumbersAdapter mSubscribedGomeNumbersAdapter;
    private GCommonDefaultView mCommonDefaultView;
    //侧边栏
    private SideBarNew mSideBar;
    /**
     * Sent as lastPullTime in each query and replaced by the subscribeTime of each successful
     * reply. It stays 0 until a value is stored for this user.
     */
    private long mLastPullTime;

    /**
     * Set whenever the user leaves for search or a detail page so that onResume queries again.
     * Only a query reply with code 0 clears it.
     */
    private boolean mEnterGomeNumberDetails = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_subscribed_gome_number);
        // initViews must run before initListener, because initListener fills the adapter and side
        // bar that initViews creates.
        initViews();
        // The stored pull time has to be loaded before the first query, or that query would send
        // 0.
        getLastPullTime();
        initListener();
        getSubscribedGomeNumber();
    }

    private void initViews() {
        //侧边栏字母
        TextView floatingHeader = (TextView) findViewById(R.id.floating_header);
        //搜索
        mSearchLayout = getLayoutInflater().inflate(R.layout.im_gome_number_list_item_search, null);
        // NoDoubleClickListener keeps a double tap from opening the search screen twice.
        mSearchLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void noDoubleClick(View v) {
                mEnterGomeNumberDetails = true;
                Intent intent = new Intent(MyGomeNumberActivity.this, SearchSubscribedGomeNumberActivity.class);
                startActivity(intent);
            }
        });
        GCommonTitleBar mGCommonTitleBar = (GCommonTitleBar) findViewById(R.id.title_bar);
        mXListView = (XListView) findViewById(R.id.lv_gome_numbers);
        //默认不显示，有数据时显示
        mXListView.setVisibility(View.GONE);
        mCommonDefaultView = (GCommonDefaultView) findViewById(R.id.default_view);
        if (null != mGCommonTitleBar) {
            mGCommonTitleBar.getCenterTextView().setText("美号");
            mGCommonTitleBar.setListener(this);
        }
        mSideBar = (SideBarNew) findViewById(R.id.sidebar);
        if (mSideBar != null) {
            mSideBar.setTextView(floatingHeader);
        }
        mXListView.setPullRefreshEnable(false);
        // The search layout becomes a list header, so data rows sit after header rows in
        // AdapterView positions.
        mXListView.addHeaderView(mSearchLayout);
        mXListView.setPullLoadEnable(false);

        mSubscribedGomeNumbersAdapter = new SubscribedGomeNumbersAdapter();
        mXListView.setAdapter(mSubscribedGomeNumbersAdapter);
    }

    /**
     * 获取上次拉取数据的时间
     */
    private void getLastPullTime() {
        // Looks up the pull-time record stored for the current user id. If there is none,
        // mLastPullTime keeps its default of 0.
        GomeNumberListPullTimeRealm listPullTimeRealm = IMDBHelper.getIMRealmInstance()
                .where(GomeNumberListPullTimeRealm.class)
                .equalTo("uid", CommonConfig.getUserId())
                .findFirst();
        if (listPullTimeRealm != null) {
            mLastPullTime = listPullTimeRealm.getLastPullTime();
        }
    }

    private void initListener() {
        //请求网络之前，先把本地数据填充进去
        mLocalGomeNumbers = IMGomeNumberRealmHelper.getInstance().queryGomeNumberList();
        //移除没有订阅的美号
        Iterator<GomeNumber> iterator = mLocalGomeNumbers.iterator();
        while (iterator.hasNext()) {
            GomeNumber numbsrWithIndex = iterator.next();
            if (numbsrWithIndex.subStatus == 1) {
                iterator.remove();
            }
        }
        mSubscribedGomeNumbersAdapter.setNumbers(convertData(mLocalGomeNumbers));
        // convertData is called a second time here, so the side bar index comes from a separate
        // copy of the same entries.
        mSideBar.setIndexArray(getIndexArray(convertData(mLocalGomeNumbers)));
        if (!ListUtils.isEmpty(mLocalGomeNumbers)) {
            mXListView.setVisibility(View.VISIBLE);
        }

        mSideBar.setOnTouchingLetterChangedListener(this);
        mXListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // onItemLongClick returns false, so a click can follow the long press that opened
                // the cancel dialog. Ignoring clicks while the dialog is showing keeps that press
                // from opening the entry's page.
                if (mDialog == null || !mDialog.isShowing()) {
                    //去掉头部
                    int index = position - 2;
                    if (index < 0) {
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        return;
                    }
                    // Set before leaving so that onResume pulls fresh data when the user returns
                    // from the opened page.
                    mEnterGomeNumberDetails = true;
                    List<GomeNumberWithIndex> list = mSubscribedGomeNumbersAdapter.getNumbers();
                    String scheme = list.get(index).scheme;
                    WapSalesBridge.openWapSales(getContext(), scheme, "", "", null);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // Retry and refresh on the default view both rerun the same query.
        mCommonDefaultView.setRetryListener(new GCommonDefaultView.OnRetryListener() {
            @Override
            public void onRetry(int what) {
                getSubscribedGomeNumber();
            }

            @Override
            public void onRefresh(int what) {
                getSubscribedGomeNumber();
            }
        });
        mXListView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                int index = position - 2;
                if (index < 0) {
                    return false;
                }
                // A new dialog is built on every long press and stored in mDialog, which the click
                // handler checks.
                mDialog = new GCommonDialog.Builder(getContext())
                        .setContent("取消订阅")
                        .setPositiveName("确定")
                        .setNegativeName("取消")
                        .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                            @SensorsDataInstrumented
                            @Override
                            public void onClick(View view) {
                                //能走到这里，说明下标是正确的
                                mUnSubscribedId = mSubscribedGomeNumbersAdapter.getNumbers().get(position - 2).getMeihaoId();
                                showLoadingDialog();
                                unSubScribeGomeNumber(mUnSubscribedId);
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        }).build();
                mDialog.setCancelable(true);
                mDialog.show();
                return false;
            }
        });
    }

    /**
     * 获取已经订阅的美号
     */
    private void getSubscribedGomeNumber() {
        // The loading dialog appears only when nothing cached is shown. With cached rows visible,
        // the query runs without blocking the screen.
        if (ListUtils.isEmpty(mLocalGomeNumbers)) {
            showLoadingDialog();
        }
        QuerySubscribeGomeNumberRequest request = new QuerySubscribeGomeNumberRequest();
        request.lastPullTime = mLastPullTime;
        MApi.instance().getService(IMApi.class, IMApi.IMParam.GomeNumberUrl.getValue())
                .querySubscribeGomeNumber(request).enqueue(new CallbackV2<IMBaseRep<SubscribeGomeNumberResponse>>() {
            @Override
            protected void onSuccess(Response<IMBaseRep<SubscribeGomeNumberResponse>> response, Retrofit retrofit3) {
                dismissLoadingDialog();
                if (response == null || response.body() == null) {
                    return;
                }
                // Code 0 is success: merge the returned rows, save the new pull time, then redraw
                // from the merged list.
                if (response.body().getCode() == 0) {
                    mEnterGomeNumberDetails = false;
                    mPulledGomeNumbers = response.body().data.resMeihaos;
                    mLastPullTime = response.body().data.subscribeTime;
                    assembleData();
                    savaPullTimeRealm(mLastPullTime);
                    List<GomeNumberWithIndex> list = convertData(mLocalGomeNumbers);
                    // Both branches give the adapter the same list. An empty result also shows the
                    // default view in CUSTOM mode, while the list stays visible so its search
                    // header can still be used.
                    if (ListUtils.isEmpty(list)) {
                        mSubscribedGomeNumbersAdapter.setNumbers(list);
                        mSideBar.setIndexArray(getIndexArray(list));
                        mCommonDefaultView.setVisibility(View.VISIBLE);
                        mCommonDefaultView.setMode(GCommonDefaultView.Plusmode.CUSTOM);
                    } else {
                        mCommonDefaultView.setVisibility(View.GONE);
                        mSubscribedGomeNumbersAdapter.setNumbers(list);
                        mSideBar.setIndexArray(getIndexArray(list));
                    }
                    mXListView.setVisibility(View.VISIBLE);
                } else if (response.body().getCode() == 10) {
                    new GCommonDialog.Builder(getContext())
                            .setContent(response.body().getMessage())
                            .setPositiveName("我知道了")
                            .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                @SensorsDataInstrumented
                                @Override
                                public void onClick(View view) {
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            })
                            .build().show();
                } else {
                    ToastUtil2.showToast(getContext(), response.body().getMessage());
                }

            }

            @Override
            protected void onError(int code, String message, Retrofit retrofit3) {
                dismissLoadingDialog();
                ToastUtil2.showToast(getContext(), message);
                // When cached rows are on screen, a failed query keeps them and shows only the
                // toast. The network error view appears only when there is nothing else to show.
                if (ListUtils.isEmpty(mLocalGomeNumbers)) {
                    mCommonDefaultView.setVisibility(View.VISIBLE);
                    mCommonDefaultView.setMode(GCommonDefaultView.Plusmode.NETWORK);
                }
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                dismissLoadingDialog();
                // Unlike onError, no toast appears here when cached rows are shown.
                if (ListUtils.isEmpty(mLocalGomeNumbers)) {
                    ToastUtil2.showToast(getContext(), getContext().getString(R.string.comm_request_network_unavaliable));
                    mCommonDefaultView.setVisibility(View.VISIBLE);
                    mCommonDefaultView.setMode(GCommonDefaultView.Plusmode.NETWORK);
                }
            }
        });
    }

    /**
     * 取消订阅美号
     */
    private void unSubScribeGomeNumber(final long meihaoId) {
        SubscribeGomeNumberRequest request = new SubscribeGomeNumberRequest();
        // The request sends the id as a string, while the rest of this class works with it as a
        // long.
        request.meihaoId = String.valueOf(meihaoId);

        MApi.instance().getService(IMApi.class, IMApi.IMParam.GomeNumberUrl.getValue())
                .cancelSubscribe(request).enqueue(new CallbackV2<IMBaseRep<SearchSubscribeGomeNumberResponse>>() {
            @Override
            protected void onSuccess(Response<IMBaseRep<SearchSubscribeGomeNumberResponse>> response, Retrofit retrofit3) {
                if (response == null || response.body() == null) {
                    dismissLoadingDialog();
                    return;
                }
                if (response.body().getCode() != 0) {
                    ToastUtil2.showToast(getContext(), response.body().getMessage());
                    dismissLoadingDialog();
                    return;
                }
                // On success the cached Realm record is marked subStatus 1, so the filter in
                // initListener drops it on the next launch. The entry is also removed from the
                // in-memory list now.
                GomeNumber gomeNumber = IMGomeNumberRealmHelper.getInstance().queryGomeNumber(meihaoId);
                gomeNumber.subStatus = 1;
                IMGomeNumberRealmHelper.getInstance().saveGomeNumber(gomeNumber);
                Iterator<GomeNumber> iterator = mLocalGomeNumbers.iterator();
                while (iterator.hasNext()) {
                    GomeNumber numberWithIndex = iterator.next();
                    if (meihaoId == numberWithIndex.meihaoId) {
                        iterator.remove();
                    }
                }
                mSubscribedGomeNumbersAdapter.setNumbers(convertData(mLocalGomeNumbers));
                mSideBar.setIndexArray(getIndexArray(convertData(mLocalGomeNumbers)));
                // Once the last entry is cancelled, the list is hidden and the CUSTOM default view
                // is shown. This differs from the empty-query case, which keeps the list visible.
                if (ListUtils.isEmpty(mLocalGomeNumbers)) {
                    mCommonDefaultView.setVisibility(View.VISIBLE);
                    mCommonDefaultView.setMode(GCommonDefaultView.Plusmode.CUSTOM);
                    mXListView.setVisibility(View.GONE);
                }
                dismissLoadingDialog();
            }

            @Override
            protected void onError(int code, String message, Retrofit retrofit3) {
                ToastUtil2.showToast(getContext(), message);
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable t) {
                super.onFailure(t);
                ToastUtil2.showToast(getContext(), getContext().getString(R.string.comm_request_network_unavaliable));
                dismissLoadingDialog();
            }
        });
    }

    /**
     * 组装数据
     */
    private void assembleData() {
        // Every returned row is written to Realm, whatever its status. Only subStatus 0 and 1
        // change the in-memory list; rows with any other value are saved but left out of it.
        for (GomeNumber pulledGomeNumber : mPulledGomeNumbers) {
            //每次把从网络上拉下来的数据存本地
            IMGomeNumberRealmHelper.getInstance().saveGomeNumber(pulledGomeNumber);
            //只更新列表
            if (pulledGomeNumber.subStatus == 0) {
                // A returned row is added only if no row in the list has the same meihaoId. This
                // prevents duplicates when the query returns entries that were cached already.
                boolean isInLocal = false;
                for (GomeNumber local : mLocalGomeNumbers) {
                    if (pulledGomeNumber.meihaoId == local.meihaoId) {
                        isInLocal = true;
                    }
                }
                if (!isInLocal) {
                    // New entries are appended at the end, with no sorting in this class. For
                    // example, local [A, B] merged with returned [B(0), C(0), A(1)] gives [B, C].
                    mLocalGomeNumbers.add(pulledGomeNumber);
                }
                //删除
            } else if (pulledGomeNumber.subStatus == 1) {
                // Every list entry with the same meihaoId is removed, not only the first one.
                Iterator<GomeNumber> iterator = mLocalGomeNumbers.iterator();
                while (iterator.hasNext()) {
                    GomeNumber local = iterator.next();
                    if (pulledGomeNumber.meihaoId == local.meihaoId) {
                        iterator.remove();
                    }
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //从搜索回来或从美号详情回来，需要刷新
        if (mEnterGomeNumberDetails) {
            getSubscribedGomeNumber();
        }
    }

    /**
     * 保存拉取时间
     */
    private void savaPullTimeRealm(long lastPullTime) {
        // The read and the write are in one transaction because the found record is managed by
        // Realm and its setter may only be called inside a transaction.
        Realm imRealmInstance = IMDBHelper.getIMRealmInstance();
        imRealmInstance.beginTransaction();
        GomeNumberListPullTimeRealm listPullTimeRealm = imRealmInstance
                .where(GomeNumberListPullTimeRealm.class)
                .equalTo("uid", CommonConfig.getUserId())
                .findFirst();
        if (listPullTimeRealm != null) {
            listPullTimeRealm.setLastPullTime(lastPullTime);
        } else {
            // The first save for a user creates a new record keyed by uid. copyToRealmOrUpdate
            // then stores it, and calling it again on the found record is harmless.
            listPullTimeRealm = new GomeNumberListPullTimeRealm();
            listPullTimeRealm.setUid(CommonConfig.getUserId());
            listPullTimeRealm.setLastPullTime(lastPullTime);
        }
        imRealmInstance.copyToRealmOrUpdate(listPullTimeRealm);
        imRealmInstance.commitTransaction();
    }

    /**
     * 将要显示的数据
     */
    private List<GomeNumberWithIndex> convertData(List<GomeNumber> numberList) {
        // Builds a new list on each call and copies only meihaoId, name, scheme, imageUrl and
        // createTime. Nothing computed here is kept between calls.
        List<GomeNumberWithIndex> data = new ArrayList<>();
        GomeNumberWithIndex numberWithIndex;
        for (GomeNumber numb : numberList) {
            numberWithIndex = new GomeNumberWithIndex();
            numberWithIndex.setMeihaoId(numb.meihaoId);
            numberWithIndex.setName(numb.name);
            numberWithIndex.setScheme(numb.scheme);
            numberWithIndex.setImageUrl(numb.imageUrl);
            numberWithIndex.setCreateTime(numb.createTime);
            data.add(numberWithIndex);
        }
        return data;
    }

    /**
     * 标题栏的点击事件
     */
    @Override
    public void onClicked(View view, int viewIndex, String data) {
        switch (viewIndex) {
            // Opening search from the title bar also sets the refresh flag, so a subscription
            // added there shows up when the user comes back.
            case GCommonTitleBar.ACTION_RIGHT_BUTTON:
                ImGomeNumberSearchNavigator.openGomeNumberSearch(getContext(), null, 0);
                mEnterGomeNumberDetails = true;
                break;
            case GCommonTitleBar.ACTION_LEFT_BUTTON:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onTouchingLetterChanged(String letter) {
        // Only the first character of the touched letter is used. The adapter returns -1 when no
        // row has that header, and the list then stays where it is.
        int position = mSubscribedGomeNumbersAdapter.findPositionByLetter(letter.charAt(0));
        if (position != -1) {
            mXListView.setSelection(position);
        }
    }

    /**
     * 更新侧边索引
     */
    private String[] getIndexArray(List<GomeNumberWithIndex> list) {
        // Collects each distinct header in the order first seen, using a linear contains check.
        List<String> headers = new ArrayList<>();
        for (GomeNumberWithIndex gnwi : list) {
            if (!headers.contains(gnwi.getHeader())) {
                headers.add(gnwi.getHeader());
            }
        }
        //由小到大排列，"#”应排列在最后
        Collections.sort(headers, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                if ("#".equals(o1)) {
                    return 1;
                }
                if ("#".equals(o2)) {
                    return -1;
                }
                return o1.compareTo(o2);
            }
        });
        String arr[] = new String[headers.size()];
        return headers.toArray(arr);
    }
}
