/*
 * Lets the user tick people from the friend list that FriendsManager queries locally, using
 * checkboxes in InviteCircleMemberAdapter. The hosting GroupMemberListActivity drives it. onAttach
 * registers a result listener that selects or deselects a returned id and scrolls to it.
 * addMember, deleteMember and notifyExistMemberChange change the adapter from outside, and
 * getSelectedIds reads the picks back. The adapter exists only after the friend query succeeds, so
 * before then these calls do nothing, or return null. The lifecycle overrides at the end only
 * report to SensorsData analytics.
 */
package com.cyroza.social.circle.legacy.view.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.cyroza.friend.GroupMemberMapper;
import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.im.dao.realm.FriendInfoRealm;
import com.cyroza.mobile.core.callback.ResultSubscriber;
import com.cyroza.mobile.frame.util.ListUtils;
import com.cyroza.social.R;
import com.cyroza.social.circle.legacy.view.adapter.InviteCircleMemberAdapter;
import com.cyroza.social.circle.legacy.view.ui.activity.GroupMemberListActivity;
import com.cyroza.social.circle.legacy.view.ui.activity.SearchCircleMemberAddActivity;
import com.mx.pelrivio.friends.FriendsManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.cyroza.widget.SideBarNew;
import org.cyroza.widget.xlistview.XListView;

public class InviteFriendFragment extends Fragment {
    /**
     * Request code for SearchCircleMemberAddActivity, which this fragment itself starts with
     * startActivityForResult.
     */
    public static final int REQ_CODE = 0x0b;

    private TextView tvNoUser;
    private GroupMemberListActivity act;
    private InviteCircleMemberAdapter adapter;

    private EditText et_query;
    private XListView lv_group_members;
    private SideBarNew sidebar;
    private LinearLayout llMemberContainer;
    private View noUser;

    private String groupId;
    private String adminNickName;//群主昵称
    private String groupAvatarUrl;
    private String groupName;

    private final int pageNum = 1;//首次加载默认页码
    private final int numPerPage = 10;

