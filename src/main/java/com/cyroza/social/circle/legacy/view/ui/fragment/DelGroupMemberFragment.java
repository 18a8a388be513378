/*
 * Lists a group's members, which arrive as the parcelable "groupMember" extra, with an alphabetic
 * side index, and deletes a member through the group service after a confirm dialog. The members
 * list, the adapter and the sidebar index are kept in step: after each removal, the adapter gets
 * the list again, the index is rebuilt and the list is redrawn. A successful server delete also
 * sets a preference flag and sends a broadcast so other screens can react. refresh runs the same
 * local removal for a member deleted elsewhere, without a request.
 */
package com.cyroza.social.circle.legacy.view.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.com.cyroza.dalmevan.api.CallbackV2;
import cn.com.cyroza.dalmevan.api.response.MResponse;

import com.cyroza.ecmall.core.app.AppConfig3;
import com.cyroza.friend.bean.NewGroupMember;
import com.cyroza.mobile.widget.toast.ToastUtils;
import com.cyroza.social.R;
import com.cyroza.social.circle.legacy.view.adapter.DelGroupMemberAdapter;
import com.cyroza.social.circle.legacy.view.ui.activity.GroupMemberListActivity;
import com.cyroza.social.circle.model.CircleService;
import com.mx.ixtero.MApi;
import com.mx.zalrefen.GCommonDialog;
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

public class DelGroupMemberFragment extends Fragment {

    /**
     * Taken from the intent extra and handed to the adapter, then changed in place by delMember
     * and refresh.
     */
    private List<NewGroupMember> members;
    private TextView floating_header;
    private SideBarNew sidebar;
    private XListView lv_group_members;
    private DelGroupMemberAdapter adapter;
    private EditText et_query;
    private String groupId;
    private String adminName;
    private RelativeLayout mIncludeLayout;
    /**
     * Assigned in onAttach, before onCreateView; the cast requires the host to be a
     * GroupMemberListActivity.
     */
    private GroupMemberListActivity act;


