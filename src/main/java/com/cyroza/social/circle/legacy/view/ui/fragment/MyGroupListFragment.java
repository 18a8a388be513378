/*
 * Shows the signed-in user's circles in a searchable list and, depending on the launch arguments,
 * either opens a circle's home page or returns a chosen circle to the host activity. initParams
 * reads the arguments into enterTypeBean before any view is built. loadDataFromNet fetches the
 * groups, addToList merges them into myGroupList, and showGroupList hands that list to the
 * adapter. Typing in the header's search box filters the adapter, which reports matches back
 * through searchListener. Item clicks go through itemClickListener, which picks one outcome from
 * enterTypeBean: return a circle card, share content, pick or join a circle for a topic, or open
 * the circle.
 */
package com.cyroza.social.circle.legacy.view.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.cyroza.dalmevan.api.CallbackV2;

import com.cyroza.common.base.GBaseFragment;
import com.cyroza.ecmall.business.bridge.share.ShareExtra;
import com.cyroza.ecmall.business.shareV2.entity.ImShareBase;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.social.R;
import com.cyroza.social.circle.legacy.model.bean.GroupListDataEntity;
import com.cyroza.social.circle.legacy.model.bean.JoinGroupResponse;
import com.cyroza.social.circle.legacy.model.bean.MyGroupListData;
import com.cyroza.social.circle.legacy.model.bean.MyGroupListEnterType;
import com.cyroza.social.circle.legacy.model.bean.MyGroupsListResponse;
import com.cyroza.social.circle.legacy.view.adapter.MyGroupListAdapter;
import com.cyroza.social.circle.legacy.view.ui.activity.GroupCircleHomePageActivity;
import com.cyroza.social.circle.legacy.view.ui.activity.GroupCreateActivity;
import com.cyroza.social.circle.legacy.view.ui.activity.MyGroupListActivity;
import com.cyroza.social.circle.model.CircleService;
import com.cyroza.social.circle.utils.TopicShareSender;
import com.cyroza.social.topic.model.bean.JoinGroupRequestBody;
import com.mx.ixtero.MApi;
import com.mx.zalrefen.GCommonDefaultView;
import com.mx.zalrefen.GCommonDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.obdelin.imlibrary.IMSDKManager;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.xlistview.XListView;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 功能：“我的”圈子列表页面
 */
public class MyGroupListFragment extends GBaseFragment implements View.OnClickListener, XListView.IXListViewListener {

    /**
     * Static, so it is shared by every instance; initParams sets it true only when no arguments
     * were passed, and initViews reads it right after to decide whether pull-to-refresh is
     * enabled.
     */
    public static boolean isFromGroupTab;
    /**
     * Static flag reset to false when a REQUEST_SHARE result arrives in onActivityResult.
     */
    public static boolean isShare = false;
    private static final int REQUEST_SHARE = 120;
    /**
     * Request code for GroupCreateActivity; its result is passed on to this fragment's host
     * activity.
     */
    private static final int REQUEST_CODE_CREATE_GROUP = 121;
    private EditText mEtQuery;
    private ImageView mIbClearSearch;
    private TextView mTvNotFoundGroup;
    /**
     * Merged list handed to the adapter; addToList clears and rebuilds it on every successful
     * load.
     */
    private ArrayList<GroupListDataEntity> myGroupList;
    private List<GroupListDataEntity> mRecommendGroupList;
    private GCommonDefaultView mDefaultView;
    private XListView mLvGroupListListView;
    private MyGroupListAdapter mMyGroupListAdapter;
    private View headerView;
    /**
     * True only until the first loadDataFromNet call, so the blocking loading dialog appears on
     * the initial load but not on resume or pull-to-refresh.
     */
    private boolean showDialog;
    private String mMsgExtra;
    private String mCurrentType;
    private Bundle bundle;
    private String forwardMsgId;
    private String sForwardGroupId;
    /**
     * Holds the launch mode parsed from the arguments; the adapter and the click dispatcher both
     * read it.
     */
    private MyGroupListEnterType enterTypeBean;

    private List<GroupListDataEntity> myCreateGroupList;
    private List<GroupListDataEntity> myJoinGroupList;
    private List<GroupListDataEntity> myManageGroupList;

