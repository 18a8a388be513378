/*
 * Shows the goods-share messages of one group chat in a pull-to-load list, reading them from the
 * IM SDK through ImManager. initParams loads the first page when the view is created, and
 * onLoadMore appends later pages. Both go through fetchMessage, which pulls batches older than
 * mLastMessage, drops repeats, keeps only goods shares and trims the result to a page.
 * mLastMessage is the cursor shared between these calls, so pages must be fetched in order.
 * mImShareBaseList holds the parsed extras at the same positions as mLocalMessageList, and item
 * clicks read it to open the shared goods link.
 */
package com.cyroza.im.business.group.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyroza.ecmall.business.bridge.wapsales.WapSalesBridge;
import com.cyroza.ecmall.business.shareV2.entity.ImShareBase;
import com.cyroza.ecmall.pullrefresh.PullToRefreshLayout;
import com.cyroza.ecmall.pullrefresh.OnPullRefreshListener;
import com.cyroza.ecmall.pullrefresh.pullableview.PullableListView;
import com.cyroza.im.business.group.adapter.ChatGoodsAdapter;
import com.cyroza.im.manager.ImManager;
import com.cyroza.im.model.entity.XMessage;
import com.cyroza.mim.R;
import com.cyroza.mobile.frame.util.ListUtils;
import com.google.gson.Gson;
import com.mx.zalrefen.GCommonDefaultView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/**
 * 聊天商品
 */
public class ChatGoodsFragment extends Fragment {
    /**
     * Set in onAttach and used as the context for inflating the layout.
     */
    private Activity mActivity;

    private PullableListView mListView;
    private PullToRefreshLayout mRefreshLayout;
    private GCommonDefaultView mGCommonDefaultView;

    private ChatGoodsAdapter mChatGoodsAdapter;

    private int mGroupChatType;
    private String mGroupID;

    //sdk每次拉取数量
    private int mSDKPageSize = 1000;
    private int mPageSize = 20;//每页条数

    private int mMessageType;//拉取商品消息类型

    /**
     * Paging cursor passed to listMessagesAround; it is null before the first fetch and is moved
     * forward by fetchMessage.
     */
    private XMessage mLastMessage = null;

    /**
     * The same list instance is handed to the adapter, then replaced by the deduplicated list on
     * each load.
     */
    private List<XMessage> mLocalMessageList = new ArrayList<>();
    private List<XMessage> mAddMessageList;
    /**
     * Parsed extras kept index-aligned with mLocalMessageList, so a list position selects the
     * matching share.
     */
    private List<ImShareBase> mImShareBaseList;

    /**
     * Shared parser for the JSON stored in each message's extra.
     */
    private Gson mGson = new Gson();

    @Override
    public void onAttach(Activity activity) {
        this.mActivity = activity;
        super.onAttach(activity);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(mActivity, R.layout.im_fragment_chat_goods, null);
        // initView must run before initParams, because initParams fills the adapter and list view
        // that initView creates.
        initView(view);
        initParams();
        setListeners();
        return view;
    }