    public DelGroupMemberFragment() {
    }




    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        act = (GroupMemberListActivity) activity;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_group_member_list, null);
        initData();
        // Without the extra, views, adapter and listeners are never set up, and the bare layout is
        // returned.
        if (null != members) {
            initViews(rootView);
            setListener();
        }
        return rootView;
    }



    private void setListener() {
        lv_group_members.setPullRefreshEnable(false);
        lv_group_members.setPullLoadEnable(false);
        lv_group_members.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the list view's own adapter, not from members directly, so
                // the position is resolved by the list view.
                final NewGroupMember member = (NewGroupMember) lv_group_members.getAdapter().getItem(position);
                // Null items and members with status 0 do nothing on tap. The analytics hook still
                // runs on this early return and on the normal path below.
                if (member == null || member.getStatus() == 0) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                // Deletion only starts from the dialog's positive button; cancelling leaves
                // everything unchanged.
                GCommonDialog dialog = new GCommonDialog.Builder(act)
                        .setContent("确定将该用户删除吗?")
                        .setNegativeName("取消")
                        .setPositiveName("确定")
                        .setPositiveCallBack(new GCommonDialog.PositiveCallBack() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View view) {
                                delMember(member);
                                SensorsDataAutoTrackHelper.trackViewOnClick(view);
                            }
                        })
                        .build();
                dialog.show();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        sidebar.setOnTouchingLetterChangedListener(new SideBarNew.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Only the first character of the touched letter is looked up; -1 means no member
                // is in that section, so the list does not scroll.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    lv_group_members.setSelection(position);
                }
            }
        });
    }

    private void initData() {
        // May be null when the extra is absent, which onCreateView checks.
        members = getActivity().getIntent().getParcelableArrayListExtra("groupMember");
    }


    private void initViews(View rootView) {
        groupId = act.getIntent().getStringExtra("groupId");
        adminName = act.getIntent().getStringExtra("adminNickName");
        floating_header = (TextView) rootView.findViewById(R.id.floating_header);
        sidebar = (SideBarNew) rootView.findViewById(R.id.sidebar);
        sidebar.setTextView(floating_header);
        // The index is built from the same list the adapter shows, so sections and rows match.
        sidebar.setIndexArray(getIndexArray(members));
        lv_group_members = (XListView) rootView.findViewById(R.id.lv_group_members);
        et_query = (EditText) rootView.findViewById(R.id.et_search_edit);
        // The search field is made unfocusable, given no input type, and then its whole include is
        // hidden, so there is no filtering here.
        et_query.setFocusable(false);
        et_query.setInputType(InputType.TYPE_NULL);
        adapter = new DelGroupMemberAdapter(act, R.layout.item_del_group_member, members);
        lv_group_members.setAdapter(adapter);
        mIncludeLayout = (RelativeLayout) rootView.findViewById(R.id.include_search_edit);
        mIncludeLayout.setVisibility(View.GONE);
    }

    /**
     * Returns the distinct headers of members whose status is not 0, in first-seen order before
     * sorting.
     */
    private String[] getIndexArray(List<NewGroupMember> members) {
        List<String> indexArray = new ArrayList();
        for (NewGroupMember member : members) {
            if (member.getStatus() != 0 && !indexArray.contains(member.getHeader())) {
                indexArray.add(member.getHeader());
            }
        }
        // Sorts headers in natural string order, with "#" forced last. For example, headers B, #,
        // A, B give [A, B, #].
        Collections.sort(indexArray, new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                if ("#".equals(o1)) {
                    return 1;
                } else if ("#".equals(o2)) {
                    return -1;
                }
                return o1.compareTo(o2);
            }
        });
        return indexArray.toArray(new String[indexArray.size()]);
    }



    private void delMember(final NewGroupMember member) {
        // The member id is parsed to a long for the request path.
        Call<MResponse> call = MApi.instance().getServiceV2(CircleService.class).deleteGroupMemberV2(groupId, Long.parseLong(member.getId()));
        act.showDialog();
        call.enqueue(new CallbackV2<MResponse>() {

            @Override
            public void onFailure(Throwable t) {
                act.dismissDialog();
                ToastUtils.showResource(R.string.comm_request_network_unavaliable);
            }

            @Override
            protected void onSuccess(Response<MResponse> response, Retrofit retrofit) {
                act.dismissDialog();
                // Local state changes only on a successful HTTP response; onError and onFailure
                // just close the dialog and show a toast.
                if (response.isSuccessful()) {
                    ToastUtils.showText("删除该成员成功");
                    // Removes the same object that was tapped, then rebuilds the adapter data and
                    // the index before redrawing.
                    members.remove(member);
                    adapter.setMembers(members);
                    sidebar.setIndexArray(getIndexArray(members));
                    adapter.notifyDataSetChanged();
                    // Stores a flag that the member count changed and broadcasts the removed id
                    // with is_add false for listeners outside this screen.
                    AppConfig3.putPreference("group_member_count_change", true);
                    Intent it = new Intent("action_group_member_change");
                    it.putExtra("is_add",false);
                    it.putExtra("im_id",member.getId());
                    act.sendBroadcast(it);
                }
            }

            @Override
            protected void onError(int statusCode, String message, Retrofit retrofit) {
                act.dismissDialog();
                ToastUtils.showText(message);
            }
        });
    }

    /**
     * Removes the first member whose id equals id; id must not be null. If no member matches,
     * nothing changes. The boolean argument is not read.
     */
    public void refresh(boolean isDelete, String id) {
        NewGroupMember targetMember = null;
        for (NewGroupMember member: members) {
            if (id.equals(member.getId())) {
               targetMember = member;
               break;
            }
        }
        if (targetMember != null) {
            members.remove(targetMember);
            adapter.setMembers(members);
            sidebar.setIndexArray(getIndexArray(members));
            adapter.notifyDataSetChanged();
        }
    }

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
