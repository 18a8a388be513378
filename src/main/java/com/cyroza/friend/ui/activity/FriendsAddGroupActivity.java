/*
 * Lets the user pick people from a paged, filterable search list, then either invites them into
 * the group named by socialId or hands the selection back to the caller. onCreate reads the intent
 * extras, wires the views and asks the presenter for the filter options and the first page; the
 * presenter answers through updateTypeData and updateAdapterData. Row taps and the bottom photo
 * strip's delete button keep friendSelectAddGroupList and each bean's statuesFlag in step. The
 * title bar's right button branches on fromSource into requestAddGroup, whose success path ends in
 * setVedioGuideResult, functionMemberToMeeting or setResultAndFinish. The isAdding flag blocks a
 * second invite while one is in flight.
 */
package com.cyroza.friend.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyroza.dalmevan.api.CallbackV2;
import cn.com.cyroza.dalmevan.utils.DensityUtils;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.ecmall.business.base.ui.AbsMvpActivity;
import com.cyroza.ecmall.core.common.view.ToastUtil2;
import com.cyroza.ecmall.router.im.ImInterface;
import com.cyroza.ecmall.router.im.bean.MemberInfo;
import com.cyroza.friend.R;
import com.cyroza.friend.model.FriendsAddGroupMode;
import com.cyroza.friend.model.bean.FriendAddGroupSearchBean;
import com.cyroza.friend.model.bean.FriendAddGroupTypeResponse;
import com.cyroza.friend.presenter.FriendsAddGroupInterface;
import com.cyroza.friend.presenter.FriendsAddGroupPresenter;
import com.cyroza.friend.request.GuideFriendstRequest;
import com.cyroza.friend.ui.adapter.FriendsAddGroupAdapter;
import com.cyroza.friend.ui.adapter.FriendsDialogAdapter;
import com.cyroza.friend.ui.adapter.FriendsPositionDialogAdapter;
import com.cyroza.friend.ui.adapter.FriendsSelectPhotoAdapter;
import com.cyroza.friend.ui.view.Friends_CheckableImageView;
import com.cyroza.im.constant.Constant;
import com.cyroza.mobile.frame.router.GRouter;
import com.cyroza.mobile.frame.util.NetworkUtils;
import com.cyroza.mobile.widget.popupmenu.CommonPopupWindow;
import com.cyroza.mobile.widget.popupmenu.PopupMenuItem;
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.SmartRefreshLayout;
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.api.RefreshLayout;
import com.cyroza.mobile.widget.pulltorefresh.refreshlayout.listener.SimpleMultiPurposeListener;
import com.cyroza.mobile.widget.titlebar.TitleBar;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.mx.brivotra.model.bean.AddOrDeleteGroupMember;
import com.mx.brivotra.model.bean.IMApi;
import com.mx.brivotra.model.bean.NoDataResponse;
import com.mx.ixtero.MApi;
import com.mx.zalrefen.GCommonDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Serves as the MVP view for FriendsAddGroupPresenter, which createPresenter builds. It is also
 * the single click listener for the status and position filters, the classify label and the search
 * button, and onClick tells them apart by view id.
 */
public class FriendsAddGroupActivity extends AbsMvpActivity<FriendsAddGroupInterface.View, FriendsAddGroupPresenter> implements View.OnClickListener, FriendsAddGroupInterface.View {
    private String nick;
    private String statusDesc;
    private String storeId;
    private String socialId;
    /**
     * The current selection, in tap order. It is the only source for the bottom strip, for the
     * counts passed to checkMembers and for every invite or result payload. A keyword search
     * empties it, but a filter change keeps it.
     */
    private List<FriendAddGroupSearchBean.AddGroupVideoSearchBean> friendSelectAddGroupList = new ArrayList<>();
    private TextView mTxtSearch;
    private EditText EditTextSearch;
    private SmartRefreshLayout mRefreshLayout;
    private ImageView imgSearch;
    /**
     * Filter options delivered by updateTypeData and kept by reference. They stay null until that
     * callback arrives, so a status or position dialog opened earlier shows no adapter.
     */
    public List<FriendAddGroupTypeResponse.EmployeeStatusBean> mCsStatus;
    public List<FriendAddGroupTypeResponse.PositionStatus> mJobList;
    public FriendsAddGroupMode mFriendsAddGroupMode;
    /**
     * One-based page number of the search. Load-more increments it. Every new keyword or filter
     * resets it to 1, and updateAdapterData uses it to choose between replacing and appending
     * rows.
     */
    private int currentPage;
    private FriendsAddGroupAdapter mFriendsAddGroupAdapter;
    private FriendsDialogAdapter mFriendsDialogAdapter;
    private FriendsSelectPhotoAdapter mFriendsSelectPhotoAdapter;
    private FriendsPositionDialogAdapter mFriendsPositionDialogAdapter;
    private RecyclerView mRecyclerView;
    private RecyclerView mRecyclerViewBottom;
    private TextView TxtClassify, mTxtStatus, mTxtPosition;
    /**
     * Shared by the status and position dialogs. Each show creates a new Dialog and overwrites
     * this reference, and the close and item listeners dismiss whatever it points to at click
     * time.
     */
    private Dialog bottomDialog;
    private RelativeLayout ry;
    /**
     * Search parameters sent with every request. initDefaultValue seeds them as "1", "" and "-1".
     * The classify menu changes quicktype, the search field supplies keyword, and the position
     * dialog sets jobcode.
     */
    private String quicktype, keyword, jobcode;
    private String statusCode;
    private String jobDesc;
    public String mEditStr;
    private CommonPopupWindow mPopUpWindow;
    /**
     * Read from the "fromSource" extra, defaulting to 2. Values 2, 3, 4 and 6 each change which
     * rows are disabled, whether the member limit applies and what happens after a successful
     * invite. Any other value takes the plain invite-then-finish path.
     */
    private int fromSource;//来源
    private RelativeLayout rySearch;
    private View viewSearch;
    private LinearLayout mLyNoResult;
    /**
     * The selection minus rows whose gmFlag is "Y". functionSelectPerson rebuilds it just before
     * each invite for every source except 3 and 6.
     */
    private ArrayList<FriendAddGroupSearchBean.AddGroupVideoSearchBean> newSelectList;
    /**
     * Result code set by both setVedioGuideResult and setResultAndFinish. Each of them puts an
     * AddOrDeleteGroupMember under the "groupmember" extra.
     */
    public final static int RESULT_CODE_ADD_GROUP = 1000;
    /**
     * 是否正在拉起创建群聊接口
     */
    private boolean isAdding = false;

