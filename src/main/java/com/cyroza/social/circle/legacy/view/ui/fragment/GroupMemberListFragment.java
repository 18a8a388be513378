/*
 * Shows a group's member list in one of two modes, chosen in onAttach from the launching intent.
 * In circle-member mode it loads pages of 100 as the user pulls for more. In @-picker mode (action
 * equal to FROM_ALT) it reloads up to 1000 members on every onResume, fills the letter sidebar and
 * returns the tapped member as a result. getData is the only loader: its callback advances the
 * page counter, hands members to the adapter and records the first member's user name for
 * startDelMember. The search box is a non-editable tap target that opens SearchMemberActivity with
 * the loaded members.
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
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.cyroza.dalmevan.api.Callback;

import com.cyroza.common.config.CommonConfig;
import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.friend.ui.SearchMemberActivity;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.social.R;
import com.cyroza.social.circle.legacy.model.bean.GroupMemberEntity;
import com.cyroza.social.circle.legacy.model.bean.NewGroupMemberListResponse;
import com.cyroza.social.circle.legacy.view.adapter.NewGroupMemberListAdapter;
import com.cyroza.social.circle.legacy.view.ui.activity.GroupMemberListActivity;
import com.cyroza.social.circle.model.CircleService;
import com.cyroza.social.circle.utils.GroupMemberUtils;
import com.mx.ixtero.MApi;
import com.mx.fendarel.Router;
import com.mx.telrozo.common.view.ui.GBaseFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.cyroza.widget.SideBarNew;
import org.cyroza.widget.xlistview.XListView;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class GroupMemberListFragment extends GBaseFragment {
    public static final String ALT_TYPE = "alt_type";

    public static final int ALT_TYPE_GROUP_CHAT = 1002;
    /**
     * Value of the action extra that selects @-picker mode; any other value, including the default
     * 0, gives circle-member mode.
     */
    public static final int FROM_ALT = 1001;
    public static final String ACTION = "action";

    private EditText et_query;
    private XListView lv_group_members;
    private SideBarNew sidebar;
    private TextView floating_header;
    private GroupMemberListActivity act;
    private NewGroupMemberListAdapter adapter;

    private String groupId;
    private String groupName;
    private String groupAvatarUrl;

    /**
     * Next page to request; getData's callback increments this field (not its same-named
     * parameter) after each non-empty page, and onResume and onRefresh reset it to 1.
     */
    private int pageNum = 1;
    /**
     * Page size used by onResume in @-picker mode, one request per resume; loadMemberNum (100) is
     * the page size for circle-mode paging.
     */
    private final int numPerPage = 1000;
    private final int loadMemberNum = 100;

    private boolean isCircleMember = false;
    /**
     * Static, so all instances share it and it holds the value read by whichever fragment attached
     * most recently.
     */
    public static int action;
    /**
     * User name of the adapter's first member after the latest successful load; startDelMember
     * passes it on as adminNickName, and it stays null before any load.
     */
    private String groupAdminName;
    private int altType = 0;
    /**
     * Reused by every startAddMember call and cleared at its start, so ids from an earlier call do
     * not pile up.
     */
    private final ArrayList<String> existMembers = new ArrayList<>();
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast means this fragment can only be attached to a GroupMemberListActivity; any
        // other host throws ClassCastException.
        this.act = (GroupMemberListActivity) activity;
        //需要用到gid、群名、头像
        groupAvatarUrl = act.getIntent().getStringExtra("groupAvatarUrl");
        groupName = act.getIntent().getStringExtra("groupName");
        groupId = act.getIntent().getStringExtra("groupId");
        altType = act.getIntent().getIntExtra(ALT_TYPE, 0);
        action = act.getIntent().getIntExtra(ACTION, 0);
        // Must be decided here, before onCreateView, because initViews passes it to the adapter
        // and initData uses it to pick the pull-to-load behaviour.
        if (FROM_ALT != action)
            isCircleMember = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null root, the layout's own root layout_ attributes are not applied against the
        // container.
        View view = inflater.inflate(R.layout.fragment_group_member_list, null);
        // initViews must run first: initData attaches listeners to the list, sidebar and search
        // box that initViews looks up.
        initViews(view);
        initData();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Circle mode loads its first page once per view creation; the @-picker loads in onResume
        // instead, so it does nothing here.
        if (isCircleMember) {
            sidebar.setVisibility(View.GONE);
            //用分页加载
            getData(pageNum, loadMemberNum);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume in @-picker mode, restarting from page 1 with a page size of 1000.
        if (!isCircleMember) {
            pageNum = 1;
            getData(pageNum, numPerPage);
        }
    }

    /**
     * The parameters shadow the fields of the same name, so the callback uses
     * GroupMemberListFragment.this.pageNum to advance the field. With no group id, nothing is
     * requested and no dialog is shown.
     */
    private void getData(int pageNum, int numPerPage) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        Call<NewGroupMemberListResponse> call = MApi.instance().getServiceV2(CircleService.class).getGroupMemberListV2(groupId, pageNum, numPerPage);
        // The dialog is dismissed at the top of both onResponse and onFailure.
        act.showDialog();
        call.enqueue(new Callback<NewGroupMemberListResponse>() {
            @Override
            public void onResponse(Response<NewGroupMemberListResponse> response, Retrofit retrofit) {
                act.dismissDialog();
                // Ends the list's load-more and refresh indicators whatever the outcome, so a pull
                // does not stay spinning.
                lv_group_members.stopLoadMore();
                lv_group_members.stopRefresh();
                // Status codes are checked on the raw response before isSuccessful: 410 also
                // closes the screen, while 404 only shows a toast and leaves the screen open.
                if (response.raw().code() == 410) {
                    ToastUtils.showText("该圈子已经解散");
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    return;
                } else if (response.raw().code() == 404) {
                    ToastUtils.showText("该圈子不存在");
                    return;
                }
                if (response.isSuccessful()) {
                    NewGroupMemberListResponse info = response.body();
                    List<GroupMemberEntity> members = info.getData().getMembers();
                    List<NewGroupMember> newMembers = GroupMemberUtils.toNewGroupMembers(groupId, members);
                    if (newMembers != null && !newMembers.isEmpty()) {
                        // Only a non-empty page advances the counter, so the next onLoadMore asks
                        // for the following page; an empty page leaves it unchanged.
                        GroupMemberListFragment.this.pageNum++;
                        if (isCircleMember) {
                            if (newMembers.size() < numPerPage) {
                            } else {
                            }
                        } else {
                            // Only the @-picker shows the sidebar, so only it builds the index;
                            // for example, members with headers B, #, A give the sidebar A, B, #.
                            sidebar.setIndexArray(getIndexArray(newMembers));
                        }
                        adapter.setMembers(newMembers);

                        // Position 0 of the adapter is read right after the new members are set.
                        NewGroupMember member = adapter.getMember(0);
                        groupAdminName = member.getUserName();
                    } else {
                        // In circle mode an empty page means paging has gone past the last member;
                        // the @-picker shows nothing in that case.
                        if (isCircleMember) {
                            ToastUtils.showText("没有更多了");
                        }
                    }
                }
            }

            @Override
            public void onFailure(Throwable t) {
                act.dismissDialog();
                lv_group_members.stopLoadMore();
                lv_group_members.stopRefresh();
                ToastUtils.showResource(R.string.comm_request_network_unavaliable);
            }
        });
    }

    private void initViews(View view) {
        et_query = (EditText) view.findViewById(R.id.et_search_edit);
        // Not focusable and with no input type, the field opens no keyboard and serves only as a
        // tap target for the search screen.
        et_query.setFocusable(false);
        et_query.setInputType(InputType.TYPE_NULL);
        floating_header = (TextView) view.findViewById(R.id.floating_header);

        sidebar = (SideBarNew) view.findViewById(R.id.sidebar);
        sidebar.setTextView(floating_header);

        lv_group_members = (XListView) view.findViewById(R.id.lv_group_members);
        // isCircleMember has already been set by onAttach at this point.
        adapter = new NewGroupMemberListAdapter(act, R.layout.item_circle_member_list, isCircleMember);
        lv_group_members.setAdapter(adapter);
    }

    private void initData() {
        // Circle mode pages in with pull-to-load and hides the no-result footer; the @-picker
        // fetches in one request and gets neither. Pull-to-refresh is off in both modes.
        if (isCircleMember) {
            lv_group_members.setPullLoadEnable(true);
            lv_group_members.setNoResultFooterEnable(false);
        } else {
            lv_group_members.setPullLoadEnable(false);
        }
        lv_group_members.setPullRefreshEnable(false);
        lv_group_members.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // Starts over from page 1 with the circle-mode page size.
                pageNum = 1;
                getData(pageNum, loadMemberNum);
            }

            @Override
            public void onLoadMore() {
                // Requests the page after the last non-empty one, because getData's callback has
                // already advanced pageNum.
                getData(pageNum, loadMemberNum);
            }
        });
        lv_group_members.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The @-picker returns the member to the caller; in circle mode the last step
                // opens the member's home page, parsing the id as a long, so it must be numeric
                // there.
                NewGroupMember item = (NewGroupMember) parent.getAdapter().getItem(position);
                // Rows without an id are only tracked and do nothing else.
                if (item.getId() == null || (item.getId().length() == 0)) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                if (!isCircleMember) {
                    // The current user cannot pick themselves; any other member goes back as the
                    // at_user extra with RESULT_OK, and the activity closes.
                    if (CommonConfig.getUserId().equals(item.getId())) {
                        ToastUtils.showText("不能@自己");
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        return;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("at_user", item);
                    act.setResult(Activity.RESULT_OK, intent);
                    act.finish();
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                //跳转到个人中心
                Router.getDefault().newRoute().from(act).uri("user/userHomePagerOpen")
                        .appendParameter("userId", Long.parseLong(item.getId())).buildAndRoute();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        sidebar.setOnTouchingLetterChangedListener(new SideBarNew.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Jumps to the first member whose initial matches the touched sidebar letter; -1
                // means no member has that initial, and the list stays where it is.
                int position = adapter.findFirstPositionOfInitial(s.charAt(0));
                if (position != -1) {
                    lv_group_members.setSelection(position);
                }
            }
        });

        et_query.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent(act, SearchMemberActivity.class);
                // The cast requires adapter.getMembers to return an ArrayList; otherwise building
                // the extra throws ClassCastException.
                intent.putParcelableArrayListExtra("groupMember", (ArrayList<? extends Parcelable>) adapter.getMembers());
                if (!isCircleMember) {
                    // The @-picker starts the search through the activity with request code 0x64,
                    // so the result reaches the activity's onActivityResult; circle mode expects
                    // no result.
                    act.startActivityForResult(intent, 0x64);
                } else {
                    startActivity(intent);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 添加群成员
     */
    public void startAddMember() {
        // Collects ids of the members currently in the adapter, which in circle mode may be only
        // the pages fetched so far, and sends them as existMembers with type 12.
        existMembers.clear();
        if (adapter.getMembers() != null) {
            for (NewGroupMember newGroupMember : adapter.getMembers()) {
                existMembers.add(newGroupMember.getId());
            }
        }

        Intent intent = new Intent(act, GroupMemberListActivity.class);
        intent.putExtra("type", 12);
        intent.putExtra("groupId", groupId);
        intent.putExtra("groupName", groupName);
        intent.putExtra("groupAvatarUrl", groupAvatarUrl);
        intent.putStringArrayListExtra("existMembers", existMembers);
        startActivity(intent);
    }

    /**
     * 删除群成员
     */
    public void startDelMember() {
        // Opens GroupMemberListActivity with type 13, passing the loaded members and the name
        // recorded by getData.
        Intent intent = new Intent(act, GroupMemberListActivity.class);
        intent.putParcelableArrayListExtra("groupMember", (ArrayList<? extends Parcelable>) adapter.getMembers());
        intent.putExtra("type", 13);
        intent.putExtra("groupId", groupId);
        intent.putExtra("adminNickName", groupAdminName);
        startActivity(intent);
    }

    /**
     * Removes the first loaded member whose id equals userId from the adapter's list and redraws.
     * A null or empty userId, or an id not in the list, changes nothing.
     */
    public void refresh(boolean isAdd, String userId) {
        if (!TextUtils.isEmpty(userId)) {
            NewGroupMember removeMember = null;
            for (NewGroupMember member : adapter.getMembers()) {
                if (member != null) {
                    if (userId.equals(member.getId())) {
                        removeMember = member;
                        break;
                    }
                }
            }
            if (removeMember != null) {
                adapter.getMembers().remove(removeMember);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Builds the sidebar letters: the distinct headers of members whose status is not 0, sorted
     * with # last and the rest in natural String order.
     */
    private String[] getIndexArray(List<NewGroupMember> members) {
        List<String> array = new ArrayList<>();
        for (NewGroupMember member : members) {
            //过滤群主
            if (member.getStatus() != 0) {
                // The contains check keeps each header once, so the comparator never compares two
                // # entries.
                if (!array.contains(member.getHeader())) {
                    array.add(member.getHeader());
                }
            }

        }
        Collections.sort(array, new Comparator<String>() {
            @Override
            public int compare(String m1, String m2) {
                if ("#".equals(m1)) {
                    return 1;
                } else if ("#".equals(m2)) {
                    return -1;
                } else {
                    return m1.compareTo(m2);
                }
            }
        });
        return array.toArray(new String[array.size()]);
    }
}