    private void initParams() {
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            mGroupID = mBundle.getString("groupId", "");
            mGroupChatType = mBundle.getInt("chatType", 0);
            // The message type is set only when arguments exist; without arguments it stays 0.
            mMessageType = 96;
        }
        mLocalMessageList = fetchMessage(mPageSize, mLastMessage, null);
        if (ListUtils.isEmpty(mLocalMessageList)) {
            showNoResultView();
            return;
        }
        mChatGoodsAdapter.setMessages(mLocalMessageList);
        mImShareBaseList = convertData(mLocalMessageList);
        // A first page shorter than mPageSize means there is nothing older, so loading more is
        // switched off.
        if (mLocalMessageList.size() < mPageSize) {
            mListView.setNeedHasMore(false);
            mListView.setHasMore(false);
        } else {
            mListView.setNeedHasMore(true);
            mListView.setHasMore(true);
        }
    }


    /**
     * 拉取一页商品消息，不足一页时继续向前拉取
     */
    private List<XMessage> fetchMessage(int pageSize, XMessage lastMessage, List<XMessage> commonList) {
        // commonList collects results across the recursive calls below, so callers pass null to
        // start a fresh page.
        if (commonList == null) {
            commonList = new ArrayList<>();
        }
        // Every call asks for mSDKPageSize (1000) messages around the field mLastMessage, not the
        // lastMessage argument.
        List<XMessage> tempMessageList = ImManager.getInstance().
                listMessagesAround(mGroupID, mGroupChatType, mSDKPageSize, mMessageType, mLastMessage);
        tempMessageList = removeDuplicationChatGoods(tempMessageList);

        if (ListUtils.isEmpty(tempMessageList)) {
            return commonList;
        }
        // After deduplication the batch is sorted newest first, so its last element is the oldest
        // message and becomes the next cursor.
        mLastMessage = tempMessageList.get(tempMessageList.size() - 1);

        // A batch shorter than a page ends paging; its filtered messages are added to commonList,
        // which is returned.
        if (tempMessageList.size() < pageSize) {
            commonList.addAll(fliterData(tempMessageList));
            return commonList;
        } else {
            commonList.addAll(fliterData(tempMessageList));
            if (!ListUtils.isEmpty(commonList)) {
                // For example, with pageSize 20 and 27 collected goods messages, items 21 to 27
                // are removed and the cursor moves back to item 20, so the next load starts right
                // after what is shown.
                if (commonList.size() >= pageSize) {
                    if (commonList.size() == pageSize) {
                        return commonList;
                    }
                    //删除多余数据
                    int x = 1;
                    for (Iterator<XMessage> iterator = commonList.iterator(); iterator.hasNext(); ) {
                        XMessage xMessage = iterator.next();
                        if (x > mPageSize) {
                            iterator.remove();
                        }
                        x++;
                    }
                    mLastMessage = commonList.get(commonList.size() - 1);
                    return commonList;
                } else {
                    // Still short of a page: pull the next batch into the same list. The return
                    // value can be ignored because commonList is filled in place.
                    fetchMessage(mPageSize, mLastMessage, commonList);
                }
            } else {
                // Nothing in this batch survived the goods filter, so fetch again from the new
                // cursor.
                fetchMessage(pageSize, mLastMessage, commonList);
            }
        }
        return commonList;
    }

    /**
     * 展示无商品提示页
     */
    private void showNoResultView() {
        mRefreshLayout.setVisibility(View.GONE);
        mGCommonDefaultView.setVisibility(View.VISIBLE);
        mGCommonDefaultView.setMode(GCommonDefaultView.Plusmode.CUSTOM);
    }

    /**
     * 初始化view
     */
    private void initView(View view) {
        mListView = (PullableListView) view.findViewById(R.id.lv_gome_numbers_list);
        mRefreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_layout);
        mGCommonDefaultView = (GCommonDefaultView) view.findViewById(R.id.default_view);
        mChatGoodsAdapter = new ChatGoodsAdapter(getContext());
        mListView.setAdapter(mChatGoodsAdapter);
        mRefreshLayout.setRefrshModeBothnot();
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is checked against the parsed list before it is used to open the
                // goods page.
                if (position >= 0 && position < mImShareBaseList.size()) {
                    ImShareBase imShareBase = mImShareBaseList.get(position);
                    //跳转商品详情
                    if (imShareBase != null) {
                        WapSalesBridge.openWapSales(getContext(), imShareBase.getOriginShareUrl(), "", "", null);
                    }
                }
                // The click is reported to analytics whether or not a page was opened.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    /**
     * 过滤非商品消息
     */
    private List<XMessage> fliterData(List<XMessage> messageList) {
        // Returns null for an empty input; otherwise it removes items in place and returns the
        // same list.
        if (ListUtils.isEmpty(messageList)) {
            return null;
        }
        for (Iterator<XMessage> iterator = messageList.iterator(); iterator.hasNext(); ) {
            XMessage xMessage = iterator.next();
            String sourceType = xMessage.getExtra();
            ImShareBase imShareBase = mGson.fromJson(sourceType, ImShareBase.class);
            // Keeps messages whose share source content is "商品"; messages whose extra parses to
            // null are also kept.
            if (imShareBase != null && !"商品".equals(imShareBase.getSourceContent())) {
                iterator.remove();
            }
        }

        return messageList;
    }

    private List<XMessage> removeDuplicationChatGoods(List<XMessage> messageList) {
        if (ListUtils.isEmpty(messageList)) {
            return null;
        }

        //消息发送者一致且是同一件商品的消息干掉
        Collections.sort(messageList, new Comparator<XMessage>() {
            @Override
            public int compare(XMessage xMessage, XMessage t1) {
                return ImManager.getInstance().compareMessages(xMessage, t1);
            }
        });

        // a tracks the current element's index in the shrinking list; it advances only when
        // nothing was removed, because a removal shifts the later elements down by one.
        int a = 0;

        for (Iterator<XMessage> iterator = messageList.iterator(); iterator.hasNext(); ) {
            XMessage xMessage = iterator.next();
            String sourceType = xMessage.getExtra();
            ImShareBase imShareBaseA = mGson.fromJson(sourceType, ImShareBase.class);

            int b = a + 1;

            boolean flag = false;
            for (int i = b; i < messageList.size(); i++) {
                XMessage xMessageB = messageList.get(i);
                String extra = xMessageB.getExtra();
                ImShareBase imShareBaseB = mGson.fromJson(extra, ImShareBase.class);
                // A message is dropped when a later one has the same sender and the same non-empty
                // origin share URL, so the last of each duplicate group survives. For example,
                // A(sender 1, url u), B(sender 2, u), C(sender 1, u) leaves B and C.
                if (imShareBaseA != null && imShareBaseB != null && xMessage.getSenderId() == xMessageB.getSenderId()) {
                    if (!TextUtils.isEmpty(imShareBaseA.getOriginShareUrl()) && !TextUtils.isEmpty(imShareBaseB.getOriginShareUrl()) && imShareBaseA.getOriginShareUrl().equals(imShareBaseB.getOriginShareUrl())) {
                        iterator.remove();
                        flag = true;
                        break;
                    }
                }

            }
            if (!flag) {
                a++;
            }
        }
        //最后按照消息时间降序排序
        Collections.sort(messageList, new Comparator<XMessage>() {
            @Override
            public int compare(XMessage xMessage, XMessage t1) {
                if (xMessage.getSendTime() - t1.getSendTime() > 0) {//降序
                    return -1;
                } else if (xMessage.getSendTime() - t1.getSendTime() < 0) {
                    return 1;
                } else {
                    return 0;
                }
            }
        });

        return messageList;
    }

    /**
     * 解析商品id
     */
    private String getGoodId(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        if (url.contains("-") && url.contains("html")) {
            int startIndex = url.indexOf("-") + 1;
            int endIndex = url.indexOf("html");
            if (startIndex < endIndex) {
                return url.substring(url.indexOf("-") + 1, url.indexOf("html"));
            } else {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * 转化数据
     */
    private List<ImShareBase> convertData(List<XMessage> messages) {

        // Returns null for an empty input. Null parse results are still added so that positions
        // stay aligned with the messages.
        if (ListUtils.isEmpty(messages)) {
            return null;
        }
        List<ImShareBase> imShareBaseList = new ArrayList<>();
        for (XMessage xmessage : messages) {
            String extra = xmessage.getExtra();
            ImShareBase imShareBase = mGson.fromJson(extra, ImShareBase.class);
            imShareBaseList.add(imShareBase);
        }
        return imShareBaseList;
    }

    private void setListeners() {
        mListView.setOnRefreshListener(new OnPullRefreshListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                // A null commonList makes fetchMessage start a new page from the current cursor.
                mAddMessageList = fetchMessage(mPageSize, mLastMessage, null);
                // A short or empty page marks the end of the list.
                if (ListUtils.isEmpty(mAddMessageList) || mAddMessageList.size() < mPageSize) {
                    mListView.setNeedHasMore(true);
                    mListView.setHasMore(false);
                }
                mLocalMessageList.addAll(mAddMessageList);
                // Deduplicate again across the whole list, since a new page may repeat goods
                // already shown. This also re-sorts everything newest first.
                mLocalMessageList = removeDuplicationChatGoods(mLocalMessageList);
                mChatGoodsAdapter.setMessages(mLocalMessageList);
                mImShareBaseList = convertData(mLocalMessageList);
                // Ends the load-more animation after the adapter and parsed list are updated.
                mListView.onLoadMoreComplete(true);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Each of these lifecycle overrides forwards to super and then reports the event to the
     * Sensors analytics helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