    /**
     * Passed to FriendsAddGroupAdapter and to the presenter's getSearchType. It falls back to
     * Constant.GroupChatType.COMMON_SINGLE when the extra is missing.
     */
    private int groupChatType;
    //已经被选中到群聊面板的人员id集合
    public final static String GROUP_SELECT_MEMBERS = "selectedMemberIds";
    /**
     * Null when the caller sends no GROUP_SELECT_MEMBERS extra. checkMembers counts null as zero
     * extra members, and for sources other than 2, 3 and 6 updateAdapterData disables rows whose
     * agentid is in this list.
     */
    private List<String> selectedMemberIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_add_group);
        // storeId and socialId are copied into every search request. socialId is also the groupId
        // of each invite payload and the group passed to inviteMembers.
        storeId = getIntent().getStringExtra("storeId");
        socialId = getIntent().getStringExtra("socialId");
        fromSource = getIntent().getIntExtra("fromSource", 2);
        groupChatType = getIntent().getIntExtra("groupChatType", Constant.GroupChatType.COMMON_SINGLE.getGroupChatType());
        nick = CommonConfig.getToken();
        selectedMemberIds = getIntent().getStringArrayListExtra(GROUP_SELECT_MEMBERS);

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar_vw);
        TitleBar.Builder mTitleBuilder = new TitleBar.Builder();
        mTitleBuilder.leftViewClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FriendsAddGroupActivity.this.finish();
            }
        });
        mTitleBuilder.rightViewClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The network check runs before the empty-selection and isAdding checks, so an
                // offline tap returns without setting isAdding.
                if (!NetworkUtils.isNetworkAvailable(FriendsAddGroupActivity.this)) {
                    ToastUtil2.showToast(FriendsAddGroupActivity.this, R.string.im_network_unavailable);
                    return;
                }
                //创建群聊
                if (friendSelectAddGroupList.size() == 0) {
                    ToastUtil2.showToast(FriendsAddGroupActivity.this, R.string.im_add_group);
                    return;
                }
                if (isAdding) {
                    return;
                }
                // Cleared again in each of the success, failure and error callbacks of
                // requestAddGroup, and whenever no request is sent.
                isAdding = true;

                // Sources 3 and 6 send the whole selection through functionAddGroup with no
                // callback, so a successful reply always ends in setResultAndFinish. The other
                // sources first drop rows already flagged gmFlag "Y".
                if (fromSource == 3 ||
                        fromSource == 6) {
                    functionAddGroup(null);
                } else{
                    newSelectList = functionSelectPerson(friendSelectAddGroupList);
                    if (fromSource == 2) {
                        // The limit is checked against the full selection size, including gmFlag
                        // "Y" rows that newSelectList leaves out. isAdding is cleared by hand here
                        // because no request is sent.
                        if (checkMembers(friendSelectAddGroupList.size())) {
                            isAdding = false;
                            return;
                        }
                        // Returning true tells requestAddGroup that the callback has already
                        // finished the screen, so setResultAndFinish is skipped. If newSelectList
                        // is empty, functionSelectAddGroup calls this callback directly and sends
                        // no request.
                        functionSelectAddGroup(newSelectList, new AddGroupCallBack() {
                            @Override
                            public boolean onSuccess() {
                                setVedioGuideResult();
                                return true;
                            }
                        });
                    } else if (fromSource == 4) {

                        if (checkMembers(friendSelectAddGroupList.size())) {
                            isAdding = false;
                            return;
                        }
                        // Same checks as source 2, but on success the selection goes to the IM
                        // service through functionMemberToMeeting instead of coming back as an
                        // activity result.
                        functionSelectAddGroup(newSelectList, new AddGroupCallBack() {
                            @Override
                            public boolean onSuccess() {
                                functionMemberToMeeting();
                                return true;
                            }
                        });

                    } else {

                        // With no callback, a successful request ends in setResultAndFinish. An
                        // empty newSelectList sends nothing and leaves the screen open.
                        functionSelectAddGroup(newSelectList, null);
                    }

                }

            }

        });
        titleBar.setTitleBarBuilder(mTitleBuilder);
        mFriendsAddGroupMode = new FriendsAddGroupMode();
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mRecyclerView = (RecyclerView) findViewById(R.id.add_group_load_base_list);

        mRecyclerViewBottom = (RecyclerView) findViewById(R.id.recycle_friend_photo);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerViewBottom.setLayoutManager(layoutManager);
        // The decoration pads each avatar by 5dp on all four sides, so neighbouring avatars sit
        // 10dp apart.
        mRecyclerViewBottom.addItemDecoration(new SimpleItemDecoration(DensityUtils.dipTopx(this, 5)));
        mTxtStatus = (TextView) findViewById(R.id.txt_statues);
        mTxtPosition = (TextView) findViewById(R.id.txt_position);
        mTxtStatus.setOnClickListener(this);
        mTxtPosition.setOnClickListener(this);

        viewSearch = findViewById(R.id.imadd_search);
        viewSearch.setOnClickListener(this);
        // These views are looked up inside the included search bar, not the activity root, because
        // their ids live in that sub-layout.
        TxtClassify = (TextView) viewSearch.findViewById(R.id.txt_classify);
        ry = (RelativeLayout) viewSearch.findViewById(R.id.ry_classify);
        ry.setOnClickListener(this);

        rySearch = (RelativeLayout) viewSearch.findViewById(R.id.im_search_rl);
        rySearch.setOnClickListener(this);
        mTxtSearch = (TextView) viewSearch.findViewById(R.id.friends_txt_search);
        mTxtSearch.setOnClickListener(this);
        EditTextSearch = (EditText) viewSearch.findViewById(R.id.common_search_tv);
        mLyNoResult = (LinearLayout) findViewById(R.id.ly_nosearch_result);
        TxtClassify.setOnClickListener(this);

        LinearLayoutManager snappyLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(snappyLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mFriendsAddGroupAdapter = new FriendsAddGroupAdapter(this, groupChatType);
        mRecyclerView.setAdapter(mFriendsAddGroupAdapter);

        mFriendsSelectPhotoAdapter = new FriendsSelectPhotoAdapter(this);
        mRecyclerViewBottom.setAdapter(mFriendsSelectPhotoAdapter);

        if (!TextUtils.isEmpty(statusDesc)) {
            mTxtStatus.setText(statusDesc);
        }

        // For source 6 the status filter is hidden and the position filter is moved from the right
        // edge to the horizontal centre. removeRule needs API level 17 or later.
        if (fromSource == 6) {
            mTxtStatus.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mTxtPosition.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            mTxtPosition.setLayoutParams(layoutParams);
        }

        // currentPage is incremented only after the network check passes, so an offline attempt
        // keeps the page number. The request reuses the current keyword and filters.
        mRefreshLayout.setOnMultiPurposeListener_2(new SimpleMultiPurposeListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                super.onLoadmore(refreshlayout);
                if (!NetworkUtils.isNetworkAvailable(FriendsAddGroupActivity.this)) {
                    ToastUtil2.showToast(FriendsAddGroupActivity.this, getString(R.string.comm_request_network_unavaliable));
                    return;
                }
                currentPage++;
                GuideFriendstRequest request = getGuideFriendsParams(storeId, socialId, quicktype, keyword, jobcode, statusCode, currentPage);
                getPresenter().getSearchShoppingGuide(request);
            }
        });
        // Pull-to-refresh is turned off, so only load-more is used. Whether load-more is enabled
        // is switched by initDefaultValue and updateAdapterData.
        mRefreshLayout.setEnableRefresh_2(false);
        // initDefaultValue must run before the first request is built. Otherwise that request
        // would go out with currentPage 0 and null search fields.
        initDefaultValue();
        // Filter options and page 1 are requested together. Their replies arrive separately
        // through updateTypeData and updateAdapterData.
        getPresenter().getSearchType(groupChatType);
        GuideFriendstRequest request = getGuideFriendsParams(storeId, socialId, quicktype, keyword, jobcode, statusCode, currentPage);
        getPresenter().getSearchShoppingGuide(request);

        mFriendsAddGroupAdapter.setOnItemClickListener(new FriendsAddGroupAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tick image is found inside the tapped row and swapped in place, so no
                // adapter notify is needed for the tapped row.
                Friends_CheckableImageView checkableImageView = (Friends_CheckableImageView) view.findViewById(R.id.friends_user_check);
                FriendAddGroupSearchBean.AddGroupVideoSearchBean addGroupVideoSearchBean = mFriendsAddGroupAdapter.getItems().get(position);
                // statuesFlag has three states: 0 for unselected, 1 for selected and 2 for
                // disabled. A tap on a disabled row changes nothing, but the strip below is still
                // refreshed.
                if (2 != addGroupVideoSearchBean.statuesFlag) {
                    if (addGroupVideoSearchBean.statuesFlag == 0) {
                        if (fromSource == 2 || fromSource == 4) {
                            // Checks the count the selection would have after this tap. For
                            // example, with no preset ids and 4 people already picked, 4 + 1 = 5
                            // reaches the limit, a toast is shown and the row stays unticked.
                            if (checkMembers(friendSelectAddGroupList.size() + 1)) {
                                return;
                            }
                        }
                        addGroupVideoSearchBean.statuesFlag = 1;
                        checkableImageView.setImageResource(R.drawable.friends_photo_checked);
                        friendSelectAddGroupList.add(addGroupVideoSearchBean);
                    } else {
                        addGroupVideoSearchBean.statuesFlag = 0;
                        checkableImageView.setImageResource(R.drawable.friends_photo_unchecked);
                        // List.remove drops the first element equal to this bean and leaves the
                        // list unchanged if there is none.
                        friendSelectAddGroupList.remove(addGroupVideoSearchBean);
                    }
                }
                // Runs on every tap, so the strip appears with the first pick and disappears when
                // the last one is removed.
                initPhotoRecycler(friendSelectAddGroupList);
            }
        });

        mFriendsSelectPhotoAdapter.setDeleteListener(new FriendsSelectPhotoAdapter.DeleteSelectedListener() {
            @Override
            public void onDelete(FriendAddGroupSearchBean.AddGroupVideoSearchBean addGroupVideoSearchBean) {
                // A delete from the strip clears the flag on the first selected bean with the same
                // agentid.
                for (FriendAddGroupSearchBean.AddGroupVideoSearchBean jobVideoSearchBean : friendSelectAddGroupList) {
                    if (jobVideoSearchBean.agentid.equals(addGroupVideoSearchBean.agentid)) {
                        jobVideoSearchBean.statuesFlag = 0;
                        break;
                    }
                }
                // Rows currently listed can be different objects from the selected ones, because
                // updateAdapterData re-ticks freshly loaded beans by agentid. Matching on agentid
                // here unticks those copies as well.
                for (FriendAddGroupSearchBean.AddGroupVideoSearchBean shownBean : mFriendsAddGroupAdapter.getItems()) {
                    if (shownBean.statuesFlag == 1 && TextUtils.equals(shownBean.agentid, addGroupVideoSearchBean.agentid)) {
                        shownBean.statuesFlag = 0;
                    }
                }
                friendSelectAddGroupList.remove(addGroupVideoSearchBean);
                mFriendsSelectPhotoAdapter.notifyDataSetChanged();
                // The strip adapter is notified first, and the strip is then hidden once nothing
                // is selected.
                if (friendSelectAddGroupList.size() == 0) {
                    mRecyclerViewBottom.setVisibility(View.GONE);
                }
                mFriendsAddGroupAdapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * Hook run after a successful invite, or directly when there is nobody to invite. Inside
     * requestAddGroup, a return value of true means the hook has already finished the screen.
     */
    interface AddGroupCallBack {
        boolean onSuccess();
    }


    /**
     * 检查人数上限
     */
    private boolean checkMembers(int members) {
        // Adds the preset id count minus one to the given count and compares with 5. For example,
        // 3 preset ids and members = 3 give 3 + 2 = 5, so the limit is hit, the toast is shown and
        // true is returned.
        if (members + (selectedMemberIds == null ? 0 : selectedMemberIds.size() - 1) >= 5) {
            ToastUtils.showText("最多五人视频");
            return true;
        }
        return false;
    }

    /**
     * Builds the result from the full friendSelectAddGroupList rather than from the sent payload.
     * It includes staffRank from positionName, which the invite payloads do not set.
     */
    private void setVedioGuideResult() {
        AddOrDeleteGroupMember groupMember = new AddOrDeleteGroupMember();
        groupMember.groupId = socialId;
        groupMember.checkFriend = "1";
        groupMember.nickname = nick;
        groupMember.members = new ArrayList<>();
        for (FriendAddGroupSearchBean.AddGroupVideoSearchBean member : friendSelectAddGroupList) {
            AddOrDeleteGroupMember.InviteMember inviteMember = new AddOrDeleteGroupMember.InviteMember();
            inviteMember.userId = member.agentid;
            inviteMember.nickname = member.nick;
            inviteMember.userPic = member.logo;
            inviteMember.userType = member.userType;
            inviteMember.staffRank = member.positionName;
            groupMember.members.add(inviteMember);
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("groupmember", groupMember);
        intent.putExtras(bundle);
        setResult(RESULT_CODE_ADD_GROUP, intent);
        finish();
    }

    /**
     * 请求参数默认设置
     */
    private void initDefaultValue() {

        // Load-more is switched back on because updateAdapterData turns it off after an empty
        // follow-up page.
        if (mRefreshLayout != null) {
            mRefreshLayout.setEnableLoadmore_2(true);
        }
        quicktype = "1";
        keyword = "";
        jobcode = "-1";
        statusCode = "-1";
        // Pages are one-based, so the first request after a reset asks for page 1.
        currentPage = 1;
    }

    /**
     * 去除重复选的人
     */
    private ArrayList<FriendAddGroupSearchBean.AddGroupVideoSearchBean> functionSelectPerson(List<FriendAddGroupSearchBean.AddGroupVideoSearchBean> friendAddGroupSearchBeans) {

        //选中群成员，去除重复选的人
        ArrayList<FriendAddGroupSearchBean.AddGroupVideoSearchBean> groupList = new ArrayList<>();
        // Keeps only beans whose gmFlag is not exactly "Y", so null or any other value is kept.
        // Input order is preserved.
        for (FriendAddGroupSearchBean.AddGroupVideoSearchBean user : friendAddGroupSearchBeans) {

            if (!"Y".equals(user.gmFlag)) {
                groupList.add(user);
            }
        }
        return groupList;
    }

    /**
     * A null or empty list sends no request. It clears isAdding and calls the callback directly,
     * which is how a selection made only of gmFlag "Y" rows still reaches the callback.
     */
    private void functionSelectAddGroup(List<FriendAddGroupSearchBean.AddGroupVideoSearchBean> selectedPersonList, AddGroupCallBack callBack) {
        boolean gm_flag = false;
        if (selectedPersonList != null) {
            gm_flag = !selectedPersonList.isEmpty();
        }
        if (gm_flag) {

            AddOrDeleteGroupMember groupMember = new AddOrDeleteGroupMember();
            groupMember.groupId = socialId;
            groupMember.checkFriend = "1";
            groupMember.nickname = nick;
            groupMember.members = new ArrayList<>();
            for (FriendAddGroupSearchBean.AddGroupVideoSearchBean member : selectedPersonList) {
                AddOrDeleteGroupMember.InviteMember inviteMember = new AddOrDeleteGroupMember.InviteMember();
                inviteMember.userId = member.agentid;
                inviteMember.nickname = member.nick;
                inviteMember.userType = member.userType;
                inviteMember.userPic = member.logo;
                // extra carries the JSON built by getParams, which is null if serialisation
                // failed.
                inviteMember.extra = getParams(member);
                groupMember.members.add(inviteMember);
            }
            requestAddGroup(groupMember, callBack);
        } else {
            isAdding = false;
            if (callBack != null) callBack.onSuccess();
        }
    }

    /**
     * 我要接待拉亲友后回调
     */
    private void functionMemberToMeeting() {
        // Maps every selected bean to a MemberInfo. It uses the full selection, not newSelectList,
        // so gmFlag "Y" rows are included.
        List<MemberInfo> users = new ArrayList<>();
        for (FriendAddGroupSearchBean.AddGroupVideoSearchBean user : friendSelectAddGroupList) {
            MemberInfo memberInfo = new MemberInfo();
            memberInfo.uid = user.agentid;
            memberInfo.userName = user.nick;
            memberInfo.jobTitle = user.positionName;
            memberInfo.avatarUrl = user.logo;//用户头像
            memberInfo.workType = user.workType;
            users.add(memberInfo);
        }
        // The IM service is looked up through GRouter by path. If it is not found, the invite is
        // skipped but the screen still finishes.
        ImInterface imInterface = (ImInterface) GRouter.getInstance().navigationService("im/getUnreadCount");
        if (imInterface != null) {
            imInterface.inviteMembers(users, socialId);
        }
        finish();
    }

    /**
     * 拉群接口请求
     */
    private void requestAddGroup(final AddOrDeleteGroupMember groupMember, final AddGroupCallBack callBack) {
        // Every outcome below clears isAdding first, so the create button works again after any
        // reply or failure.
        MApi.instance().getService(IMApi.class, IMApi.IMParam.BaseUrl.getValue())
                .inviteGroupMember(groupMember)
                .enqueue(new CallbackV2<NoDataResponse>() {
                    @Override
                    protected void onSuccess(Response<NoDataResponse> response, Retrofit retrofit) {
                        isAdding = false;
                        // Code 0 is success. The update broadcast goes out before the callback, so
                        // it is sent even when the callback finishes the screen itself.
                        if (response != null && response.body() != null && response.body().getCode() == 0) {
                            sendBroadcast(new Intent("im.group.UPDATE_GROUP_MEMBER"));
                            if (callBack != null) {
                                if (callBack.onSuccess()) {
                                    return;
                                }
                            }
                            setResultAndFinish(groupMember);
                        } else if (response != null && response.body() != null) {
                            // Code 10 gets a one-button dialog showing the server message, and any
                            // other non-zero code gets a toast. In both cases the screen stays
                            // open with the selection intact for another try.
                            if (response.body().getCode() != 10) {
                                ToastUtil2.showToast(FriendsAddGroupActivity.this, response.body().getMessage());
                            } else {

                                new GCommonDialog.Builder(FriendsAddGroupActivity.this)
                                        .setContent(response.body().getMessage())
                                        .setPositiveName("我知道了")
                                        .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                                            @Override
                                            public void onClick(View v) {

                                            }
                                        }).build().show();


                            }
                        } else {
                            // A reply with no body is reported with the same network message as a
                            // transport failure.
                            ToastUtil2.showToast(FriendsAddGroupActivity.this, getString(R.string.comm_request_network_unavaliable));
                        }

                    }

                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        isAdding = false;
                        ToastUtil2.showToast(FriendsAddGroupActivity.this, getString(R.string.comm_request_network_unavaliable));
                    }

                    @Override
                    protected void onError(int errCode, String errMsg, Retrofit retrofit) {
                        isAdding = false;
                        ToastUtil2.showToast(FriendsAddGroupActivity.this, errMsg);
                    }
                });
    }

    /**
     * Returns the sent request payload, so for the plain path gmFlag "Y" rows are absent from the
     * result.
     */
    private void setResultAndFinish(AddOrDeleteGroupMember groupMember) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("groupmember", groupMember);
        intent.putExtras(bundle);
        setResult(RESULT_CODE_ADD_GROUP, intent);
        finish();
    }

    /**
     * Unlike functionSelectAddGroup, this sends every selected bean with no gmFlag filtering and
     * no empty-list shortcut, and it leaves userPic unset.
     */
    private void functionAddGroup(AddGroupCallBack callBack) {
        AddOrDeleteGroupMember groupMember = new AddOrDeleteGroupMember();
        groupMember.groupId = socialId;
        groupMember.checkFriend = "1";
        groupMember.nickname = nick;
        groupMember.members = new ArrayList<>();
        for (FriendAddGroupSearchBean.AddGroupVideoSearchBean member : friendSelectAddGroupList) {
            AddOrDeleteGroupMember.InviteMember inviteMember = new AddOrDeleteGroupMember.InviteMember();
            inviteMember.userId = member.agentid;
            inviteMember.nickname = member.nick;
            inviteMember.userType = member.userType;
            inviteMember.extra = getParams(member);
            groupMember.members.add(inviteMember);
        }
        requestAddGroup(groupMember, callBack);
    }

    /**
     * Packs the member's display data into a JSON string. storeId comes from the bean's orgi
     * field, and null is returned if JSONException is thrown.
     */
    private String getParams(FriendAddGroupSearchBean.AddGroupVideoSearchBean member) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("staffHead", member.logo);
            jsonObject.put("staffNick", member.nick);
            jsonObject.put("staffRank", member.positionName);
            jsonObject.put("staffUid", member.agentid);
            jsonObject.put("storeId", member.orgi);

            jsonObject.put("workType", member.workType);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Shows and refills the strip when the list is non-empty, otherwise hides it. The adapter is
     * handed the list passed in.
     */
    public void initPhotoRecycler(List<FriendAddGroupSearchBean.AddGroupVideoSearchBean> selects) {
        if (selects.size() > 0) {
            mRecyclerViewBottom.setVisibility(View.VISIBLE);
            mFriendsSelectPhotoAdapter.setItems(selects);
            mFriendsSelectPhotoAdapter.notifyDataSetChanged();
        } else {
            mRecyclerViewBottom.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    public FriendsAddGroupPresenter createPresenter() {
        return new FriendsAddGroupPresenter(this);
    }

    /**
     * Bottom-sheet status picker, shown at full width and content height at the bottom of the
     * screen. Its adapter is given the current statusCode together with the options.
     */
    private void showDialogFunction(final List<FriendAddGroupTypeResponse.EmployeeStatusBean> csStatuses) {
        bottomDialog = new Dialog(this, R.style.myCorDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_content_circle, null);
        ListView mListView = (ListView) contentView.findViewById(R.id.friends_list);
        ImageView close = (ImageView) contentView.findViewById(R.id.friends_closed);
        TextView mTxt = (TextView) contentView.findViewById(R.id.friends_title);
        mTxt.setText("状态");
        if (csStatuses != null && csStatuses.size() > 0) {
            mFriendsDialogAdapter = new FriendsDialogAdapter(this, csStatuses, statusCode);
            mListView.setAdapter(mFriendsDialogAdapter);
        }
        bottomDialog.setContentView(contentView);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = bottomDialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        bottomDialog.getWindow().setAttributes(layoutParams);
        bottomDialog.show();

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageView status = (ImageView) view.findViewById(R.id.friends_statue_flag);
                if (csStatuses != null && csStatuses.size() > 0) {
                    // The code and description are taken from the tapped option. The label and its
                    // arrow drawable change only when the description is non-empty.
                    statusCode = csStatuses.get(position).getStatus();
                    statusDesc = csStatuses.get(position).getStatusdesc();
                }
                if (!TextUtils.isEmpty(statusDesc)) {
                    mTxtStatus.setText(statusDesc);
                    mTxtStatus.setTextColor(getResources().getColor(R.color.friends_front_color));
                    Drawable drawable = getResources().getDrawable(R.drawable.friends_arrow_blow_nomal);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    mTxtStatus.setCompoundDrawables(null, null, drawable, null);
                }
                mFriendsDialogAdapter.notifyDataSetChanged();
                bottomDialog.dismiss();
                // Clears the list and runs a page-1 search with the edit text's current value as
                // the keyword. Unlike the search button, this keeps the selection, and
                // updateAdapterData re-ticks matching rows.
                mFriendsAddGroupAdapter.getItems().clear();
                mFriendsAddGroupAdapter.notifyDataSetChanged();
                currentPage = 1;
                keyword = EditTextSearch.getText().toString();
                GuideFriendstRequest guideFriendstRequest = getGuideFriendsParams(storeId, socialId, quicktype, keyword, jobcode, statusCode, currentPage);
                getPresenter().getSearchShoppingGuide(guideFriendstRequest);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Takes index 0 of both lists as the current status and position, so both lists must be
     * non-empty. The lists are kept by reference for the dialogs.
     */
    @Override
    public void updateTypeData(List<FriendAddGroupTypeResponse.EmployeeStatusBean> mCsStatuss, List<FriendAddGroupTypeResponse.PositionStatus> mJobLists) {
        mCsStatus = new ArrayList<>();
        mJobList = new ArrayList<>();
        mCsStatus = mCsStatuss;
        mJobList = mJobLists;
        statusDesc = mCsStatus.get(0).getStatusdesc();
        statusCode = mCsStatus.get(0).getStatus();
        jobcode = mJobList.get(0).getJobcode();
        jobDesc = mJobList.get(0).getJobname();
    }

    @Override
    public void updateAdapterData(List<FriendAddGroupSearchBean.AddGroupVideoSearchBean> searchShoppingGuides) {
        // Collects the selected agentids into a set so each incoming row is checked with one
        // lookup.
        Set<String> selects = new HashSet<>();
        for (int i =0;i<friendSelectAddGroupList.size();i++) {
            selects.add(friendSelectAddGroupList.get(i).agentid);
        }
        // With a selection present, page 1 notifies the list adapter and later pages refresh the
        // strip. Incoming beans whose agentid is selected are then marked 1.
        if (friendSelectAddGroupList.size() > 0) {
            if (currentPage > 1) {
                if (friendSelectAddGroupList.size() > 0) {
                    mRecyclerViewBottom.setVisibility(View.VISIBLE);
                    mFriendsSelectPhotoAdapter.setItems(friendSelectAddGroupList);
                    mFriendsSelectPhotoAdapter.notifyDataSetChanged();
                }
            } else {
                mFriendsAddGroupAdapter.notifyDataSetChanged();
            }
            for (FriendAddGroupSearchBean.AddGroupVideoSearchBean addGroupVideoSearchBean : searchShoppingGuides) {
                if (selects.contains(addGroupVideoSearchBean.agentid)) {
                    addGroupVideoSearchBean.statuesFlag = 1;
                }
            }
        }
        // The source-specific rules below set flag 2 after the flag-1 marking above, so a disabled
        // row stays disabled even if its agentid is selected.
        if (searchShoppingGuides != null && searchShoppingGuides.size() > 0) {
            mLyNoResult.setVisibility(View.GONE);
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadmore();
                mRefreshLayout.setEnableLoadmore_2(true);
            }
            // For source 2, a row is disabled when agentStatus is "0", when videoStatus is "1", or
            // when its agentid equals CommonConfig.getUserCode().
            if (fromSource == 2) {
                for (FriendAddGroupSearchBean.AddGroupVideoSearchBean shoppingGuide : searchShoppingGuides) {
                    if ("0".equals(shoppingGuide.agentStatus) ||
                            "1".equals(shoppingGuide.videoStatus) ||
                            shoppingGuide.agentid.equals(CommonConfig.getUserCode())) {
                        shoppingGuide.statuesFlag = 2;
                    }
                }
            } else if (fromSource == 3 ||
                    fromSource == 6) {
                //已在群聊中的人员
                for (FriendAddGroupSearchBean.AddGroupVideoSearchBean shoppingGuide : searchShoppingGuides) {
                    // For sources 3 and 6, only rows whose gmFlag is "Y" are disabled.
                    if (!TextUtils.isEmpty(shoppingGuide.gmFlag) && shoppingGuide.gmFlag.equals("Y")) {
                        shoppingGuide.statuesFlag = 2;
                    }
                }
            } else {
                for (FriendAddGroupSearchBean.AddGroupVideoSearchBean shoppingGuide : searchShoppingGuides) {
                    // For other sources, rows whose agentid is among the preset ids are disabled.
                    // The agentStatus and videoStatus rules of source 2 also apply.
                    if (selectedMemberIds.contains(shoppingGuide.agentid)) {
                        shoppingGuide.statuesFlag = 2;
                    }
                    if ("0".equals(shoppingGuide.agentStatus) ||
                            "1".equals(shoppingGuide.videoStatus)) {
                        shoppingGuide.statuesFlag = 2;
                    }
                }
            }
            // A follow-up page is appended, while page 1 replaces the whole list.
            if (currentPage > 1) {
                mFriendsAddGroupAdapter.addItems(searchShoppingGuides);
            } else {
                mFriendsAddGroupAdapter.setItems(searchShoppingGuides);
            }
        } else if (currentPage > 1 && mFriendsAddGroupAdapter != null && mFriendsAddGroupAdapter.getItemCount() > 0) {
            // An empty follow-up page while rows are already shown stops the spinner and turns
            // load-more off until something re-enables it.
            if (mRefreshLayout != null) {
                mRefreshLayout.finishLoadmore();
                mRefreshLayout.setEnableLoadmore_2(false);
            }
        } else {
            // An empty page 1, or an empty reply with nothing shown, clears the list and shows the
            // no-result view. Load-more stays enabled here.
            mFriendsAddGroupAdapter.getItems().clear();
            mFriendsAddGroupAdapter.notifyDataSetChanged();
            mLyNoResult.setVisibility(View.VISIBLE);
            mRefreshLayout.setEnableLoadmore_2(true);
        }
    }

    @Override
    public void showError(String msg) {
        ToastUtils.showText(msg);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.txt_statues) {
            showDialogFunction(mCsStatus);
        } else if (v.getId() == R.id.txt_position) {
            showDialogPositionFunction(mJobList);
        } else if (v.getId() == R.id.txt_classify) {
            // The menu is built on the first tap and reused after that. Each item sets the label
            // and quicktype "1" to "4" in menu order. Picking an item starts no search, so the new
            // quicktype applies from the next search, filter change or load-more.
            if (mPopUpWindow == null) {
                List<PopupMenuItem> items = new ArrayList<>();
                items.add(new PopupMenuItem("姓名"));
                items.add(new PopupMenuItem("品牌"));
                items.add(new PopupMenuItem("品类"));
                items.add(new PopupMenuItem("店铺"));
                mPopUpWindow = new CommonPopupWindow(this, items);
                mPopUpWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (position == 0) {
                            TxtClassify.setText("姓名");
                            quicktype = "1";
                            mPopUpWindow.dismiss();
                        } else if (position == 1) {
                            TxtClassify.setText("品牌");
                            quicktype = "2";
                            mPopUpWindow.dismiss();
                        } else if (position == 2) {
                            TxtClassify.setText("品类");
                            quicktype = "3";
                            mPopUpWindow.dismiss();
                        } else if (position == 3) {
                            TxtClassify.setText("店铺");
                            quicktype = "4";
                            mPopUpWindow.dismiss();
                        }
                    }
                });
                // Converts -10dp to pixels with the system density, truncating toward zero. For
                // example, density 2.75 gives -27.5, which becomes -27, and the value is passed as
                // setOffset's second argument.
                final int xOffset = (int) (-10.0f * Resources.getSystem().getDisplayMetrics().density);
                mPopUpWindow.setOffset(0, xOffset);
            }
            mPopUpWindow.showPopupAligned(v, true);
        } else if (v.getId() == R.id.common_search_tv) {

        } else if (v.getId() == R.id.friends_txt_search) {
            // A keyword search empties the whole selection and hides the strip before asking for
            // page 1. As a result, no rows are re-ticked in the new results.
            mEditStr = EditTextSearch.getText().toString();
            keyword = mEditStr;
            Log.d("", "" + friendSelectAddGroupList.size());
            if (friendSelectAddGroupList.size() > 0) {
                friendSelectAddGroupList.clear();
                mFriendsSelectPhotoAdapter.notifyDataSetChanged();
                mRecyclerViewBottom.setVisibility(View.GONE);
            }
            currentPage = 1;
            GuideFriendstRequest guideFriendstRequest = getGuideFriendsParams(storeId, socialId, quicktype, keyword, jobcode, statusCode, currentPage);
            getPresenter().getSearchShoppingGuide(guideFriendstRequest);

        }

    }

    /**
     * Position picker that mirrors the status picker, with the current jobcode passed to its
     * adapter.
     */
    private void showDialogPositionFunction(final List<FriendAddGroupTypeResponse.PositionStatus> jobVideoSearchBeans) {

        bottomDialog = new Dialog(this, R.style.myCorDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_content_circle, null);
        ListView mListView = (ListView) contentView.findViewById(R.id.friends_list);
        TextView mTxt = (TextView) contentView.findViewById(R.id.friends_title);
        ImageView close = (ImageView) contentView.findViewById(R.id.friends_closed);
        mTxt.setText("岗位");
        if (jobVideoSearchBeans != null && jobVideoSearchBeans.size() > 0) {
            mFriendsPositionDialogAdapter = new FriendsPositionDialogAdapter(this, jobVideoSearchBeans, jobcode);
            mListView.setAdapter(mFriendsPositionDialogAdapter);
        }
        bottomDialog.setContentView(contentView);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = bottomDialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        bottomDialog.getWindow().setAttributes(layoutParams);
        bottomDialog.show();

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (jobVideoSearchBeans != null && jobVideoSearchBeans.size() > 0) {
                    // jobcode is taken even when the name is empty. Only the label update depends
                    // on the name.
                    jobcode = jobVideoSearchBeans.get(position).getJobcode();
                    String jobName = jobVideoSearchBeans.get(position).getJobname();
                    if (!TextUtils.isEmpty(jobName)) {
                        mTxtPosition.setText(jobName);
                        mTxtPosition.setTextColor(getResources().getColor(R.color.friends_front_color));
                        Drawable drawable = getResources().getDrawable(R.drawable.friends_arrow_blow_nomal);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        mTxtPosition.setCompoundDrawables(null, null, drawable, null);
                    }
                }
                mFriendsPositionDialogAdapter.notifyDataSetChanged();
                bottomDialog.dismiss();
                // Same reload as the status picker: the list is cleared, the page is reset to 1
                // and the keyword is re-read, while the selection is kept.
                mFriendsAddGroupAdapter.getItems().clear();
                mFriendsAddGroupAdapter.notifyDataSetChanged();
                currentPage = 1;
                keyword = EditTextSearch.getText().toString();
                GuideFriendstRequest guideFriendstRequest = getGuideFriendsParams(storeId, socialId, quicktype, keyword, jobcode, statusCode, currentPage);
                getPresenter().getSearchShoppingGuide(guideFriendstRequest);

            }
        });

    }

    @Override
    protected boolean showLightStatusBar() {
        // Returns false, so the base activity does not show a light status bar here.
        return false;
    }

    @Override
    protected boolean showTransparencyStatusBar() {
        // Returns false, so the base activity does not show a transparent status bar here.
        return false;
    }

    /**
     * Gives every item the same padding on all four sides. With 5dp at density 2, that is 10px per
     * side, or 20px between adjacent items.
     */
    public static class SimpleItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SimpleItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = space;
            outRect.bottom = space;
            outRect.left = space;
            outRect.right = space;
        }
    }

    /**
     * Builds the request from its arguments rather than from the fields, which all callers pass
     * in. Source 6 adds busType "2" and copies jobcode into workType.
     */
    private GuideFriendstRequest getGuideFriendsParams(String storeId, String socialId, String sQuicktype, String keyword, String jobcode, String statusCode, int currentPage) {
        GuideFriendstRequest guideFriendstRequest = new GuideFriendstRequest();
        guideFriendstRequest.storeId = storeId;
        guideFriendstRequest.socialId = socialId;
        guideFriendstRequest.quicktype = sQuicktype;
        guideFriendstRequest.keyword = keyword;
        guideFriendstRequest.jobcode = jobcode;
        guideFriendstRequest.status = statusCode;
        guideFriendstRequest.currentPage = currentPage;
        if (fromSource == 6) {
            guideFriendstRequest.busType = "2";
            guideFriendstRequest.workType = jobcode;
        }
        return guideFriendstRequest;
    }
}