    @Override
    protected int setContentLayoutRes() {
        return R.layout.activity_group_list;
    }

    @Override
    protected void initViews(View view) {
        // Must run first: it creates enterTypeBean and myGroupList, which the adapter constructor
        // below needs, and sets isFromGroupTab for the refresh flag.
        initParams();
        showDialog = true;
        // The search header is inflated separately and added as a list header, so it scrolls with
        // the rows and stays hidden until a load finishes.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_group_list_header, null);
        mEtQuery = (EditText) headerView.findViewById(R.id.query);
        mIbClearSearch = (ImageView) headerView.findViewById(R.id.search_clear);
        mTvNotFoundGroup = (TextView) headerView.findViewById(R.id.tv_not_found_group);
        mDefaultView = (GCommonDefaultView) view.findViewById(R.id.view_default_mygroup);
        mLvGroupListListView = (XListView) view.findViewById(R.id.lv_group_list);
        // Pull-to-refresh only when opened without arguments; load-more is always off because the
        // whole list comes back in one request.
        mLvGroupListListView.setPullRefreshEnable(isFromGroupTab);
        mLvGroupListListView.setPullLoadEnable(false);
        mLvGroupListListView.setFooterDividersEnabled(false);
        mLvGroupListListView.addHeaderView(headerView);
        headerView.setVisibility(View.GONE);
        mMyGroupListAdapter = new MyGroupListAdapter(mContext, enterTypeBean, myGroupList);
        mLvGroupListListView.setAdapter(mMyGroupListAdapter);
        setListeners();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // The clear button is visible exactly when the search box holds text, so a reload is
        // skipped while a search is shown and the filtered rows are not replaced.
        if (mIbClearSearch.getVisibility() != View.VISIBLE) {
            loadDataFromNet();
        }
    }

    @Override
    protected boolean initDataDelay() {
        return true;
    }