    private String imUsers;
    private List<String> existMembers;
    private List<NewGroupMember> oFriends;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        act = (GroupMemberListActivity) activity;
        // Registered on the activity rather than through this fragment's onActivityResult; only a
        // result carrying a non-empty selectId has any effect.
        act.setOnResultListener(new GroupMemberListActivity.OnResultListener() {
            @Override
            public void onResult(int requestCode, int resultCode, Intent data) {
                //获取用户id,当用户选中时,使用该id获取用户对象,然后添加到adapter中
                if (data == null) {
                    return;
                }
                final String selectId = data.getStringExtra("selectId");
                // is_add defaults to true, so a result without it selects the id.
                boolean isAdd = data.getBooleanExtra("is_add", true);
                if (TextUtils.isEmpty(selectId)) {
                    return;
                }
                if (adapter != null) {
                    if (isAdd) {
                        adapter.selectById(selectId);
                    } else {
                        adapter.deselectById(selectId);
                    }

                    final int position = adapter.indexOfId(selectId);
                    // The position is read right after the selection change, and the scroll is
                    // posted 200 ms later instead of run at once.
                    lv_group_members.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            lv_group_members.setSelection(position);
                        }
                    },200);
                }
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_add_group_member, null);
        initViews(view);
        initData();
        return view;
    }

    /**
     * 添加选择的人
     */
    public void addMember(NewGroupMember member) {
        if (adapter != null) {
            // Does nothing until the friend query has created the adapter.
            adapter.selectMember(member);
        }
    }

    /**
     * 取消已经选择的人
     *
     * @param member
     */
    public void deleteMember(NewGroupMember member) {
        if (adapter != null) {
            adapter.deselectMember(member);
        }
    }

    /**
     * 已存在成员变化
     *
     * @param memberIds
     */
    public void notifyExistMemberChange(List<String> memberIds) {
        // The list is kept even before the adapter exists; once the adapter exists, it is updated
        // directly as well.
        this.existMembers = memberIds;
        if (adapter != null) {
            adapter.setExistingIds(memberIds);
        }
    }

    public void refresh(boolean isAdd, String userId) {

    }

    private void initData() {
        // The adapter, row clicks and search entry are set up only in the success callback. Until
        // it arrives the list stays empty and tapping search does nothing; after an error or
        // failure the no-user area shows the message and a tap on it queries again.
        adminNickName = act.getIntent().getStringExtra("adminNickName");
        // These extras are read again on every call, including a retry started from showLoadError.
        groupId = act.getIntent().getStringExtra("groupId");
        groupAvatarUrl = act.getIntent().getStringExtra("groupAvatarUrl");
        groupName = act.getIntent().getStringExtra("groupName");
        FriendsManager.getInstance().queryLocalFriends(new ResultSubscriber<List<FriendInfoRealm>>() {
            @Override
            public void onSuccess(List<FriendInfoRealm> friendInfoRealms) {
                // Friends are converted to NewGroupMember so that the same list can go to the
                // adapter and to the search screen.
                oFriends = GroupMemberMapper.toGroupMembers(friendInfoRealms);
                existMembers = act.getIntent().getStringArrayListExtra("existMembers");
                // Each successful query builds a fresh adapter from the friends and the
                // existMembers extra, replacing any earlier one.
                adapter = new InviteCircleMemberAdapter(getActivity(), oFriends, existMembers, true);
                lv_group_members.setAdapter(adapter);
                // An empty friend list hides the list area and shows the no-user view with a hint
                // instead.
                if (!ListUtils.isEmpty(oFriends)) {
                    llMemberContainer.setVisibility(View.VISIBLE);
                    noUser.setVisibility(View.GONE);
                } else {
                    llMemberContainer.setVisibility(View.GONE);
                    noUser.setVisibility(View.VISIBLE);
                    tvNoUser.setText("你还没有关注任何人!");
                }
                lv_group_members.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A tap only toggles the row's checkbox; the adapter is not called here.
                        CheckBox selectCheckBox = (CheckBox) view.findViewById(R.id.cb_select_contact);
                        selectCheckBox.toggle();
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });

                et_query.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        Intent intent = new Intent(act, SearchCircleMemberAddActivity.class);
                        // The casts require existMembers, oFriends and the adapter's selected ids
                        // to be ArrayList instances; the selected ids travel under the key
                        // slectIds.
                        intent.putStringArrayListExtra("existMembers", (ArrayList<String>) existMembers);
                        intent.putParcelableArrayListExtra("groupMember", (ArrayList<? extends Parcelable>) oFriends);
                        intent.putExtra("slectIds", (ArrayList<String>) adapter.getSelectedIds());
                        startActivityForResult(intent, REQ_CODE);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }

            @Override
            public void onError(int code, String message) {
                showLoadError(message);
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A null throwable gives a null message, so the hint shows empty text.
                showLoadError(throwable == null ? null : throwable.getMessage());
            }
        });
    }

    private void showLoadError(String message) {
        llMemberContainer.setVisibility(View.GONE);
        noUser.setVisibility(View.VISIBLE);
        tvNoUser.setText(message);
        noUser.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Clearing the listener first means one tap starts one query; a new listener is
                // set only if that query fails again.
                noUser.setOnClickListener(null);
                initData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void initViews(View view) {
        sidebar = (SideBarNew) view.findViewById(R.id.sidebar);
        // The sidebar and both pull gestures are turned off, and all friends are shown in one
        // list.
        sidebar.setVisibility(View.GONE);

        lv_group_members = (XListView) view.findViewById(R.id.lv_group_members);
        lv_group_members.setPullLoadEnable(false);
        lv_group_members.setPullRefreshEnable(false);

        et_query = (EditText) view.findViewById(R.id.et_search_edit);
        et_query.setFocusable(false);
        // With focus and input type off, the search field is only a tap target, and its click
        // listener exists only after onSuccess.
        et_query.setInputType(InputType.TYPE_NULL);

        llMemberContainer = (LinearLayout) view.findViewById(R.id.ll_member_container);
        noUser = view.findViewById(R.id.include_no_user);
        tvNoUser = (TextView) view.findViewById(R.id.tv_imgtv_hint);
    }

    public List<String> getSelectedIds() {
        // Returns null until the friend query has succeeded.
        if (adapter == null) return null;
        return adapter.getSelectedIds();
    }

    /**
     * This and the next overrides call super first and then report visibility and lifecycle
     * changes to SensorsData.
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