    @Override
    public void onRefresh() {
        // Same guard as onResume: a pull-to-refresh during a search does not reload, and nothing
        // here calls stopRefresh in that case.
        if (mIbClearSearch.getVisibility() != View.VISIBLE) {
            loadDataFromNet();
        }
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Copies launch arguments into fields and enterTypeBean; without arguments it only marks the
     * group-tab mode and clears the static group-chat flag.
     */
    private void initParams() {
        enterTypeBean = new MyGroupListEnterType();
        myGroupList = new ArrayList<>();
        bundle = getArguments();
        if (bundle != null) {
            isFromGroupTab = false;
            mMsgExtra = bundle.getString("listener_extra");
            // Defaults to the user-card type when the key is absent, while the raw, possibly null
            // value is what goes into enterTypeBean on the next line.
            mCurrentType = bundle.getString("listener_type", "listener_type_for_user_card");
            enterTypeBean.setMyGroupChatToShare(bundle.getString("listener_type"));
            // The message-forward type always forces forward mode; any other type falls back to
            // the "is_forward" argument, which defaults to false.
            if ("listener_type_for_msg_forwrad".equals(mCurrentType)) {
                enterTypeBean.setForwardMsg(true);
            } else {
                enterTypeBean.setForwardMsg(bundle.getBoolean("is_forward", false));
            }
            // Evaluates to true when forwarding is on or the type is the share type, and false
            // otherwise.
            MyGroupListActivity.isGroupChat = !enterTypeBean.isForwardMsg()
                    && !"listener_type_for_share".equals(enterTypeBean.getMyGroupChatToShare()) ? false : true;
            forwardMsgId = bundle.getString("forward_msg_id");
            sForwardGroupId = bundle.getString("forward_grroup_id");
            enterTypeBean.setGetGroupCard(bundle.getInt("visitCard", 0));
            // A non-null ShareExtra switches item clicks to the share-to-circle flow in
            // itemClickListener.
            ShareExtra shareRequest = (ShareExtra) bundle.get("shareExtra");
            enterTypeBean.setMyGroupToStartTopic(shareRequest);
            enterTypeBean.setFromStartTopicPage(bundle.getString("publish_topic_circle"));
            enterTypeBean.setSelectGroupId(bundle.getString("oldGroupId"));
        } else {
            isFromGroupTab = true;
            MyGroupListActivity.isGroupChat = false;
        }
    }

    private void setListeners() {
        mLvGroupListListView.setXListViewListener(this);
        mMyGroupListAdapter.setSearchResultListener(searchListener);
        mMyGroupListAdapter.setItemClickListener(itemClickListener);
        mIbClearSearch.setOnClickListener(this);
        // Only the refresh callback reloads; a retry does nothing.
        mDefaultView.setRetryListener(new GCommonDefaultView.OnRetryListener() {
            @Override
            public void onRetry(int status) {

            }

            @Override
            public void onRefresh(int type) {
                loadDataFromNet();
            }
        });
        // Hides the keyboard on any touch of the list and returns false, so scrolling and clicks
        // still work.
        mLvGroupListListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });
        mEtQuery.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke starts the adapter filter; the results arrive asynchronously in
                // searchListener.searchGroupResult.
                mMyGroupListAdapter.getFilter().filter(s.toString());
                if (s.length() > 0) {
                    mIbClearSearch.setVisibility(View.VISIBLE);
                } else {
                    mIbClearSearch.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private final MyGroupListAdapter.OnSearchGroupResultListener searchListener = new MyGroupListAdapter.OnSearchGroupResultListener() {
        @Override
        public void searchGroupResult(List<GroupListDataEntity> searchList) {
            // When there are no groups and no matches, the "not found" label stays as it is.
            if (ListUtils.isEmpty(myGroupList) && ListUtils.isEmpty(searchList)) {
                return;
            } else {
                // Example: typing a name that matches none of 6 loaded groups gives an empty list,
                // so the label shows and the adapter is left with no rows.
                if (searchList.size() == 0) {
                    mTvNotFoundGroup.setVisibility(View.VISIBLE);
                } else {
                    mTvNotFoundGroup.setVisibility(View.GONE);
                }
                mMyGroupListAdapter.replaceGroups(searchList);
            }
        }
    };

    private final MyGroupListAdapter.OnGroupItemClickListener itemClickListener = new MyGroupListAdapter.OnGroupItemClickListener() {
        @Override
        public void groupItemClick(GroupListDataEntity groupbean) {
            hideKeyboard();
            MyGroupListEnterType enterTypeBean = getEnterTypeBean();
            // Checks run in a fixed order, so a card request (value 100) wins over a share
            // request, which wins over topic selection; only when none apply does the click open
            // the circle's home page.
            if (100 == enterTypeBean.getGetGroupCard()) {
                clickToGetGroupCard(groupbean);
            } else if (enterTypeBean.getMyGroupToStartTopic() != null) {
                clickMyGroupToStartTopic(enterTypeBean.getMyGroupToStartTopic(), groupbean);
            } else if ("action_for_select_from_start_topic_page".equals(enterTypeBean.getFromStartTopicPage())) {
                clickToGetGroupIdForTopic(groupbean);
            } else {
                clickToGroupMain(groupbean);
            }
        }

        @Override
        public void groupCreateClick() {
            Intent intent = new Intent(mContext, GroupCreateActivity.class);
            intent.putExtra(
                    "create_group_from",
                    "create_group_from_start_topic");
            startActivityForResult(intent, REQUEST_CODE_CREATE_GROUP);
        }
    };

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // Only the clear-search button is handled; other views are just tracked.
        if (id == R.id.search_clear) {
            searchClearEvent();
        }
        // Reports the click to the analytics library for every view, handled or not.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any share result ends the host activity and passes on only whether it succeeded, never
        // the returned data.
        if (requestCode == REQUEST_SHARE) {
            isShare = false;
            if (resultCode == Activity.RESULT_OK) {
                mContext.setResult(Activity.RESULT_OK);
                mContext.finish();
            } else {
                mContext.setResult(Activity.RESULT_CANCELED);
                mContext.finish();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_CREATE_GROUP) {
            if (data != null) {
                Intent intent = new Intent();
                intent.putExtra("groupId", data.getStringExtra("groupId"));
                intent.putExtra("groupName", data.getStringExtra("groupName"));
                mContext.setResult(Activity.RESULT_OK, intent);
                mContext.finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fetches the user's created, joined and recommended groups in one asynchronous call; every
     * outcome stops the pull-to-refresh spinner.
     */
    private void loadDataFromNet() {
        Call<MyGroupsListResponse> call = MApi.instance().getServiceV2(CircleService.class).getMyGroupListV2();
        // The call is passed to the dialog, which receives it together with the spinner.
        if (showDialog) {
            showLoadingDialog(call);
        }
        showDialog = false;
        call.enqueue(new CallbackV2<MyGroupsListResponse>() {

            @Override
            protected void onSuccess(Response<MyGroupsListResponse> response,
                                     Retrofit retrofit) {
                MyGroupsListResponse myGroupsListResponse = response
                        .body();
                // A body with data is merged and displayed; a body without data only hides the
                // empty view and shows the header, leaving the previous rows in place.
                if (myGroupsListResponse != null && myGroupsListResponse.getData() != null) {
                    MyGroupListData data = response.body().getData();
                    addToList(data);
                } else {
                    mDefaultView.setVisibility(View.GONE);
                    headerView.setVisibility(View.VISIBLE);
                }
                dismissLoadingDialog();
                mLvGroupListListView.stopRefresh();
            }

            @Override
            protected void onError(int errorCode, String errorMessage,
                                   Retrofit retrofit) {
                // A server error only shows its message, so the list and empty view keep their
                // previous state.
                dismissLoadingDialog();
                ToastUtils.showText(errorMessage);
                mLvGroupListListView.stopRefresh();

            }

            @Override
            public void onFailure(Throwable t) {
                mLvGroupListListView.stopRefresh();
                dismissLoadingDialog();
                // A transport failure replaces the list with the network-error empty view; its
                // refresh callback calls loadDataFromNet again.
                mDefaultView.setMode(GCommonDefaultView.Plusmode.NETWORK);
                mDefaultView.setVisibility(View.VISIBLE);
                mLvGroupListListView.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Builds the display list in a fixed order: created groups (type 1), an optional create entry,
     * joined groups (type 3), then recommended groups (type 4) that are not already in the list.
     */
    private void addToList(MyGroupListData data) {
        // When related groups are missing, the created and joined lists keep whatever the previous
        // load stored in these fields.
        if (data.getMyRelatedGroups() != null) {
            myCreateGroupList = data.getMyRelatedGroups().getImaster();
            myJoinGroupList = data.getMyRelatedGroups().getImember();
        }
        if (myGroupList.size() > 0) {
            myGroupList.clear();
        }
        if (myCreateGroupList != null && myCreateGroupList.size() > 0) {
            for (int i = 0; i < myCreateGroupList.size(); i++) {
                GroupListDataEntity bean = myCreateGroupList.get(i);
                // The type value is written onto the response objects themselves, so the adapter
                // and clickToGetGroupIdForTopic can tell created, joined and recommended rows
                // apart.
                bean.setGroupType(1);
                myGroupList.add(bean);
            }
        }
        // When choosing a circle for a topic, a placeholder row that opens circle creation is
        // added when fewer than 5 circles were created: with 4 it appears, with 5 it does not, and
        // with a null list it is skipped.
        if("action_for_select_from_start_topic_page".equals(enterTypeBean.getFromStartTopicPage())){
            if(myCreateGroupList != null && myCreateGroupList.size() < 5){
                GroupListDataEntity bean = new GroupListDataEntity();
                bean.setName("");
                bean.setGroupType(1);
                bean.setCreateEnter(true);
                myGroupList.add(bean);
            }
        }

        if (myJoinGroupList != null && myJoinGroupList.size() > 0) {
            for (int j = 0; j < myJoinGroupList.size(); j++) {
                GroupListDataEntity bean = myJoinGroupList.get(j);
                bean.setGroupType(3);
                myGroupList.add(bean);
            }
        }

        // Recommendations are shown only when choosing a circle for a topic.
        if("action_for_select_from_start_topic_page".equals(enterTypeBean.getFromStartTopicPage())){
            if (data.getRecommendGroups() != null) {
                mRecommendGroupList = data.getRecommendGroups().getPeas();
                if (!ListUtils.isEmpty(mRecommendGroupList)) {
                    List<String> list = new ArrayList<>();
                    // Collects the ids already in the list so that a recommended group the user
                    // created or joined is not shown twice.
                    for (GroupListDataEntity bean : myGroupList) {
                        list.add(bean.getId());
                    }
                    // Example: 3 created, 2 joined and 4 recommended, one of them already joined,
                    // gives 3 + placeholder + 2 + 3 = 9 rows.
                    for (GroupListDataEntity recommendBean : mRecommendGroupList) {
                        if (!list.contains(recommendBean.getId())) {
                            recommendBean.setGroupType(4);
                            myGroupList.add(recommendBean);
                        }
                    }
                }
            }
        }
        showGroupList();
    }

    /**
     * Switches between the empty view and the list, then gives the merged list to the adapter.
     */
    private void showGroupList() {
        if (myGroupList.size() == 0) {
            mDefaultView.setMode(GCommonDefaultView.Plusmode.CUSTOM);
            mDefaultView.setVisibility(View.VISIBLE);
            mLvGroupListListView.setVisibility(View.GONE);
            // Without arguments (group tab) the empty view asks the user to create a circle; in
            // any picker mode it just says there are no circles.
            if (bundle == null) {
                mDefaultView.setCustomCenterTitle(getStr(R.string.circle_go_to_create_group));
            } else {
                mDefaultView.setCustomCenterTitle(getStr(R.string.circle_no_group));
            }
            headerView.setVisibility(View.GONE);
        } else {
            mDefaultView.setVisibility(View.GONE);
            mLvGroupListListView.setVisibility(View.VISIBLE);
            headerView.setVisibility(View.VISIBLE);
        }
        mMyGroupListAdapter.notifyDataSetChanged();
        mMyGroupListAdapter.setGroups(myGroupList);
    }

    /**
     * Default click action: opens the circle's home page without finishing the host, so the user
     * can come back to this list.
     */
    public void clickToGroupMain(GroupListDataEntity groupbean) {
        Intent intent = new Intent(mContext, GroupCircleHomePageActivity.class);
        intent.putExtra("groupId", groupbean.getId());
        startActivity(intent);
    }

    /**
     * 点击我的圈子，生成圈子名片并返回
     */
    public void clickToGetGroupCard(GroupListDataEntity bean) {
        // Packs the circle's icon, name and a share link built from its id into one object and
        // returns it as the host's result under "visit_card_info".
        Intent intent = new Intent();
        ImShareBase imShareBase = new ImShareBase();
        imShareBase.setSourceContent("圈子名片");
        imShareBase.setShareImg(bean.getIcon());
        imShareBase.setTitle(bean.getName());
        String jumpUrl = "https://m.mall.example/circle-" + bean.getId() + ".html";
        imShareBase.setShareUrl(jumpUrl);
        intent.putExtra("visit_card_info", imShareBase);
        mContext.setResult(Activity.RESULT_OK, intent);
        mContext.finish();
    }

    /**
     * 点击转发至圈子
     */
    public void clickMyGroupToStartTopic(ShareExtra shareRequest, GroupListDataEntity bean) {
        // Checks the network before asking for confirmation, so the dialog never opens while
        // offline.
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            ToastUtils.showText(getStr(R.string.comm_request_network_unavaliable));
            return;
        }
        final String name = bean.getName();
        String sendTo = "分享给" + name;
        // Sharing happens only after the user confirms; cancelling leaves the list open.
        new GCommonDialog.Builder(mContext).setTitle(sendTo)
                .setNegativeName("取消").setPositiveName("确定").setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                shareToMyCircle(shareRequest, bean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        }).build().show();
    }

    /**
     * Sends the shared content to the chosen circle and closes the host with the outcome.
     */
    private void shareToMyCircle(final ShareExtra shareRequest, final GroupListDataEntity bean) {
        Intent intent = new Intent();
        intent.putExtras(bundle);
        intent.putExtra("toChatUserName", bean.getId());
        // The application context is passed so that sending does not depend on the host activity
        // staying alive.
        TopicShareSender.sendTopic(mContext.getApplicationContext(), bean.getId(), shareRequest, new IMSDKManager.SendMsgListCallback() {
            @Override
            public void onSuccess() {
                // The callback may arrive after the fragment has been detached, so the host is
                // checked before setting its result.
                if (mContext != null) {
                    Intent intent = new Intent();
                    intent.putExtra("receiverId", bean.getId());
                    mContext.setResult(Activity.RESULT_OK, intent);
                    mContext.finish();
                }
            }

            @Override
            public void onError(String message) {
                if (mContext != null) {
                    // Failure is reported with result code 1, which differs from both RESULT_OK
                    // and RESULT_CANCELED.
                    mContext.setResult(1);
                    mContext.finish();
                }
            }

            @Override
            public void onProgress(int a, int b) {

            }
        });
    }

    /**
     * 点击进圈，获取圈子Id，并将其返回到另一个Activity
     */
    public void clickToGetGroupIdForTopic(GroupListDataEntity bean) {
        // Type 4 rows are recommended circles the user has not joined, so picking one first asks
        // to join it; any other row is returned at once.
        if (bean.getGroupType() == 4) {
            final GroupListDataEntity bean2 = bean;
            new GCommonDialog.Builder(mContext).setTitle("确定加入圈子？")
                    .setNegativeName("取消").setPositiveName("确定").setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    joinGroupToServer(bean2.getId(),bean2.getName());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }

            }).build().show();
        }else{
            // Marks the row as selected and refreshes the adapter before the host closes with the
            // circle's id and name.
            enterTypeBean.setSelectGroupId(bean.getId());
            mMyGroupListAdapter.notifyDataSetChanged();

            Intent intent = new Intent();
            intent.putExtra("groupId", bean.getId());
            intent.putExtra("groupName", bean.getName());
            mContext.setResult(Activity.RESULT_OK, intent);
            mContext.finish();
        }
    }

    /**
     * Joins the circle on the server and, on success, returns its id and name the same way a
     * normal pick does.
     */
    private void joinGroupToServer(final String groupId, final String groupName) {
        CircleService service = MApi.instance().getServiceV2(CircleService.class);
        JoinGroupRequestBody body = new JoinGroupRequestBody();
        body.setGroupId(groupId);
        body.setActivityId("");
        Call<JoinGroupResponse> call = service.JoinGroup(body);
        showLoadingDialog(call);
        call.enqueue(new CallbackV2<JoinGroupResponse>() {

            @Override
            protected void onSuccess(Response<JoinGroupResponse> response,
                                     Retrofit retrofit) {
                // Counts as joined only when the HTTP call succeeded and the body carries no
                // message; otherwise the dialog closes and the list stays open with no notice.
                if (response.isSuccessful() && TextUtils.isEmpty(response.body().getMessage())) {
                    Intent intent = new Intent();
                    intent.putExtra("groupId", groupId);
                    intent.putExtra("groupName", groupName);
                    mContext.setResult(Activity.RESULT_OK, intent);
                    mContext.finish();
                }
                dismissLoadingDialog();
            }

            @Override
            protected void onError(int errorCode, String errorMessage,
                                   Retrofit retrofit) {
                ToastUtils.showText(errorMessage);
                dismissLoadingDialog();
            }

            @Override
            public void onFailure(Throwable t) {
                // A transport failure shows the generic network message instead of the raw error.
                t.printStackTrace();
                dismissLoadingDialog();
                ToastUtils.showText(getStr(R.string.comm_request_network_unavaliable));
            }
        });
    }

    /**
     * Clearing the text also starts an empty filter through the TextWatcher, which hides the clear
     * button; the adapter refresh then restores the full list.
     */
    private void searchClearEvent() {
        mEtQuery.getText().clear();
        mMyGroupListAdapter.refresh();
    }

    /**
     * Closes the soft keyboard for whichever view in the host window holds focus.
     */
    private void hideKeyboard() {
        // Skips the work when the window's soft input mode is set to the hidden-state constant.
        if (mContext != null && mContext.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            // The focused view supplies the window token; with no focused view there is nothing to
            // close.
            if (mContext.getCurrentFocus() != null) {
                InputMethodManager inputMethodManager = (InputMethodManager) mContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.hideSoftInputFromWindow(mContext
                        .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Returns an empty string when the fragment is not attached, since getString needs a context
     * and would throw otherwise, for example when a network callback arrives after the fragment
     * has been detached.
     */
    private String getStr(int resId) {
        return isAdded() ? getString(resId) : "";
    }

    private String getStr(int id, Object... args) {
        return isAdded() ? getString(id, args) : "";
    }

    /**
     * Read by itemClickListener on each click, so it reflects any selection set in
     * clickToGetGroupIdForTopic.
     */
    public MyGroupListEnterType getEnterTypeBean() {
        return enterTypeBean;
    }
}
